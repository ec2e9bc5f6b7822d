/*
 * Butter Knife binding for TeacherBindListActivity. It fills the toolbar, add icon, list and
 * refresh layout fields from the window's decor view, and unbind nulls them so the activity no
 * longer holds its views.
 */
package com.velreto.genwolian.cn.activity.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class TeacherBindListActivity_ViewBinding implements Unbinder {
  private TeacherBindListActivity target;

  @UiThread
  public TeacherBindListActivity_ViewBinding(TeacherBindListActivity target) {
    // With no explicit root, the decor view is searched, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherBindListActivity_ViewBinding(TeacherBindListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, so a layout lacking one of these views
    // fails at bind time rather than later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBindTeacher = Utils.findRequiredViewAsType(source, R.id.bind_teacher, "field 'mBindTeacher'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherBindListActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBindTeacher = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
