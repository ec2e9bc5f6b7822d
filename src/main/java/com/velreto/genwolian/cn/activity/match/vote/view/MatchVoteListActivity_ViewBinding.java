/*
 * Binds MatchVoteListActivity's toolbar, swipe layout, recycler view and search field by id, and
 * clears them on unbind. The one-argument constructor searches from the window's decor view. Each
 * lookup uses Utils.findRequiredViewAsType, which requires the id to exist with the given type.
 * unbind nulls those four fields and the target, and a repeated call throws.
 */
package com.velreto.genwolian.cn.activity.match.vote.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class MatchVoteListActivity_ViewBinding implements Unbinder {
@UiThread
public MatchVoteListActivity_ViewBinding(MatchVoteListActivity target)
  {
    // The decor view is the root of the whole window, so all content ids are reachable from it.
    this(target, target.getWindow().getDecorView());
  }
@UiThread
public MatchVoteListActivity_ViewBinding(MatchVoteListActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", EditText.class);

        }
@Override
@CallSuper
public void unbind() {
        MatchVoteListActivity target = this.target;
        // A repeated unbind finds the target already cleared and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mSearch = null;

        }

/**
 * Holds the activity until unbind sets it to null.
 */
private MatchVoteListActivity target;
        }
