/*
 * Shows the special-item groups of one competition in a two-column grid, loaded page by page, with
 * pull-to-refresh and load more at the end of the list. pageNo holds the next page to ask for.
 * onRefresh resets it to 1, and each result replaces the rows (page 1) or appends them, then
 * advances it. A failure leaves it unchanged, so the same page is asked for again. Tapping a
 * group's more button opens SpecialtyMoreActivity for that group. Pull-to-refresh is off while a
 * request is out, and onDestroyView detaches the presenter and releases the static instance.
 */
package com.velreto.genwolian.cn.activity.match.rank.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.auxiliary.adapter.SpacesItemDecoration;
import com.velreto.genwolian.cn.activity.match.rank.adapter.SpecialtyListAdapter;
import com.velreto.genwolian.cn.activity.match.rank.model.SpecialtyModel;
import com.velreto.genwolian.cn.activity.match.rank.presenter.IRankPresenter;
import com.velreto.genwolian.cn.activity.match.rank.presenter.RankPresenterImpl;
import com.velreto.genwolian.cn.activity.match.rank.view.SpecialtyMoreActivity;
import com.velreto.genwolian.cn.base.BaseFragment;

public class SpecialtyFragment extends BaseFragment implements ISpecialtyView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The instance newInstance hands out again while it is on no screen; onDestroyView clears it.
     */
    private static SpecialtyFragment newFragment;
    private IRankPresenter rankPresenter;
    private SpecialtyListAdapter specialtyListAdapter;
    private String competitionId = null;
    private GridLayoutManager manager;
    /**
     * Next page to request, sent as a string; 1 means the answer replaces the list.
     */
    private int pageNo = 1;

    public static SpecialtyFragment newInstance() {
        // A fragment already on a screen is not shared: a second rank screen gets its own.
        if (newFragment == null || newFragment.isAdded()) {
            newFragment = new SpecialtyFragment();
        }
        return newFragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_specialty_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs arguments with a "competitionId" string; newInstance sets none, so the caller
        // must.
        competitionId = getArguments().getString("competitionId");
        rankPresenter = new RankPresenterImpl(this, getActivity());

        mSwipeRefreshLayout.setOnRefreshListener(this);
        //设置刷新时动画的颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(79, 173, 33));

        manager = new GridLayoutManager(getActivity(), 2);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);

        SpacesItemDecoration decoration = new SpacesItemDecoration(8);
        mRecyclerView.addItemDecoration(decoration);

        // initAdapter must run before onRefresh, because onRefresh turns off load more on the
        // adapter.
        initAdapter();
        onRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
    }


    private void initAdapter() {

        specialtyListAdapter = new SpecialtyListAdapter(getActivity(), null);
        // Each data row takes one of the two grid columns.
        specialtyListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
        // Calls onLoadMoreRequested when the list is scrolled to its end while load more is
        // enabled.
        specialtyListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(specialtyListAdapter);

        specialtyListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_more:
                        // position indexes the adapter's data list; the group's name and id and
                        // the competition id go to the next screen.
                        SpecialtyModel.Data.List item = (SpecialtyModel.Data.List) adapter.getData().get(position);
                        Intent intent = new Intent(getActivity(), SpecialtyMoreActivity.class);
                        intent.putExtra("title", item.getGroup_name());
                        intent.putExtra("groupId", item.getId());
                        intent.putExtra("competitionId", competitionId);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void onSpecialtyListForResult(SpecialtyModel specialtyModel) {
        mSwipeRefreshLayout.setRefreshing(false);
        specialtyListAdapter.setEnableLoadMore(true);
        if (pageNo == 1) {
            specialtyListAdapter.setNewData(specialtyModel.getData().getList());
        } else {
            specialtyListAdapter.addData(specialtyModel.getData().getList());
        }
        // Advanced only on success, so the next load more asks for the page after this one.
        pageNo++;
        // Example: with 25 in total and 10 rows a page, after page 2 the adapter holds 20, which
        // is below 25, so load more stays on; after page 3 it holds 25 and loading ends.
        if (specialtyListAdapter.getData().size() >= specialtyModel.getData().getTotal()) {
            // false keeps the end-of-list footer visible instead of hiding it.
            specialtyListAdapter.loadMoreEnd(false);
        } else {
            specialtyListAdapter.loadMoreComplete();
        }
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Disabled until a result or failure arrives; load more is off meanwhile too, so page 1 is
        // not asked for a second time before it comes.
        mSwipeRefreshLayout.setEnabled(false);
        specialtyListAdapter.setEnableLoadMore(false);
        rankPresenter.loadRankList(competitionId, pageNo + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo already points at the next page. Pull-to-refresh is off so that it cannot reset
        // pageNo to 1 while this page is on its way.
        mSwipeRefreshLayout.setEnabled(false);
        rankPresenter.loadRankList(competitionId, pageNo + "");
    }

    @Override
    public void onRecyclerFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        // pageNo is not advanced, so the next load more asks for the failed page again.
        specialtyListAdapter.setEnableLoadMore(true);
        specialtyListAdapter.loadMoreFail();
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A later newInstance builds a new fragment, and an answer still on its way no longer
        // reaches the views that are gone.
        newFragment = null;
        rankPresenter.detach();
    }
}
