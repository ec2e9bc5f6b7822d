/*
 * Shows the overall popularity ranking of one competition as a vertical list under a fixed title
 * header, with pull-to-refresh. onActivityCreated reads the competition id from the arguments,
 * builds a RankPresenterImpl with this fragment as its view, sets up the adapter and asks for the
 * list at once. Answers come in through onPopularityForResult or onRecyclerFailed, which stop the
 * spinner and enable pull-to-refresh again. newInstance keeps one static instance, and
 * onDestroyView releases it and detaches the presenter.
 */
package com.velreto.genwolian.cn.activity.match.rank.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.rank.adapter.PopularityListAdapter;
import com.velreto.genwolian.cn.activity.match.rank.model.PopularityListModel;
import com.velreto.genwolian.cn.activity.match.rank.presenter.IRankPresenter;
import com.velreto.genwolian.cn.activity.match.rank.presenter.RankPresenterImpl;
import com.velreto.genwolian.cn.base.BaseFragment;

public class PopularityFragment extends BaseFragment implements IPopularityView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Starts with no data; each result replaces all of its rows.
     */
    private PopularityListAdapter popularityListAdapter;
    /**
     * The instance newInstance hands out again while it is on no screen; onDestroyView clears it.
     */
    private static PopularityFragment newFragment;
    private IRankPresenter rankPresenter;
    /**
     * Set from the arguments in onActivityCreated and sent with every request.
     */
    private String competitionId = null;

    public static PopularityFragment newInstance() {
        // A fragment already on a screen is not shared: a second rank screen gets its own.
        if (newFragment == null || newFragment.isAdded()) {
            newFragment = new PopularityFragment();
        }
        return newFragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_popularity_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs arguments that carry a "competitionId" string. newInstance sets none, so the
        // caller must, or getArguments returns null and this line throws.
        competitionId = getArguments().getString("competitionId");
        rankPresenter = new RankPresenterImpl(this, getActivity());

        mSwipeRefreshLayout.setOnRefreshListener(this);
        //设置刷新时动画的颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(79, 173, 33));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        initAdapter();
        // Calling onRefresh by hand shows no spinner, so setRefreshing(true) follows to show one
        // until the answer stops it.
        onRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
    }

    void initAdapter() {
        popularityListAdapter = new PopularityListAdapter(getActivity(), null);
        popularityListAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(popularityListAdapter);
        // The header sits above the data rows and stays when setNewData replaces them.
        popularityListAdapter.addHeaderView(getHeadView());
    }

    @Override
    public void onPopularityForResult(PopularityListModel rankModel) {
        mSwipeRefreshLayout.setRefreshing(false);
        popularityListAdapter.setEnableLoadMore(true);
        // Only page "1" is ever requested here, so each answer replaces the list instead of adding
        // to it.
        popularityListAdapter.setNewData(rankModel.getData().getList());
        popularityListAdapter.loadMoreComplete();
        // Pull-to-refresh stays disabled from the request until a result or failure arrives, so
        // requests do not overlap.
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        // Disabled here and enabled again in onPopularityForResult or onRecyclerFailed.
        mSwipeRefreshLayout.setEnabled(false);
        // Always page "1": this fragment sets no load-more listener, so no later page is asked
        // for.
        rankPresenter.loadPopularityList(competitionId, "1");
    }

    @Override
    public void onRecyclerFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        popularityListAdapter.setEnableLoadMore(true);
        // The rows already shown stay, and only the load-more footer shows the failure.
        popularityListAdapter.loadMoreFail();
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

    private View getHeadView() {
        // Inflated with the list's parent for layout params but not attached; addHeaderView places
        // it in the adapter.
        View headView = getActivity().getLayoutInflater().inflate(R.layout.layout_popularity_head_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView mText = headView.findViewById(R.id.banner_title);
        mText.setText("综合人气排行榜");
        return headView;
    }
}
