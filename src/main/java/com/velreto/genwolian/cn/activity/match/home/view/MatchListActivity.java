/*
 * Shows a paged, pull-to-refresh list of matches fetched through the presenter ten at a time, and
 * opens a match's home screen when a row is tapped. pageNo is shared by the refresh path and the
 * load-more path: onRefresh resets it to 1, each successful result advances it, and the next
 * request uses whatever value it holds. Refresh and load more are kept from overlapping by
 * switching each one off while the other runs, and both are switched back on when a result or a
 * failure arrives.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.home.adapter.MatchListAdapter;
import com.velreto.genwolian.cn.activity.match.home.model.MatchModel;
import com.velreto.genwolian.cn.activity.match.home.presenter.IMatchListPresenter;
import com.velreto.genwolian.cn.activity.match.home.presenter.MatchListPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;

public class MatchListActivity extends BaseActivity implements IMatchListView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds this class's fully qualified name as a string.
     */
    public static final String PACKAGE = "com.velreto.genwolian.cn.activity.match.home.view.MatchListActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private IMatchListPresenter matchListPresenter;
    /**
     * The next page to request, counting from 1.
     */
    private int pageNo = 1;
    private MatchListAdapter mListAdapter;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_math_list_activity);
    }

    @Override
    public void initView() {
        super.initView();
        matchListPresenter = new MatchListPresenterImpl(this, this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(79, 173, 33));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        initToolBar();
        // The first page is requested directly, and the spinner is shown by hand because calling
        // onRefresh alone does not display it.
        onRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
    }

    void initToolBar() {
        setSupportActionBar(mToolbar);//使用mToolbar作为ActionBar
        setTitle("");
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onMatchListForResult(MatchModel matchModel) {
        mSwipeRefreshLayout.setRefreshing(false);
        mListAdapter.setEnableLoadMore(true);
        // Page 1 replaces the list, and any later page is appended.
        if (pageNo == 1) {
            mListAdapter.setNewData(matchModel.getData().getList());
        } else {
            mListAdapter.addData(matchModel.getData().getList());
        }
        pageNo++;
        // Paging stops once the loaded count reaches the total the server reports. For example,
        // with a total of 25, pages give 10 then 20, where more loading stays on, then 25, where
        // it ends.
        if (mListAdapter.getData().size() >= matchModel.getData().getTotal()) {
            mListAdapter.loadMoreEnd(false);
        } else {
            mListAdapter.loadMoreComplete();
        }
        // Turns pull-to-refresh back on, since onLoadMoreRequested switched it off.
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRecyclerFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        mListAdapter.setEnableLoadMore(true);
        // Marks the load as failed so the adapter can offer a retry, and turns both refresh and
        // load more back on.
        mListAdapter.loadMoreFail();
        mSwipeRefreshLayout.setEnabled(true);
    }

    void initAdapter() {
        mListAdapter = new MatchListAdapter(this, null);
        mListAdapter.openLoadAnimation(3);
        mListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped position indexes straight into the adapter's current data to get the
                // match id and name.
                String competitionId = mListAdapter.getData().get(i).getId();
                String competitionName = mListAdapter.getData().get(i).getName();
                Intent intent = new Intent(MatchListActivity.this, MatchHomeActivity.class);
                intent.putExtra("id", competitionId);
                intent.putExtra("competitionName", competitionName);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Load more is switched off during a refresh so that both cannot ask for pages at once,
        // and it is switched on again in the result handlers.
        mListAdapter.setEnableLoadMore(false);
        // The first argument is an empty string and the page size is fixed at 10.
        matchListPresenter.matchList("", "" + pageNo, "10");
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is switched off while a page loads so that it cannot reset pageNo in the
        // middle of a request.
        mSwipeRefreshLayout.setEnabled(false);
        matchListPresenter.matchList("", "" + pageNo, "10");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        matchListPresenter.detach();
    }

}
