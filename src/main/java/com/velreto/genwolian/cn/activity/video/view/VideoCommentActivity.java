/*
 * Shows a paged list of comments for one video and lets the user post a new one. The video id and
 * type arrive as intent extras. Swipe-to-refresh and the adapter's load-more both ask the
 * presenter for a page of 20, and the presenter's reply comes back through onLoadCommentList.
 * pageNo is shared between these steps: it is reset to 1 on refresh and advanced after each page
 * arrives. Posting goes through the same presenter, and the comment it returns is appended to the
 * end of the list.
 */
package com.velreto.genwolian.cn.activity.video.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.video.model.CommentListModel;
import com.velreto.genwolian.cn.activity.video.model.CommentModel;
import com.velreto.genwolian.cn.activity.video.model.VideoListModel;
import com.velreto.genwolian.cn.activity.video.presenter.IVideoListPresenter;
import com.velreto.genwolian.cn.activity.video.presenter.VideoListPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;

import java.util.List;

public class VideoCommentActivity extends BaseActivity implements IVideoListView,
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.swipeLayout) SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
  @BindView(R.id.content_et)
  EditText mContentEt;
  @BindView(R.id.submit_btn)
  Button mSubmitBtn;
  IVideoListPresenter videoListPresenter;
  private CommentListAdapter mCommentListAdapter;
  /**
   * Replaced in initView by the "videoId" extra, which can be null if the intent has none.
   */
  String videoId = "";
  int type;
  /**
   * Next page to request. It is 1-based and counts pages of 20.
   */
  int pageNo = 1;

  @Override public void initCreate(Bundle savedInstanceState) {
    super.initCreate(savedInstanceState);
    // Pans the window rather than resizing it when the keyboard opens, so the comment box at the
    // bottom stays visible.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    setContentView(R.layout.activity_video_comment);
  }

  @Override public void initView() {
    super.initView();
    initToolbar();
    videoId = getIntent().getStringExtra("videoId");
    // Defaults to 0 if the extra is missing. VideoListActivity sends 3.
    type = getIntent().getIntExtra("type", 0);
    videoListPresenter = new VideoListPresenterImpl(this, this);
    mSwipeRefreshLayout.setOnRefreshListener(this);
    mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0x4F, 0xAD, 0x21));
    LinearLayoutManager llm = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(llm);
    initAdapter();
    // The first load starts from here. The spinner is then shown by hand, because calling
    // onRefresh directly does not show it.
    onRefresh();
    mSwipeRefreshLayout.setRefreshing(true);
    mSubmitBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Sends the raw EditText text with no empty check. The box is cleared only when
        // onLoadComment receives the result.
        videoListPresenter.addComment(videoId, type, 1, mContentEt.getText().toString());
      }
    });

  }

  void initToolbar() {
    setSupportActionBar(mToolbar);
    setTitle("");
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  void initAdapter() {
    mCommentListAdapter = new CommentListAdapter(this, null);
    mCommentListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
    mCommentListAdapter.setOnLoadMoreListener(this, mRecyclerView);
    mRecyclerView.setAdapter(mCommentListAdapter);

  }

  @Override public void onLoadMoreRequested() {
    // Swipe-refresh is turned off while a page loads, so a refresh cannot reset pageNo partway
    // through. onLoadCommentList turns it back on.
    mSwipeRefreshLayout.setEnabled(false);
    videoListPresenter.getCommentList(videoId, pageNo, 20);
  }

  @Override public void onLoadCommentList(CommentListModel model) {
    mSwipeRefreshLayout.setRefreshing(false);
    mCommentListAdapter.setEnableLoadMore(true);
    // When pageNo is 1, the response replaces the list, as after a refresh. Any later page is
    // appended to it.
    if (pageNo == 1) {
      mCommentListAdapter.setNewData(model.getData().getCampus_comment_list());
    } else {
      mCommentListAdapter.addData(model.getData().getCampus_comment_list());
    }
    pageNo++;
    // Stops paging once the loaded count reaches the server total. With a total of 45, pages 1 and
    // 2 give 20 and 40 rows and load more stays available. Page 3 brings the count to 45, so the
    // list is marked as ended.
    if (mCommentListAdapter.getData().size() >= model.getData().getTotal()) {
      mCommentListAdapter.loadMoreEnd(false);
    } else {
      mCommentListAdapter.loadMoreComplete();
    }
    mSwipeRefreshLayout.setEnabled(true);
  }

  @Override public void onLoadComment(CommentModel model) {
    // The new comment is added at the end of the list, whatever the server's ordering.
    mCommentListAdapter.addData(model.getData());
    mContentEt.setText("");
  }

  @Override public void onRefresh() {
    pageNo = 1;
    // Load-more is turned off so that a scroll cannot ask for another page while page 1 is being
    // fetched. onLoadCommentList turns it back on.
    mCommentListAdapter.setEnableLoadMore(false);
    videoListPresenter.getCommentList(videoId, pageNo, 20);
  }

  /**
   * Left empty: this screen never asks for video lists.
   */
  @Override public void onLoadVideoInfo(VideoListModel model) {

  }

  /**
   * Binds each comment's name, creation date and text into one row of layout_video_comment_item.
   */
  private class CommentListAdapter extends BaseQuickAdapter<CommentModel.Data, BaseViewHolder> {
    public CommentListAdapter(Context mContext, List<CommentModel.Data> list) {
      super(R.layout.layout_video_comment_item, list);
      // Sets the adapter's context field from the constructor argument.
      this.mContext = mContext;
    }

    @Override protected void convert(BaseViewHolder helper, final CommentModel.Data item) {
      helper.setText(R.id.item_name, item.getName());
      helper.setText(R.id.item_time, item.getCreate_date());
      helper.setText(R.id.item_content, item.getContent());
    }
  }
}
