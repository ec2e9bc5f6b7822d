/*
 * Fills TeachersActivity's four view fields with views found under the window's decor view or
 * under a given root, and clears them on unbind. Each lookup is required: a missing id or a view
 * of another type throws during binding, and the field text passed in names the field in that
 * error.
 */
package com.velreto.genwolian.cn.activity.course.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class TeachersActivity_ViewBinding implements Unbinder {
  private TeachersActivity target;

  @UiThread
  public TeachersActivity_ViewBinding(TeachersActivity target) {
    // The one-argument form searches the whole window, so it works only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachersActivity_ViewBinding(TeachersActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mLevelSpinner = Utils.findRequiredViewAsType(source, R.id.level_spinner, "field 'mLevelSpinner'", Spinner.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachersActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so any later use fails at once instead of reaching views
    // that are no longer shown.
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mLevelSpinner = null;
    target.mViewpager = null;
  }
}
