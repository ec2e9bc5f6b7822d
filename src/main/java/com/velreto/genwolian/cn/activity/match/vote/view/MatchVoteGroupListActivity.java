/*
 * Shows the paged vote ranking of one group in a competition as a two-column grid, with a
 * statistics header and a keyword search box. initView reads competitionId, competitionName,
 * groupId and title from the launching Intent, builds the presenter, grid and toolbar, then calls
 * onRefresh to fetch page 1; results come back through the IMatchVoteGroupListView callbacks.
 * pageNo and keyWord are shared state: a refresh or any search edit resets pageNo to 1, and each
 * page that arrives advances it. Load-more requests send the current pageNo. Tapping a card opens
 * MatchVoteDetailsActivity, and tapping the vote button sends a vote that reloads the list when it
 * succeeds.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.vote.adapter.MatchVoteGroupListAdapter;
import com.velreto.genwolian.cn.activity.match.vote.adapter.SpacesItemDecoration;
import com.velreto.genwolian.cn.activity.match.vote.model.MatchVoteInfoModel;
import com.velreto.genwolian.cn.activity.match.vote.model.MatchVoteListModel;
import com.velreto.genwolian.cn.activity.match.vote.presenter.IMatchVotePresenter;
import com.velreto.genwolian.cn.activity.match.vote.presenter.MatchVotePresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.utils.ToastUtil;

public class MatchVoteGroupListActivity extends BaseActivity implements IMatchVoteGroupListView ,SwipeRefreshLayout.OnRefreshListener, TextWatcher, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.search)
    EditText mSearch;

    private  String competitionId;
    private  String competitionName;
    private  String groupId;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Next page to request: onRefresh sets it to 1, and onLoadMatchVoteRankForResult adds one
     * after each page arrives.
     */
    private int pageNo = 1;
    /**
     * Search text sent with every list request; null until the user first types in mSearch.
     */
    private  String keyWord;
    private GridLayoutManager manager;
    private MatchVoteGroupListAdapter matchVoteGroupListAdapter;
    /**
     * These three header TextViews are not bound by id; getHeaderView assigns them when the header
     * is inflated, and onMatchVoteInfoGet fills them.
     */
    TextView mTextNumberApplicants;
    TextView mTextTotalVotes;
    TextView mTextTotalVisits;
    private IMatchVotePresenter matchVotePresenter;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_match_vote_group_list_acitivty);
    }

    @Override
    public void initView() {
        super.initView();
        competitionId = getIntent().getStringExtra("competitionId");
        competitionName = getIntent().getStringExtra("competitionName");
        groupId = getIntent().getStringExtra("groupId");
        mTitle.setText( getIntent().getStringExtra("title"));
        matchVotePresenter = new MatchVotePresenterImpl(this ,this);
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(79, 173, 33));
        // Two columns, and the span size lookup in initAdapter gives every item one span, so items
        // sit two per row.
        manager = new GridLayoutManager(this, 2);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        SpacesItemDecoration decoration=new SpacesItemDecoration(8);
        mRecyclerView.addItemDecoration(decoration);
        // The adapter must exist before onRefresh runs, because the result callback writes into
        // it.
        initAdapter();
        initToolBar();
        // Requests page 1 with keyWord still null.
        onRefresh();
        // Registered only after setup, so any later edit of the search text reloads from page 1.
        mSearch.addTextChangedListener(this );
        // Shows the spinner for the first load; setting refreshing from code does not fire
        // onRefresh, so no second request is sent.
        mSwipeRefreshLayout.setRefreshing(true);

    }

    void initToolBar()
    {
        setSupportActionBar(mToolbar);
        setTitle("");
        // Pushes the toolbar content down by statusBarHeight so it sits below the status bar.
        mToolbar.setPadding(0,statusBarHeight,0,0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onLoadMatchVoteRankForResult(MatchVoteListModel matchVoteListModel) {
        mSwipeRefreshLayout.setRefreshing(false);
        matchVoteGroupListAdapter.setEnableLoadMore(true);
        if (pageNo == 1) {
            matchVoteGroupListAdapter.setNewData(matchVoteListModel.getData().getList());

        } else {
            matchVoteGroupListAdapter.addData(matchVoteListModel.getData().getList());
        }
        pageNo++;
        // getData holds only the list items and not the header, so the count compares directly
        // with the server total.
        if (matchVoteGroupListAdapter.getData().size() >= matchVoteListModel.getData().getTotal()) {
            //数据全部加载完毕
            matchVoteGroupListAdapter.loadMoreEnd(false);
        } else {
            //成功获取更多数据
            matchVoteGroupListAdapter.loadMoreComplete();

        }
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onMatchVoteInfoGet(MatchVoteInfoModel matchVoteInfoModel) {
     // Appending "" turns each value into text, so setText never receives a bare number that it
     // could treat as a resource id.
     mTextNumberApplicants.setText(matchVoteInfoModel.getData().getPlay_count()+  "");
        mTextTotalVotes.setText(matchVoteInfoModel.getData().getVote_number() + "");
        mTextTotalVisits.setText(matchVoteInfoModel.getData().getPv() +"");
    }

    @Override
    public void onMatchVoteForResult(BaseResponse baseResponse) {
        // Only code "0001" counts as success; any other code is ignored without feedback.
        if (baseResponse.getCode().equals("0001"))
        {
            ToastUtil.showToast("投票成功");
            // Reloads from page 1 so the new vote counts show.
            onRefresh();
        }
    }

    /**
     * Creates the adapter with no data, attaches it to the grid, and registers load-more, the
     * statistics header and the click handling for the vote button and card inside each item.
     */
    void initAdapter() {


        matchVoteGroupListAdapter = new MatchVoteGroupListAdapter(MatchVoteGroupListActivity.this, null);
        matchVoteGroupListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }

        });
        mRecyclerView.setAdapter(matchVoteGroupListAdapter);
        // Load-more is tied to mRecyclerView after the adapter is set; scrolling to the end then
        // calls onLoadMoreRequested.
        matchVoteGroupListAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // The header is added empty; it only gets numbers when onMatchVoteInfoGet fills the
        // TextViews captured in getHeaderView.
        matchVoteGroupListAdapter.addHeaderView(getHeaderView(null));
        matchVoteGroupListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // i indexes the adapter data, so the entry is the tapped list item and not the header.
            final  MatchVoteListModel.Data.List entry= (MatchVoteListModel.Data.List)baseQuickAdapter.getData().get(i);
               switch (view.getId())
               {
                   case R.id.card_view:
                       Intent intent =new Intent(MatchVoteGroupListActivity.this ,MatchVoteDetailsActivity.class);
                       intent.putExtra("competitionId",entry.getCompetition_id());
                       intent.putExtra("competitionName",entry.getCompetition_name());
                       intent.putExtra("id",entry.getId() );
                       // The detail screen gets the same title this screen was opened with.
                       intent.putExtra("title", getIntent().getStringExtra("title"));
                       startActivity(intent);
                       break;
                   case R.id.btn_vote:
                       // The outcome arrives in onMatchVoteForResult.
                       matchVotePresenter.MatchVote(entry.getId());
                       break;
               }

            }
        });

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the result replace the list instead of appending to it.
        pageNo =1;
        matchVotePresenter .loadMatchVoteRankList(pageNo +"",keyWord,groupId,competitionId);
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses pageNo as already advanced by the last result; after page 1 arrives it is 2, so
        // this asks for page 2.
        matchVotePresenter .loadMatchVoteRankList(pageNo +"",keyWord,groupId,competitionId);
    }

    /**
     * Inflates the header against the RecyclerView's parent for layout params but without
     * attaching it, since addHeaderView inserts it; it also keeps references to the three
     * statistic TextViews.
     */
    public View getHeaderView(MatchVoteInfoModel matchVoteInfoModel) {
        View view = getLayoutInflater().inflate(R.layout.includ_layout_match,
                (ViewGroup)mRecyclerView.getParent(), false);
        mTextNumberApplicants= view.findViewById(R.id.text_number_applicants);
        mTextTotalVotes= view.findViewById(R.id.text_total_votes);
        mTextTotalVisits= view.findViewById(R.id.text_total_visits);
        return view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Ignores text events before the adapter exists; after that every edit stores the text as
        // keyWord and reloads page 1.
        if (matchVoteGroupListAdapter !=null) {
            keyWord = s.toString();
            onRefresh();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is created in initView, so this relies on initView having run.
        matchVotePresenter .detach();
    }
}
