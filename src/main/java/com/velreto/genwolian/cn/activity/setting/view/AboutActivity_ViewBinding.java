/*
 * Binds the five AboutActivity view fields by id and clears them on unbind. Each lookup is
 * required, so a layout that lacks one of these ids fails at bind time with the field name in the
 * message, instead of leaving a null field.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.mVersionNo = Utils.findRequiredViewAsType(source, R.id.version_no, "field 'mVersionNo'", TextView.class);
    // Bound as a plain View because the activity only attaches a click listener to it.
    target.mServiceTel = Utils.findRequiredView(source, R.id.service_tel, "field 'mServiceTel'");
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.mWechatNo = Utils.findRequiredViewAsType(source, R.id.wechat_no, "field 'mWechatNo'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionNo = null;
    target.mServiceTel = null;
    target.mobile = null;
    target.mWechatNo = null;
    target.mToolbar = null;
  }
}
