/*
 * Fills the activity's toolbar, pager and tab layout fields by looking up their ids in a root
 * view, and sets them back to null on unbind.
 */
package com.velreto.genwolian.cn.activity.match.rank.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class RankMainActivity_ViewBinding implements Unbinder {
  private RankMainActivity target;

  @UiThread
  public RankMainActivity_ViewBinding(RankMainActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankMainActivity_ViewBinding(RankMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is not found or
    // the view is of another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankMainActivity target = this.target;
    // Unbinding works only once, and a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewpager = null;
    target.mTabLayout = null;
  }
}
