/*
 * Fills JudgeDetailsActivity's toolbar, photo, name and summary fields from a view tree and nulls
 * them on unbind. The one-argument constructor searches the window's decor view, so the content
 * view must be set first. Each lookup fails if its id is missing or the view has another type.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class JudgeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws IllegalStateException.
   */
  private JudgeDetailsActivity target;

  @UiThread
  public JudgeDetailsActivity_ViewBinding(JudgeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JudgeDetailsActivity_ViewBinding(JudgeDetailsActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the lookup's error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before clearing, so the fields can still be nulled below.
    JudgeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPhoto = null;
    target.mName = null;
    target.mSummary = null;
  }
}
