/*
 * Looks up the two views of SpecialtyFragment by id in the inflated layout and stores them in its
 * fields; unbind clears those fields again once the view is gone.
 */
package com.velreto.genwolian.cn.activity.match.rank.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class SpecialtyFragment_ViewBinding implements Unbinder {
  private SpecialtyFragment target;

  @UiThread
  public SpecialtyFragment_ViewBinding(SpecialtyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the layout has no view with this id or
    // the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialtyFragment target = this.target;
    // A second unbind fails, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
