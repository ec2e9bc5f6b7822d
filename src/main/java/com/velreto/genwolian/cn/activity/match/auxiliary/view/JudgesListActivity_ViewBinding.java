/*
 * Fills JudgesListActivity's toolbar, grid and refresh layout fields from a view tree and nulls
 * them on unbind. The one-argument constructor searches the window's decor view, so the content
 * view must be set first. Each lookup fails if its id is missing or the view has another type.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class JudgesListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws IllegalStateException.
   */
  private JudgesListActivity target;

  @UiThread
  public JudgesListActivity_ViewBinding(JudgesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JudgesListActivity_ViewBinding(JudgesListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The quoted text names the field in the lookup's error message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JudgesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
