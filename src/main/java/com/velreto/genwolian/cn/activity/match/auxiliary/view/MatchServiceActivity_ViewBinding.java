/*
 * Fills MatchServiceActivity's toolbar and its five service entry fields from a view tree and
 * nulls them on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must be set before it runs. Each lookup fails if its id is missing or the view is
 * not the expected type.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class MatchServiceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws IllegalStateException.
   */
  private MatchServiceActivity target;

  @UiThread
  public MatchServiceActivity_ViewBinding(MatchServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchServiceActivity_ViewBinding(MatchServiceActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the lookup's error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mServiceLive = Utils.findRequiredViewAsType(source, R.id.service_live, "field 'mServiceLive'", TextView.class);
    target.mServiceScore = Utils.findRequiredViewAsType(source, R.id.service_score, "field 'mServiceScore'", TextView.class);
    target.mServiceMessage = Utils.findRequiredViewAsType(source, R.id.service_message, "field 'mServiceMessage'", TextView.class);
    target.mServiceResult = Utils.findRequiredViewAsType(source, R.id.service_result, "field 'mServiceResult'", TextView.class);
    // The finals entry is bound even when the activity hides it.
    target.mServiceFinals = Utils.findRequiredViewAsType(source, R.id.service_finals, "field 'mServiceFinals'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before clearing, so the fields can still be nulled below.
    MatchServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mServiceLive = null;
    target.mServiceScore = null;
    target.mServiceMessage = null;
    target.mServiceResult = null;
    target.mServiceFinals = null;
  }
}
