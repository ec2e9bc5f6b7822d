/*
 * Runs the judges grid as a paging loop around pageNo. onRefresh resets pageNo to 1 and requests
 * it, and onLoadMoreRequested, fired by the adapter at the end of the list, requests the current
 * pageNo. The presenter answers with onJudgesListForResult or onRecyclerFailed. A success replaces
 * or appends the items, advances pageNo, and ends paging once the adapter holds the total. While
 * one kind of load runs, the other trigger is switched off, and either callback switches both back
 * on.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.auxiliary.adapter.JudgeListAdapter;
import com.velreto.genwolian.cn.activity.match.auxiliary.adapter.SpacesItemDecoration;
import com.velreto.genwolian.cn.activity.match.auxiliary.model.JudgesModel;
import com.velreto.genwolian.cn.activity.match.auxiliary.presenter.IJudgePresenter;
import com.velreto.genwolian.cn.activity.match.auxiliary.presenter.JudgesPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;

/**
 * Paged two-column grid of the competition judges; tapping a judge opens JudgeDetailsActivity.
 */
public class JudgesListActivity extends BaseActivity implements IJudgesListView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in initView before the first request and detached in onDestroy.
     */
    private IJudgePresenter judgePresenter;
    /**
     * Its data list is the one onItemClick indexes by position.
     */
    private JudgeListAdapter mListAdapter;
    /**
     * Next page to request, 1-based; it goes up by one after each page that arrives.
     */
    private int pageNo = 1;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.activity_judges_list);
    }

    @Override
    public void initView() {
        super.initView();
        initToolBar();
        // The list-view constructor: this screen is only an IJudgesListView.
        judgePresenter = new JudgesPresenterImpl(this, this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(79, 173, 33));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(8));
        initAdapter();
        // Calling onRefresh directly does not show the refresh spinner, so the next line turns it
        // on by hand.
        onRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
    }

    void initToolBar() {
        setSupportActionBar(mToolbar);
        setTitle("");
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void initAdapter() {
        // Null data means the adapter starts empty until page 1 arrives.
        mListAdapter = new JudgeListAdapter(this, null);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onJudgesListForResult(JudgesModel model) {
        mSwipeRefreshLayout.setRefreshing(false);
        mListAdapter.setEnableLoadMore(true);
        // Page 1 replaces the list, later pages append to it.
        if (pageNo == 1) {
            mListAdapter.setNewData(model.getData().getList());
        } else {
            mListAdapter.addData(model.getData().getList());
        }
        pageNo++;
        // Example: with a total of 25 and pages of 10, the adapter holds 10, then 20, so
        // loadMoreComplete lets the next page load; after page 3 it holds 25, and
        // loadMoreEnd(false) stops paging while keeping the end footer visible.
        if (mListAdapter.getData().size() >= model.getData().getTotal()) {
            mListAdapter.loadMoreEnd(false);
        } else {
            mListAdapter.loadMoreComplete();
        }
        // Turns pull-to-refresh back on after onLoadMoreRequested switched it off.
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRecyclerFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Turns load-more back on after onRefresh switched it off, so a failed first page can
        // still be retried.
        mListAdapter.setEnableLoadMore(true);
        // pageNo stays, so a retry asks for the same page.
        mListAdapter.loadMoreFail();
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // No load-more while the first page is on its way.
        mListAdapter.setEnableLoadMore(false);
        // The page number goes to the presenter as a string, e.g. "1".
        judgePresenter.JudgesListGet("" + pageNo);
    }

    @Override
    public void onLoadMoreRequested() {
        // No refresh while a later page is on its way, so pageNo cannot be reset under it.
        mSwipeRefreshLayout.setEnabled(false);
        judgePresenter.JudgesListGet("" + pageNo);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, JudgeDetailsActivity.class);
        // position indexes the adapter's data; that judge's id becomes the details screen's id
        // extra.
        intent.putExtra("id", mListAdapter.getData().get(position).getId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's link to this screen as it is destroyed.
        judgePresenter.detach();
    }
}
