/*
 * Runs the same paging loop around pageNo as the judges grid. onRefresh requests page 1,
 * onLoadMoreRequested requests the current page, and TidbitVideoPresenterImpl answers with
 * onTidbitVideoForResult or onRecyclerFailed. Because the rows are inline Jzvd players, back
 * presses go to the player first and all players are released when the screen pauses. onDestroy
 * detaches the presenter.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.auxiliary.adapter.TidbitSpacesItemDecoration;
import com.velreto.genwolian.cn.activity.match.auxiliary.adapter.TidbitVideoAdapter;
import com.velreto.genwolian.cn.activity.match.auxiliary.model.TidbitVideoListModel;
import com.velreto.genwolian.cn.activity.match.auxiliary.presenter.ITidbitVideoPresenter;
import com.velreto.genwolian.cn.activity.match.auxiliary.presenter.TidbitVideoPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;

/**
 * Paged list of the competition's highlight clips, each row an inline player.
 */
public class TidbitVideoListActivity extends BaseActivity implements ITidbitVideoView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in initView before the first request and detached in onDestroy.
     */
    private ITidbitVideoPresenter tidbitVideoPresenter;
    private TidbitVideoAdapter mVideoAdapter;
    /**
     * Next page to request, 1-based; it goes up by one after each page that arrives.
     */
    private int pageNo = 1;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.activity_tidbit_video_list);
    }

    @Override
    public void initView() {
        super.initView();
        setSupportActionBar(mToolbar);
        setTitle("");
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tidbitVideoPresenter = new TidbitVideoPresenterImpl(this, this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(79, 173, 33));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 8 px gives the 48 px of side margins that TidbitVideoAdapter keeps off the screen width.
        mRecyclerView.addItemDecoration(new TidbitSpacesItemDecoration(8));
        // Null data means the adapter starts empty until page 1 arrives.
        mVideoAdapter = new TidbitVideoAdapter(this, null);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mVideoAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mVideoAdapter);
        // Calling onRefresh directly does not show the spinner, so the next line turns it on by
        // hand.
        onRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onTidbitVideoForResult(TidbitVideoListModel model) {
        mSwipeRefreshLayout.setRefreshing(false);
        mVideoAdapter.setEnableLoadMore(true);
        // Page 1 replaces the list, later pages append to it.
        if (pageNo == 1) {
            mVideoAdapter.setNewData(model.getData().getList());
        } else {
            mVideoAdapter.addData(model.getData().getList());
        }
        // Advances only here; a failed request leaves pageNo alone, so its retry asks for the same
        // page.
        pageNo++;
        // Example: with a total of 7 and pages of 5, the list holds 5 after page 1, so
        // loadMoreComplete allows the next page; after page 2 it holds 7, and loadMoreEnd(false)
        // stops paging while keeping the end footer visible.
        if (mVideoAdapter.getData().size() >= model.getData().getTotal()) {
            mVideoAdapter.loadMoreEnd(false);
        } else {
            mVideoAdapter.loadMoreComplete();
        }
        // Turns pull-to-refresh back on after onLoadMoreRequested switched it off.
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRecyclerFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Turns load-more back on after onRefresh switched it off, so a failed first page can
        // still be retried.
        mVideoAdapter.setEnableLoadMore(true);
        // Shows the adapter's failed footer for a retry.
        mVideoAdapter.loadMoreFail();
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Load-more stays off until page 1 arrives or fails.
        mVideoAdapter.setEnableLoadMore(false);
        tidbitVideoPresenter.loadTidbitVideoList("" + pageNo);
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh stays off until this page arrives or fails, so pageNo cannot be reset while the
        // request is in flight.
        mSwipeRefreshLayout.setEnabled(false);
        tidbitVideoPresenter.loadTidbitVideoList("" + pageNo);
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, e.g. to leave full screen.
        if (Jzvd.backPress()) {
            // The player used the press; the activity stays open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // No clip keeps playing once the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's link to this screen as it is destroyed.
        tidbitVideoPresenter.detach();
    }
}
