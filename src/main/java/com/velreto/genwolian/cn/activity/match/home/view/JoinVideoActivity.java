/*
 * Shows a user's uploaded videos for one competition as a list of rows. From each row the user can
 * pick, play, rename or delete a video, add more while there are fewer than three, and submit the
 * picked one. initView reads the ids from the intent, asks the presenter for the list and the user
 * info, and registers on EventBus. Presenter callbacks replace the list or the domain, and the
 * list is redrawn by initVideoView. Delete, save and a successful add all lead to a reload. For a
 * rename, the edit button stores the row's id and URL, and a later VideoTitleEvent saves the new
 * title against them. onDestroy detaches the presenter and unregisters from EventBus.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.arch.lifecycle.Lifecycle;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.home.model.VideoCollectListModel;
import com.velreto.genwolian.cn.activity.match.home.model.event.VideoTitleEvent;
import com.velreto.genwolian.cn.activity.match.home.presenter.IJoinVideoPresenter;
import com.velreto.genwolian.cn.activity.match.home.presenter.JoinVideoPresenterImpl;
import com.velreto.genwolian.cn.activity.match.home.view.video.JoinVideoPluginActivity;
import com.velreto.genwolian.cn.activity.setting.model.UserInfoModel;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.ui.CustomDialog;
import com.velreto.genwolian.cn.utils.DeviceUtils;
import com.velreto.genwolian.cn.utils.JsonUtil;
import com.velreto.genwolian.cn.utils.PreferenceHelper;
import com.velreto.genwolian.cn.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinVideoActivity extends BaseActivity implements View.OnClickListener,IJoinVideoView {

    /**
     * ButterKnife assigns these fields directly, which is why they are not private.
     */
    @BindView(R.id.layout_includ)
    public LinearLayout mListInclude;
    @BindView(R.id.btn_next)
    public TextView btnSubmit;
    @BindView(R.id.match_info)
    public ImageView matchInfoBtn;

    /**
     * Created in initView and detached in onDestroy; the row click handlers call it too.
     */
    private IJoinVideoPresenter mIJoinVideoPresenter;
    /**
     * Read from the intent extra "id" and passed on to other screens under the key
     * "competitionId".
     */
    private String competitionId;
    /**
     * Starts empty, so the first initVideoView draws only the add tile. It is replaced whole by
     * presenter results, and only when those are non-null.
     */
    private List<VideoCollectListModel.Data.List> list = new ArrayList<>();
    /**
     * Sent with every reload and save, but the very first list request in initView passes null in
     * its place.
     */
    private String signupId;
    /**
     * videoId and url are written by a row's edit button and read when a VideoTitleEvent arrives,
     * so they always refer to the row edited last.
     */
    private String videoId;
    private String url;
    /**
     * Null until onUserInfoGet delivers user info with data.
     */
    private String domain;
    /**
     * Never read.
     */
    private boolean isFirstEnter =true;
    /**
     * Recomputed from scratch on each initVideoView; it hides the submit button and the add tile.
     */
    private boolean selected = false;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_join_video_activity);
    }


    @Override
    public void initView() {
        super.initView();
        initVideoView();
        // The presenter is created after the first initVideoView. That is fine because rows only
        // use it from click handlers, and the list is still empty at this point.
        mIJoinVideoPresenter = new JoinVideoPresenterImpl(this, this);
        competitionId = getIntent().getStringExtra("id");
        signupId = getIntent().getStringExtra("signupId");
        btnSubmit.setOnClickListener(this);
        matchInfoBtn.setOnClickListener(this);
        // Passes null for the signup id on this first load, while every later reload passes
        // signupId.
        mIJoinVideoPresenter.videoCollectList(competitionId, null);
        mIJoinVideoPresenter.getUserInfo();
        // Registered last; a VideoTitleEvent posted before this point is not delivered to this
        // screen.
        EventBus.getDefault().register(this);
    }

    /**
     * Rebuilds every row from the current list on each call. Clearing the container first keeps
     * rows from piling up across redraws.
     */
    void initVideoView() {
        mListInclude.removeAllViews();
        selected = false;
        for (int i = 0; i < list.size(); i++) {
            final int finalI = i;
            // An item with getSelected equal to "1" marks the entry as already submitted; selected
            // is worked out anew from the list on each call.
            if(list.get(finalI).getSelected().equals("1")){
                selected = true;
            }


            View view = LayoutInflater.from(this).inflate(R.layout.layout_join_video_item, null);
            RelativeLayout main = view.findViewById(R.id.main);
            RelativeLayout mThumbLayout = view.findViewById(R.id.thumb_layout);
            TextView mWorksTitle = view.findViewById(R.id.works_title);
            ImageView mVideoThumb = view.findViewById(R.id.video_thumb);
            ImageView checked = view.findViewById(R.id.check);
            LinearLayout mBtnDelete = view.findViewById(R.id.btn_delete);
            LinearLayout mBtnEdit = view.findViewById(R.id.btn_edit);

            final JzvdStd mVideoPlay = new JzvdStd(this);

            // The thumbnail box is two thirds of the screen width with a 3:2 shape, using integer
            // division. For example, a width of 1080 gives 1080/3*2 = 720 wide and 720/3*2 = 480
            // high.
            ViewGroup.LayoutParams params = mThumbLayout.getLayoutParams();
            params.width = DeviceUtils.getScreenWidth(this) / 3 * 2;
            params.height = DeviceUtils.getScreenWidth(this) / 3 * 2 / 3 * 2;
            mThumbLayout.setLayoutParams(params);

            mWorksTitle.setText("作品名称:" + list.get(i).getTitle());
            Glide.with(this)
                    .load(list.get(i).getCover())
                    .error(R.drawable.bg_banner_loadding)
                    .placeholder(R.drawable.bg_banner_loadding)
                    .into(mVideoThumb);
            // The radio icon only mirrors the item's checked flag; the flag itself changes in the
            // row click handler below.
            if (list.get(i).isChecked()) {
                checked.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.radio_button_checked));
            } else {
                checked.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.radio_button_off));
            }

            // Makes the tapped item the only checked one, then redraws everything, so at most one
            // row shows as checked after a tap.
            main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).setChecked(false);
                        if(j == finalI){
                            list.get(j).setChecked(true);
                        }
                    }
                    initVideoView();
                }
            });

            mVideoThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops any playing video before opening this item's URL full screen.
                    Jzvd.releaseAllVideos();
                    JzvdStd.startFullscreen(JoinVideoActivity.this, JzvdStd.class, list.get(finalI).getUrl(), "");
                }
            });

            // Stores the id and URL that the VideoTitleEvent handler will save under, then shows
            // the title dialog.
            mBtnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JoinVideoActivity.this.videoId = list.get(finalI).getId();
                    JoinVideoActivity.this.url = list.get(finalI).getUrl();
                    CustomDialog.showTitleDialog(JoinVideoActivity.this, "修改作品名称");
                }
            });

            mBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.showDialog(JoinVideoActivity.this, "删除视频", "是否需要删除该视频？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A confirmed delete leads to onDeleteForResult, which reloads the
                            // list.
                            mIJoinVideoPresenter.deleteVideo(list.get(finalI).getId());
                            CustomDialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CustomDialog.dismiss();
                        }
                    });
                }
            });

            mListInclude.addView(view);
        }

        // Once any item is marked as submitted, the submit button disappears.
        btnSubmit.setVisibility(selected? View.GONE:View.VISIBLE);

        // The add tile appears only while there are fewer than three videos and none is submitted.
        // Two unsubmitted videos show the tile; three videos, or any submitted one, hide it.
        if (list.size()<3 && !selected) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_add_join_video, null);

            RelativeLayout border = view.findViewById(R.id.border);

            ViewGroup.LayoutParams params = border.getLayoutParams();
            params.width = DeviceUtils.getScreenWidth(this) / 3 * 2;
            params.height = DeviceUtils.getScreenWidth(this) / 3 * 2 / 3 * 2;
            border.setLayoutParams(params);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JoinVideoActivity.this, JoinVideoPluginActivity.class);
                    intent.putExtra("competitionId",competitionId);
                    intent.putExtra("signupId",signupId);
                    // The result comes back to onActivityResult, which reloads on RESULT_OK.
                    startActivityForResult(intent,0);
                }
            });

            mListInclude.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submits every checked item. Row taps leave at most one checked.
            case R.id.btn_next:
                boolean isSelected = false;
                for (int i =0;i<list.size();i++) {
                    if(list.get(i).isChecked()){
                        mIJoinVideoPresenter.submitVideo(list.get(i).getId());
                        isSelected = true;
                    }

                    // The warning is checked only at the last index, so an empty list neither
                    // submits nor shows the toast.
                    if(i==list.size()-1 && !isSelected){
                        ToastUtil.showToast("请选择一个视频");
                    }

                }


                break;
            case R.id.match_info:
                // domain is passed as is and is still null if the user info has not arrived yet.
                Intent intent = new Intent(this,MatchInfoActivity.class);
                intent.putExtra("competitionId",competitionId);
                intent.putExtra("domain",domain);
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoTitle(VideoTitleEvent event) {
        // Only code "1" saves; other codes are ignored, and so is the title that
        // JoinVideoPluginActivity's dialog posts while this screen is stopped underneath.
        if (event.getCode().equals("1") && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // Strips the domain from the stored URL before saving; replaceAll treats domain as a
            // regular expression. Until the user info has come, the whole URL is sent.
            String substitutionUrl = domain == null ? url : url.replaceAll(domain, "");
            // The response arrives in onSaveVideoResponse, which reloads the list.
            mIJoinVideoPresenter.saveVideo(videoId, competitionId, signupId, substitutionUrl, event.getTitle());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any request that finishes with RESULT_OK triggers a
        // reload.
        if(resultCode == RESULT_OK){
            mIJoinVideoPresenter.videoCollectList(competitionId, signupId);
        }
    }

    @Override
    public void onVideoListForResult(VideoCollectListModel model) {
        // If the response has no data or no list, the old list is kept but still redrawn.
        if (model.getData() != null && model.getData().getList() != null) {
            list = model.getData().getList();
        }
        initVideoView();
    }

    @Override
    public void onSubmitForResult(BaseResponse model) {
        // The list is not reloaded here, so the submit button stays visible until a later reload
        // recomputes selected.
        ToastUtil.showToast("提交成功");
    }

    @Override
    public void onDeleteForResult(BaseResponse model) {
        mIJoinVideoPresenter.videoCollectList(competitionId, signupId);
        ToastUtil.showToast("删除成功");
    }

    @Override
    public void onUserInfoGet(UserInfoModel model) {
        // Caches the whole user info as JSON under "USER_INFO" and keeps its domain for URL
        // stripping and for the match-info screen.
        if (model != null && model.getData() != null) {
            PreferenceHelper.setPreference(SysApplication.getInstance(), "USER_INFO", JsonUtil.objectToJson(model));
            domain = model.getData().getDomain();
        }
    }

    @Override
    public void onSaveVideoResponse(BaseResponse model) {
        mIJoinVideoPresenter.videoCollectList(competitionId, signupId);
        ToastUtil.showToast("保存成功");
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example by leaving full screen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter results from reaching the destroyed activity. Unregistering
        // pairs with the register call in initView so EventBus drops its reference.
        mIJoinVideoPresenter.detach();
        EventBus.getDefault().unregister(this);
    }
}
