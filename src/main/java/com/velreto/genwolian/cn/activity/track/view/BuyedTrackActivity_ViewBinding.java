/*
 * Binds BuyedTrackActivity's toolbar from the window's decor view or a given root, and clears it
 * on unbind. The lookup fails if R.id.toolbar is missing or is not a Toolbar. unbind nulls target
 * before the field, so a second call throws instead of running twice.
 */
package com.velreto.genwolian.cn.activity.track.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class BuyedTrackActivity_ViewBinding implements Unbinder {
  private BuyedTrackActivity target;

  @UiThread
  public BuyedTrackActivity_ViewBinding(BuyedTrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyedTrackActivity_ViewBinding(BuyedTrackActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyedTrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
