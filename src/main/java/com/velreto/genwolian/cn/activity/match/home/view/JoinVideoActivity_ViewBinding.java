/*
 * Looks up the list container, the next button and the match-info image in a JoinVideoActivity's
 * view tree, assigns them to the activity's fields, and clears those fields again on unbind.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class JoinVideoActivity_ViewBinding implements Unbinder {
  private JoinVideoActivity target;

  @UiThread
  public JoinVideoActivity_ViewBinding(JoinVideoActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinVideoActivity_ViewBinding(JoinVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name appears in that error.
    target.mListInclude = Utils.findRequiredViewAsType(source, R.id.layout_includ, "field 'mListInclude'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnSubmit'", TextView.class);
    target.matchInfoBtn = Utils.findRequiredViewAsType(source, R.id.match_info, "field 'matchInfoBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinVideoActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListInclude = null;
    target.btnSubmit = null;
    target.matchInfoBtn = null;
  }
}
