/*
 * Butter Knife binding for SettingActivity. The constructor looks up the five annotated views by
 * id and writes them into the activity's fields, and unbind clears those fields again.
 */
package com.velreto.genwolian.cn.activity.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole content of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout. The AsType variants also throw if
    // the view is not of the given class.
    target.mUserDeal = Utils.findRequiredView(source, R.id.user_deal, "field 'mUserDeal'");
    target.mCheckUpdate = Utils.findRequiredView(source, R.id.check_update, "field 'mCheckUpdate'");
    target.mAmendPassword = Utils.findRequiredView(source, R.id.amend_password, "field 'mAmendPassword'");
    target.mLoginOut = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'mLoginOut'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserDeal = null;
    target.mCheckUpdate = null;
    target.mAmendPassword = null;
    target.mLoginOut = null;
    target.mToolbar = null;
  }
}
