/*
 * Binds MatchVoteGroupListActivity's toolbar, swipe layout, recycler view, search field and title
 * by id, and clears them on unbind. The one-argument constructor uses the window's decor view as
 * the root to search. Each lookup goes through Utils.findRequiredViewAsType, which requires the id
 * to exist and the view to have the given type. unbind nulls the same five fields and the stored
 * target, so a second call throws.
 */
package com.velreto.genwolian.cn.activity.match.vote.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class MatchVoteGroupListActivity_ViewBinding implements Unbinder {
@UiThread
public MatchVoteGroupListActivity_ViewBinding(MatchVoteGroupListActivity target)
  {
    // The decor view covers the whole window, so every id in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }
@UiThread
public MatchVoteGroupListActivity_ViewBinding(MatchVoteGroupListActivity target, View source) {
        this.target = target;

        // The quoted field name only labels the error raised if the view is missing or has the
        // wrong type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", EditText.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);

        }
@Override
@CallSuper
public void unbind() {
        MatchVoteGroupListActivity target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so the binding no longer refers to the activity.
        this.target = null;

        target.mToolbar = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mSearch = null;

        target.mTitle=null;
        }

/**
 * Non-null only between construction and unbind.
 */
private MatchVoteGroupListActivity target;
        }
