/*
 * Shows the complete score ranking of one group, opened with a title, competitionId and groupId in
 * the intent. The screen sets up the toolbar, a list with a header, and pull-to-refresh, and then
 * starts the first load itself. Each refresh asks the presenter for the group's list, and the
 * result replaces the adapter's data and ends the refresh. Detaching the presenter in onDestroy
 * stops late responses from touching views that are gone.
 */
package com.velreto.genwolian.cn.activity.match.rank.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.rank.adapter.SpecialtyMoreAdapter;
import com.velreto.genwolian.cn.activity.match.rank.model.PopularityListModel;
import com.velreto.genwolian.cn.activity.match.rank.presenter.IRankPresenter;
import com.velreto.genwolian.cn.activity.match.rank.presenter.RankPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;

/**
 * 排名
 */

public class SpecialtyMoreActivity extends BaseActivity implements ISpecialtyMoreView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private SpecialtyMoreAdapter specialtyMoreAdapter;
    private IRankPresenter rankPresenter;
    private TextView bannerTitle;
    /**
     * All three come from intent extras in initView, and each refresh sends competitionId and
     * groupId again.
     */
    private String title,competitionId,groupId;


    @Override
    public void initCreate(Bundle bundle) {
        super.initCreate(bundle);
        setContentView(R.layout.layout_specialty_more_activity);
    }


    @Override
    public void initView() {
        super.initView();
        initToolBar();

        title = getIntent().getStringExtra("title");
        competitionId = getIntent().getStringExtra("competitionId");
        groupId = getIntent().getStringExtra("groupId");


        mTitle.setText(title);
        // Passing this as an ISpecialtyMoreView selects the matching constructor, so results come
        // back to onSpecialtyMoreForResult.
        rankPresenter = new RankPresenterImpl(this,this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(79, 173, 33));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and its header must exist before the first load, because the result callback
        // writes to both.
        initAdapter();
        // Calling setRefreshing does not fire onRefresh, so the first load is started directly and
        // the spinner is then shown by hand.
        onRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
    }



    void initAdapter() {
        // BaseQuickAdapter treats null data as an empty list, so the list starts empty until the
        // first result arrives.
        specialtyMoreAdapter = new SpecialtyMoreAdapter(this,null);
        specialtyMoreAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(specialtyMoreAdapter);
        specialtyMoreAdapter.addHeaderView(getHeadView());

    }


    void initToolBar() {
        setSupportActionBar(mToolbar);
        setTitle("");
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onRefresh() {
        // Every pull sends type "0" and the same group, so a refresh reloads the whole list.
        rankPresenter.loadSpecialtyMoreList(competitionId, groupId, "0");
    }

    private View getHeadView() {
        View headView = getLayoutInflater().inflate(
                R.layout.layout_popularity_head_view, (ViewGroup) mRecyclerView.getParent(),
                false);

        // The header's title view is kept so that the first successful load can fill it.
        bannerTitle= headView.findViewById(R.id.banner_title);
        return headView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's view field makes any pending response skip its callbacks.
        rankPresenter.detach();
    }

    @Override
    public void onSpecialtyMoreForResult(PopularityListModel model) {
        // The header title is written only after a successful load, so it stays unset while the
        // first load runs or if it fails.
        bannerTitle.setText("排行榜");
        mSwipeRefreshLayout.setRefreshing(false);
        specialtyMoreAdapter.setEnableLoadMore(true);
        // setNewData replaces the whole list instead of appending to it.
        specialtyMoreAdapter.setNewData(model.getData().getList());
        specialtyMoreAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setEnabled(true);

    }

    @Override
    public void onRecyclerFailed() {
        // On failure the spinner stops and the adapter is told the load failed, while the rows
        // already shown are kept.
        mSwipeRefreshLayout.setRefreshing(false);
        specialtyMoreAdapter.setEnableLoadMore(true);
        specialtyMoreAdapter.loadMoreFail();
    }
}
