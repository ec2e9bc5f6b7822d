/*
 * Fills the screen's toolbar, title, list and refresh layout fields by id lookup in a root view,
 * and sets them back to null on unbind. It must run before initView uses those fields.
 */
package com.velreto.genwolian.cn.activity.match.rank.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class SpecialtyMoreActivity_ViewBinding implements Unbinder {
  private SpecialtyMoreActivity target;

  @UiThread
  public SpecialtyMoreActivity_ViewBinding(SpecialtyMoreActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialtyMoreActivity_ViewBinding(SpecialtyMoreActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if its id is not found or its view is
    // of another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialtyMoreActivity target = this.target;
    // A second unbind throws because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
