/*
 * Connects TrendActivity's two button fields to their views in the inflated layout and clears them
 * again on unbind.
 */
package com.velreto.genwolian.cn.activity.launch.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class TrendActivity_ViewBinding implements Unbinder {
  private TrendActivity target;

  @UiThread
  public TrendActivity_ViewBinding(TrendActivity target) {
    // The window's decor view serves as the root in which both ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrendActivity_ViewBinding(TrendActivity target, View source) {
    this.target = target;

    target.mLoginTrend = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginTrend'");
    target.mRegisterTrend = Utils.findRequiredView(source, R.id.btn_register, "field 'mRegisterTrend'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginTrend = null;
    target.mRegisterTrend = null;
  }
}
