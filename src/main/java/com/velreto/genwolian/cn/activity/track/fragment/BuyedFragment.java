/*
 * Shows the purchased tracks in a pull-to-refresh list and opens a player for a tapped one.
 * initData builds the presenter, the swipe layout and the adapter, then starts a load through
 * onRefresh. The view callbacks loadBuyedForResult and onRecyclerFailed stop the spinner and
 * either fill the list or show a failure. The fragment is registered with EventBus from
 * onActivityCreated until onDestroyView, and each BuySuccess received in that time reloads the
 * list.
 */
package com.velreto.genwolian.cn.activity.track.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.track.adapter.BuyTrackAdapter;
import com.velreto.genwolian.cn.activity.track.model.BuySuccess;
import com.velreto.genwolian.cn.activity.track.model.TrackModel;
import com.velreto.genwolian.cn.activity.track.presenter.BuyedTrackPresenterCompl;
import com.velreto.genwolian.cn.activity.track.presenter.IBuyedPresenter;
import com.velreto.genwolian.cn.activity.tracklplay.view.TrackPlayActivity;
import com.velreto.genwolian.cn.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment listing purchased tracks, with pull-to-refresh, and reloading whenever a BuySuccess
 * event arrives.
 */
public class BuyedFragment extends BaseFragment implements IBuyedTrackView, SwipeRefreshLayout.OnRefreshListener {


    /**
     * The instance newInstance hands out again while it is on no screen; onDestroyView clears it.
     */
    private static BuyedFragment newFragment;


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private BuyTrackAdapter mListAdapter;
    private int pageNo = 1;

    private IBuyedPresenter mPresenter;


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_buyed,null);
    }

    public static BuyedFragment newInstance() {
        // A fragment already on a screen is not shared: another screen gets its own.
        if (newFragment == null || newFragment.isAdded()) {
            newFragment = new BuyedFragment();
        }
        return newFragment;
    }



    @Override
    protected void initData() {
        mPresenter = new BuyedTrackPresenterCompl(getActivity(),this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(79, 173, 33));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter has to exist before onRefresh, which uses it. The spinner is switched on by
        // hand because calling onRefresh from code does not show it.
        initAdapter();
        onRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    public void loadBuyedForResult(TrackModel response) {

        mSwipeRefreshLayout.setRefreshing(false);
        // Load-more, turned off by onRefresh, is restored; loadMoreEnd(false) then marks the list
        // as fully loaded, so no further page is asked for.
        mListAdapter.setEnableLoadMore(true);
        mListAdapter.setNewData(response.getData().getTracks());
        mListAdapter.loadMoreEnd(false);
        mSwipeRefreshLayout.setEnabled(true);

    }

    @Override
    public void onRecyclerFailed() {
        // Stops the spinner and shows the adapter's load-more failure state; the rows already
        // shown stay in place.
        mSwipeRefreshLayout.setRefreshing(false);
        mListAdapter.setEnableLoadMore(true);
        mListAdapter.loadMoreFail();
    }


    void initAdapter() {
        mListAdapter = new BuyTrackAdapter(getActivity(),null);
        mListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so
        // bindToRecyclerView has to come first.
        mListAdapter.bindToRecyclerView(mRecyclerView);
        mListAdapter.setEmptyView(R.layout.layout_not_buyed_track_list);
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped track goes to TrackPlayActivity as a Serializable extra under the key
                // tracks.
                TrackModel.Data.Tracks tracks = mListAdapter.getData().get(position);
                Logger.d(tracks.getName());
                Intent intent = new Intent(getActivity(),TrackPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tracks",tracks);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });




    }

    /**
     * Runs on the main thread because the refresh touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuySuccess(BuySuccess success){
        onRefresh();
    }



    @Override
    public void onRefresh() {
        // Load-more is disabled while the list reloads, so the footer cannot fire in the meantime.
        mListAdapter.setEnableLoadMore(false);
        mPresenter.loadBuyedTrack();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A later newInstance builds a new fragment instead of keeping this one and its screen.
        newFragment = null;
        // Pairs with the register in onActivityCreated, so BuySuccess events stop reaching a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
