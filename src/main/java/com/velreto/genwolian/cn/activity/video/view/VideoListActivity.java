/*
 * Shows a paged feed of videos, 10 per page, with inline players, and links each item to its
 * detail, teacher and comment screens. Refresh, load-more and an EventBus ResetModel event all go
 * through the presenter, whose result arrives in onLoadVideoInfo, with pageNo shared across them
 * as in the comment screen. Playback is tied to the lifecycle. A row scrolling off screen releases
 * its player if that row is the one playing. Pausing unregisters the accelerometer auto-fullscreen
 * listener and releases all videos, and resuming registers the listener again. The EventBus
 * registration made in initView is removed in onDestroy.
 */
package com.velreto.genwolian.cn.activity.video.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.course.view.TeacherDetailActivity;
import com.velreto.genwolian.cn.activity.video.VideoListAdapter;
import com.velreto.genwolian.cn.activity.video.model.CommentListModel;
import com.velreto.genwolian.cn.activity.video.model.CommentModel;
import com.velreto.genwolian.cn.activity.video.model.VideoListModel;
import com.velreto.genwolian.cn.activity.video.presenter.IVideoListPresenter;
import com.velreto.genwolian.cn.activity.video.presenter.VideoListPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.plugin.activity.MediaRecorderActivity;
import com.velreto.genwolian.cn.plugin.model.ResetModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListActivity extends BaseActivity implements IVideoListView,
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.swipeLayout) SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
  private VideoListAdapter mVideoListAdapter;
  private IVideoListPresenter mPresenter;
  @BindView(R.id.video_record)ImageView mVideoRecord;
  /**
   * Next page to request, 1-based, with 10 items per page.
   */
  private int pageNo = 1;

  @Override public void initCreate(Bundle savedInstanceState) {
    super.initCreate(savedInstanceState);
    setContentView(R.layout.video_list_layout);
  }

  @Override public void initView() {
    super.initView();
    initToolbar();
    mPresenter = new VideoListPresenterImpl(this, this);
    // Called before the first page is requested.
    mPresenter.loadParam();
    mSwipeRefreshLayout.setOnRefreshListener(this);
    mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0x4F, 0xAD, 0x21));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mVideoRecord.setOnClickListener(this);
    initAdapter();
    onRefresh();
    mSwipeRefreshLayout.setRefreshing(true);
    // Created here and used in onResume and onPause, so those callbacks rely on initView having
    // run first.
    sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    sensorEventListener =  new Jzvd.JZAutoFullscreenListener();
    EventBus.getDefault().register(this);
  }

  void initToolbar() {
    setSupportActionBar(mToolbar);
    setTitle("");
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  void initAdapter() {
    mVideoListAdapter = new VideoListAdapter(this, null);
    mVideoListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
    mVideoListAdapter.setOnLoadMoreListener(this, mRecyclerView);
    mRecyclerView.setAdapter(mVideoListAdapter);
    mVideoListAdapter.setOnItemChildClickListener(this);
    mVideoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(VideoListActivity.this, VideoCampusActivity.class);
        // The clicked MediaList object is passed as the "video" extra, so the campus screen gets
        // the full item rather than just an id.
        intent.putExtra("video", (VideoListModel.Data.MediaList) adapter.getData().get(position));
        startActivity(intent);
      }
    });
    mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
      @Override public void onChildViewAttachedToWindow(View view) {
      }
      @Override public void onChildViewDetachedFromWindow(View view) {
        Jzvd jzvd = view.findViewById(R.id.videoplayer);
        // Compares the detached row's URL with the media manager's current source, so scrolling a
        // row away stops playback only if that row is the one playing.
        if (jzvd != null && jzvd.getCurrentUrl().equals(JZMediaManager.getDataSource())) {
          Jzvd.releaseAllVideos();
        }
      }
    });

  }

  @Override public void onLoadVideoInfo(VideoListModel model) {
    mSwipeRefreshLayout.setRefreshing(false);
    mVideoListAdapter.setEnableLoadMore(true);
    if (pageNo == 1) {
      mVideoListAdapter.setNewData(model.getData().getMedia_list());
    } else {
      mVideoListAdapter.addData(model.getData().getMedia_list());
    }
    pageNo++;
    // Paging ends once the loaded row count reaches the reported total. With a total of 25, pages
    // of 10 give 10, 20 and then 25, and only the third response ends paging.
    if (mVideoListAdapter.getData().size() >= model.getData().getTotal()) {
      mVideoListAdapter.loadMoreEnd(false);
    } else {
      mVideoListAdapter.loadMoreComplete();
    }
    // Turns swipe-refresh back on after onLoadMoreRequested turned it off.
    mSwipeRefreshLayout.setEnabled(true);
  }

  @Override public void onRefresh() {
    pageNo = 1;
    mVideoListAdapter.setEnableLoadMore(false);
    // The page number is sent as a string, with page size "10". The presenter receives "1" as its
    // third argument.
    mPresenter.loadMediaListInfo("" + pageNo, "10", "1");
  }

  @Override public void onLoadMoreRequested() {
    mSwipeRefreshLayout.setEnabled(false);
    mPresenter.loadMediaListInfo("" + pageNo, "10", "1");
  }

  @Override public void onLoadCommentList(CommentListModel model) {

  }

  @Override public void onLoadComment(CommentModel model) {

  }

  /**
   * Runs on the main thread, so it can reset the list directly when any ResetModel is posted.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void refreshBus(ResetModel model) {
    onRefresh();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    mPresenter.detach();
    EventBus.getDefault().unregister(this);

  }

  @Override public void onBackPressed() {
    // If the player handles the back press, the activity stays open.
    if (Jzvd.backPress()) {
      return;
    }
    super.onBackPressed();
  }

  SensorManager sensorManager;
  Jzvd.JZAutoFullscreenListener sensorEventListener;

  @Override
  public void onResume() {
    super.onResume();
    Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Matches the registration in onResume, so the sensor is not read while the screen is in the
    // background.
    sensorManager.unregisterListener(sensorEventListener);
    Jzvd.releaseAllVideos();
  }


  /**
   * Only the record button has this listener, so every click here opens the recorder with
   * paramType 0.
   */
  @Override public void onClick(View v) {
    Intent intent = new Intent(this, MediaRecorderActivity.class);
    intent.putExtra("paramType", 0);
    startActivity(intent);
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    VideoListModel.Data.MediaList item = (VideoListModel.Data.MediaList) adapter.getData().get(position);
    // Child clicks are routed by view id: the header opens the teacher's page, and the comment
    // button opens comments for the item's column id with type 3. Any other child id does nothing.
    if (view.getId() == R.id.header) {
      Intent intent = new Intent(this, TeacherDetailActivity.class);
      intent.putExtra("teacherId", item.getTeacher_id());
      startActivity(intent);
    } else if (view.getId() == R.id.video_comment_btn) {
      Intent intent = new Intent(this, VideoCommentActivity.class);
      intent.putExtra("videoId", item.getColumn_id());
      intent.putExtra("type", 3);
      startActivity(intent);
    }

  }
}
