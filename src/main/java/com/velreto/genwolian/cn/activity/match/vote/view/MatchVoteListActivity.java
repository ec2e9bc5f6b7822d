/*
 * Lists the vote groups of one competition in a two-column grid and filters them by name, on the
 * device, as the user types. initView sets up the toolbar and grid, reads competitionId and
 * competitionName, creates the presenter and calls onRefresh; onloadMatchVoteList shows the groups
 * and keeps them in oldList. afterTextChanged rebuilds list from oldList without any network
 * request. Tapping a group opens MatchVoteGroupListActivity with the competition, the group id and
 * the group name as its title.
 */
package com.velreto.genwolian.cn.activity.match.vote.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.vote.adapter.MatchVoteListAdapter;
import com.velreto.genwolian.cn.activity.match.vote.adapter.SpacesItemDecoration;
import com.velreto.genwolian.cn.activity.match.vote.model.GroupListModel;
import com.velreto.genwolian.cn.activity.match.vote.presenter.IMatchVotePresenter;
import com.velreto.genwolian.cn.activity.match.vote.presenter.MatchVotePresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MatchVoteListActivity extends BaseActivity implements IMatchVoteListView ,SwipeRefreshLayout.OnRefreshListener, TextWatcher {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.search)
    EditText mSearch;
    private GridLayoutManager manager;
    private  String competitionId;
    private  String competitionName;
    private MatchVoteListAdapter matchVoteListAdapter;
    private IMatchVotePresenter matchVotePresenter;

    /**
     * Buffer for filtered results, cleared and refilled on each search edit.
     */
    List<GroupListModel.Data> list = new ArrayList<>();
    /**
     * Full group list from the last load; the search filter always starts from this.
     */
    List<GroupListModel.Data> oldList=new ArrayList<>();

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_match_vote_list_activity);
    }

    @Override
    public void initView() {
        super.initView();
        initToolBar();
        // The grid and adapter are ready before any result can arrive.
        initRecycleView();
         competitionId = getIntent().getStringExtra("competitionId");
         competitionName =getIntent().getStringExtra("competitionName");

        matchVotePresenter = new MatchVotePresenterImpl(this, this);
       // Needs both competitionId and the presenter, so it must stay after the lines above.
       onRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
        mSearch.addTextChangedListener(this);

    }
    void initToolBar()
    {
        setSupportActionBar(mToolbar);
        setTitle("");
        mToolbar.setPadding(0,statusBarHeight,0,0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    private void  initRecycleView()
    {
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(79, 173, 33));
       manager = new GridLayoutManager(MatchVoteListActivity.this, 2);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        SpacesItemDecoration decoration=new SpacesItemDecoration(8);
        mRecyclerView.addItemDecoration(decoration);
        matchVoteListAdapter = new MatchVoteListAdapter(MatchVoteListActivity.this, null);
        matchVoteListAdapter.bindToRecyclerView(mRecyclerView);
        matchVoteListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }

        });
        mRecyclerView.setAdapter(matchVoteListAdapter);
        matchVoteListAdapter.disableLoadMoreIfNotFullPage();

        // Clicks are caught by a touch listener on the RecyclerView, and i indexes the adapter's
        // current data.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

               // After filtering, the tapped group comes from the filtered list, so the right id
               // is sent.
               GroupListModel.Data group= (GroupListModel.Data)baseQuickAdapter.getData().get(i);
                Intent intent= new Intent(MatchVoteListActivity.this ,MatchVoteGroupListActivity.class);
                intent.putExtra("competitionId",competitionId);
                intent.putExtra("competitionName",competitionName);
                intent.putExtra("groupId",group.getId());
                intent.putExtra("title",group.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Blocks further pull-to-refresh while a request is pending; onloadMatchVoteList enables
        // it again.
        mSwipeRefreshLayout.setEnabled(false);
        matchVotePresenter.loadMatchVoteList(competitionId);
    }

    @Override
    public void onloadMatchVoteList(GroupListModel groupListModel) {
       // Keeps the unfiltered groups so the search can restore them.
       oldList=groupListModel.getData();
        mSwipeRefreshLayout.setRefreshing(false);
        matchVoteListAdapter.setEnableLoadMore(true);

        matchVoteListAdapter.setNewData(groupListModel.getData());
       // Nothing registers a load-more listener here.
       matchVoteListAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        matchVotePresenter.detach();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skips filtering before the adapter exists or when the loaded data was null.
        if (matchVoteListAdapter !=null &&  oldList !=null) {
            list.clear();
            for (GroupListModel.Data group : oldList) {
                // Case-sensitive substring match: with groups "A1", "B2" and "A3", typing "A"
                // leaves A1 and A3. Clearing the text matches every name, because contains("") is
                // true, so all groups return.
                if (group.getName().contains(s.toString())) {
                    list.add(group);
                }
            }
            matchVoteListAdapter.setNewData(list);
        }
    }
}
