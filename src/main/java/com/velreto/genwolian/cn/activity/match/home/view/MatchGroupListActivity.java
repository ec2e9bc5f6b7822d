/*
 * Shows a pull-to-refresh list of one competition's groups. When a row is tapped, it posts that
 * group's id, name and type as a GroupEvent on the default EventBus and closes, so a screen
 * subscribed to GroupEvent receives the choice. initView reads competitionId from the intent,
 * builds the adapter and the presenter, then starts the first load. Each refresh clears the shared
 * lists field and asks the presenter for two group types, "1" and "2". Every result callback
 * appends its rows to lists and hands the whole list to the adapter, so both types end up in one
 * list.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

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
import com.velreto.genwolian.cn.activity.match.home.adapter.MatchGroupListAdapter;
import com.velreto.genwolian.cn.activity.match.home.model.GroupListModel;
import com.velreto.genwolian.cn.activity.match.home.model.event.GroupEvent;
import com.velreto.genwolian.cn.activity.match.home.presenter.IMatchGroupListPresenter;
import com.velreto.genwolian.cn.activity.match.home.presenter.MatchGroupListImpl;
import com.velreto.genwolian.cn.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MatchGroupListActivity extends BaseActivity implements IMatchGroupListView, SwipeRefreshLayout.OnRefreshListener {

    private IMatchGroupListPresenter matchGroupListPresenter;
    List<GroupListModel.Data> lists = new ArrayList<>();
    private MatchGroupListAdapter groupListAdapter;
    private String competitionId;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_match_group_list_activity);
    }

    @Override
    public void initView() {
        super.initView();
        initToolBar();
        // This is null if the caller passed no such extra, and it is forwarded to the presenter as
        // is.
        competitionId = getIntent().getStringExtra("competitionId");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(79, 173, 33));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        // The presenter must exist before onRefresh runs, because onRefresh calls it just below.
        matchGroupListPresenter = new MatchGroupListImpl(this, this);

        onRefresh();
        // The spinner is started by hand because a programmatic setRefreshing does not invoke the
        // refresh listener.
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
        // The adapter starts with null data, and rows arrive later through setNewData.
        groupListAdapter = new MatchGroupListAdapter(this, null);
        groupListAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(groupListAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped row from the adapter's current data, which after setNewData is
                // the lists field.
                GroupListModel.Data data = (GroupListModel.Data) adapter.getData().get(position);
                EventBus.getDefault().post(new GroupEvent(data.getId(), data.getName(),data.getType()));
                finish();
            }
        });
    }

    @Override
    public void onMatchGroupListForResult(GroupListModel data) {
        mSwipeRefreshLayout.setRefreshing(false);
        groupListAdapter.setEnableLoadMore(true);

        // The first of the two responses already stops the spinner. The second appends to the rows
        // that are already there instead of replacing them, because lists is cleared only in
        // onRefresh.
        for (GroupListModel.Data data1 : data.getData()) {
            lists.add(data1);
        }
        groupListAdapter.setNewData(lists);
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        groupListAdapter.setEnableLoadMore(false);
        // Clearing once, before both requests, lets the two result callbacks accumulate into one
        // list without repeating rows from an earlier refresh.
        lists.clear();
        matchGroupListPresenter.getMatchGroupList(competitionId, "1");
        matchGroupListPresenter.getMatchGroupList(competitionId, "2");
    }

    @Override
    public void onRecyclerFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        groupListAdapter.setEnableLoadMore(true);
        // Marks the adapter's load-more as failed, and any rows already in lists stay shown.
        groupListAdapter.loadMoreFail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the presenter created in initView.
        matchGroupListPresenter.detach();
    }
}
