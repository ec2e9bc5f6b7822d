/*
 * Plays one video passed in the intent, lists related videos, and lets the user follow or share
 * that video. The screen is filled at once from the MediaList extra, after which the presenter
 * loads the related videos. Tapping a related entry opens another instance of this screen for that
 * entry. Following needs a login: logged-in users send the request straight away, while others are
 * sent to TrendActivity, and a ClickFocus event arriving through EventBus repeats the request.
 * Sharing first downloads a thumbnail through the presenter, then loadBitmapByUrl shares the
 * details link with that bitmap.
 */
package com.velreto.genwolian.cn.activity.video.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.launch.view.TrendActivity;
import com.velreto.genwolian.cn.activity.video.model.ClickFocus;
import com.velreto.genwolian.cn.activity.video.model.FocusModel;
import com.velreto.genwolian.cn.activity.video.model.RelatedModel;
import com.velreto.genwolian.cn.activity.video.model.VideoListModel;
import com.velreto.genwolian.cn.activity.video.presenter.IVideoCampusPresenter;
import com.velreto.genwolian.cn.activity.video.presenter.VideoCampusPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.utils.DeviceUtils;
import com.velreto.genwolian.cn.utils.LoginIntercept;
import com.velreto.genwolian.cn.utils.ToastUtil;
import com.velreto.genwolian.cn.utils.WXSharedUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCampusActivity extends BaseActivity implements IVideoCampusView, View.OnClickListener {
    @BindView(R.id.videoplayer)
    JzvdStd mVideoPlayer;
    @BindView(R.id.video_title)
    TextView mTitle;
    @BindView(R.id.degree)
    TextView mDegree;
    @BindView(R.id.list)
    LinearLayout mListLayout;
    @BindView(R.id.layout_follow)
    View mLayoutFollow;
    @BindView(R.id.tv_follow)
    TextView mFollowText;
    @BindView(R.id.shared_pyq)
    ImageView mSharedPyq;
    @BindView(R.id.shared_wx)
    ImageView mSharedWx;
    @BindView(R.id.layout_visibility)
    View mLayoutVisibility;
    String videoTitle;
    /**
     * The video this screen shows, read from the "video" extra; its id drives every presenter call
     * and the share link.
     */
    VideoListModel.Data.MediaList model;
    String videoIntroduce;
    /**
     * Picture URL with a fixed suffix appended, used only as the source of the share bitmap.
     */
    String videoImage;
    boolean isFollow;
    IVideoCampusPresenter mIVideoPresenter;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_video);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void initView() {
        super.initView();
        ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
        // Integer division truncates before scaling: a width of 1080 gives 1080 / 16 = 67, and 67
        // * 9 = 603 rather than 607.
        layoutParams.height = DeviceUtils.getScreenWidth(this) / 16 * 9;
        mVideoPlayer.setLayoutParams(layoutParams);
        // Every later step reads this model, so the screen needs the extra to be present.
        model = (VideoListModel.Data.MediaList) getIntent().getSerializableExtra("video");
        // The local loadVideoInfo fills the title, introduction, follow label and player from the
        // extra before any network call, so content shows at once.
        loadVideoInfo(model);
        mIVideoPresenter = new VideoCampusPresenterImpl(this, this);
        mIVideoPresenter.loadVideoInfo(model.getId());
        mSharedPyq.setOnClickListener(this);
        mSharedWx.setOnClickListener(this);
        mLayoutFollow.setOnClickListener(this);
        // Registering is what lets onClickFocusEvent receive ClickFocus events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    public void loadVideoInfo(VideoListModel.Data.MediaList model){
        videoTitle = model.getTitle();
        videoIntroduce = model.getIntroduce();
        videoImage = model.getPicture_url() + "/imageView2/2/w/80/h/60";
        mTitle.setText(videoTitle);
        mDegree.setText(videoIntroduce);
        // The focus field is compared as the string "1"; any other value, including null, shows
        // the unfollowed label.
        if ("1".equals(model.getFocus())){
            mFollowText.setText("已关注");
        } else {
            mFollowText.setText("关注");
        }
        Glide.with(this).load(model.getPicture_url()).error(R.drawable.bg_video_loadding).placeholder(R.drawable.bg_video_loadding).into(mVideoPlayer.thumbImageView);
        mVideoPlayer.setUp(model.getVideo_url(), model.getTitle(), 0);
    }
    @Override
    public void onLoadRelatedModelInfo(RelatedModel mRelatedModel) {
        // Clearing first keeps repeated deliveries from stacking duplicate entries.
        mListLayout.removeAllViews();
        for (int i = 0; i < mRelatedModel.getData().getVideo_list().size(); i++){
            View v = LayoutInflater.from(this).inflate(R.layout.layout_related_recommen,null);
            // Inside the loop, this local ImageView named videoImage shadows the String field of
            // the same name.
            ImageView videoImage = v.findViewById(R.id.video_image);
            TextView title = v.findViewById(R.id.title);
            TextView introduce = v.findViewById(R.id.introduce);
            RelativeLayout layout = v.findViewById(R.id.click_layout);
            title.setText(mRelatedModel.getData().getVideo_list().get(i).getTitle());
            introduce.setText(mRelatedModel.getData().getVideo_list().get(i).getIntroduce());
            Glide.with(this).load(mRelatedModel.getData().getVideo_list().get(i).getPicture_url()).error(R.drawable.bg_news_loadding).placeholder(R.drawable.bg_news_loadding).into(videoImage);
            // A final copy of i lets each click listener open its own entry.
            final int index = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap starts a new instance of this activity with the chosen entry as its
                    // "video" extra.
                    Intent intent = new Intent(VideoCampusActivity.this, VideoCampusActivity.class);
                    intent.putExtra("video", mRelatedModel.getData().getVideo_list().get(index));
                    startActivity(intent);
                }
            });
            mListLayout.addView(v);
        }
    }

    @Override
    public void onFocus(FocusModel focusModel) {
        // A status of "1" means the request went through; data is turned into a string, so both a
        // number 1 and a string "1" count as followed.
        if (focusModel.getStatus().equals("1")) {
            if ("1".equals(focusModel.getData() + "")) {
                mFollowText.setText("已关注");
            } else {
                mFollowText.setText("关注");
            }
        } else {
            // For any other status, the server message is shown and the label is left as it was.
            ToastUtil.showToast(focusModel.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickFocusEvent(ClickFocus clickFocus) {
        // Delivered on the main thread, this event repeats the follow request for the current
        // video.
        mIVideoPresenter.loadFocus(model.getId());
    }

    @Override
    public void loadBitmapByUrl(Bitmap bitmap, int type) {
        // type is whatever onClick passed to loadBitmap, 0 for the wx button and 1 for the pyq
        // button; the link carries this video's id.
        WXSharedUtils.getInstance(this).shareWebpage(type, "http://api.video.example/v2/app/campus/video/details?id=" + model.getId(), videoTitle, videoIntroduce, bitmap);
    }

    @Override
    public void onBackPressed() {
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_follow:
                // Without a login, no request is sent here; the className extra names the
                // ClickFocus event class, and onClickFocusEvent sends the request when that event
                // arrives.
                if (LoginIntercept.getInstance(this).isLogin()) {
                    mIVideoPresenter.loadFocus(model.getId());
                } else {
                    Intent intent = new Intent(this, TrendActivity.class);
                    intent.putExtra("className", "eventBus:com.velreto.genwolian.cn.activity.video.model.ClickFocus");
                    startActivity(intent);
                }
                break;
            case R.id.shared_wx:
                mIVideoPresenter.loadBitmap(videoImage, 0);
                break;
            case R.id.shared_pyq:
                mIVideoPresenter.loadBitmap(videoImage, 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops ClickFocus events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        mIVideoPresenter.detach();
    }


}
