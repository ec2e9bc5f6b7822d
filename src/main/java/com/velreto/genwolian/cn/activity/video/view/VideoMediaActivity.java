/*
 * Shows one video: it plays the video, lists related videos, and lets the user follow and share
 * it. initView sizes the player, builds the presenter and asks it to load the video named by the
 * id extra. The presenter answers through onLoadVideoInfo, onLoadRelatedModelInfo, onFocus and
 * loadBitmapByUrl, which fill the views. The share buttons ask the presenter for a thumbnail
 * bitmap, and its callback does the sharing. The follow button calls loadFocus when logged in;
 * otherwise it opens TrendActivity, and a later ClickFocus event repeats the request. The
 * presenter must exist before onNewIntent or any click runs, and the EventBus registration made in
 * initView is dropped in onDestroy.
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
import com.velreto.genwolian.cn.activity.video.model.VideoModel;
import com.velreto.genwolian.cn.activity.video.presenter.IVideoPresenter;
import com.velreto.genwolian.cn.activity.video.presenter.VideoPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.utils.DeviceUtils;
import com.velreto.genwolian.cn.utils.LoginIntercept;
import com.velreto.genwolian.cn.utils.ToastUtil;
import com.velreto.genwolian.cn.utils.WXSharedUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMediaActivity extends BaseActivity implements IVideoView, View.OnClickListener {

    @BindView(R.id.videoplayer)
    JzvdStd mVideoPlayer;

    @BindView(R.id.video_title)
    TextView mTitle;

    @BindView(R.id.degree)
    TextView mDegree;

    @BindView(R.id.list)
    LinearLayout mListLayout;

    @BindView(R.id.layout_visibility)
    View mLayoutVisibility;

    @BindView(R.id.shared_pyq)
    ImageView mSharedPyq;

    @BindView(R.id.shared_wx)
    ImageView mSharedWx;

    @BindView(R.id.layout_follow)
    View mLayoutFollow;

    @BindView(R.id.tv_follow)
    TextView mFollowText;

    IVideoPresenter mIVideoPresenter;

    /**
     * Video id from the launching intent, replaced by onNewIntent; it is used for loading, for
     * following and for the share link.
     */
    String id;
    boolean isFollow;

    /**
     * Kept from the last loaded video so that a later share can use them; these stay null until
     * onLoadVideoInfo has run.
     */
    String videoTitle;
    String videoIntroduce;
    String videoImage;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_video);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent does not change getIntent(), so the new id is read from the argument and the
        // same activity reloads with it.
        id = intent.getStringExtra("id");
        mIVideoPresenter.loadVideoInfo(id);
    }

    @Override
    public void initView() {
        super.initView();
        ViewGroup.LayoutParams params = mVideoPlayer.getLayoutParams();
        // Keeps a 16:9 player: with a 1080 px wide screen the height is 1080 / 16 * 9 = 603 px;
        // dividing first truncates, so 1000 gives 62 * 9 = 558.
        params.height = DeviceUtils.getScreenWidth(this) / 16 * 9;
        mVideoPlayer.setLayoutParams(params);
        id = getIntent().getStringExtra("id");

        // The presenter is created only here, so onNewIntent and the click handlers rely on
        // initView having run first.
        mIVideoPresenter = new VideoPresenterImpl(this, this);
        mIVideoPresenter.loadVideoInfo(id);

        mSharedPyq.setOnClickListener(this);
        mSharedWx.setOnClickListener(this);
        mLayoutFollow.setOnClickListener(this);
        // Registers for the ClickFocus event that onClickFocusEvent handles; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLoadVideoInfo(VideoModel dataModel) {
        videoTitle = dataModel.getData().getTitle();
        videoIntroduce = dataModel.getData().getIntroduce();
        // The share thumbnail is the picture URL with a fixed suffix appended, and it is what
        // onClick passes to loadBitmap.
        videoImage = dataModel.getData().getPicture_url() + "/imageView2/2/w/80/h/60";

        mTitle.setText(videoTitle);
        mDegree.setText(videoIntroduce);
        // A focus value of "1" shows the followed label; any other value, null included, shows the
        // follow label.
        if ("1".equals(dataModel.getData().getFocus())) {
            mFollowText.setText("已关注");
        } else {
            mFollowText.setText("关注");
        }

        // The cover goes into the player's thumbnail view, and the loading drawable is shown while
        // it loads and if loading fails.
        Glide.with(this)
                .load(dataModel.getData().getPicture_url())
                .error(R.drawable.bg_video_loadding)
                .placeholder(R.drawable.bg_video_loadding)
                .into(mVideoPlayer.thumbImageView);
        mVideoPlayer.setUp(dataModel.getData().getVideo_url(), dataModel.getData().getTitle(), 0);
    }

    @Override
    public void onLoadRelatedModelInfo(final RelatedModel mRelatedModel) {
        // Clears earlier rows so that a reload replaces the list instead of appending to it; an
        // empty list leaves the layout empty.
        mListLayout.removeAllViews();
        for (int i = 0; i < mRelatedModel.getData().getVideo_list().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_related_recommen, null);
            ImageView imageView = view.findViewById(R.id.video_image);
            TextView title = view.findViewById(R.id.title);
            TextView introduce = view.findViewById(R.id.introduce);
            RelativeLayout layout = view.findViewById(R.id.click_layout);

            title.setText(mRelatedModel.getData().getVideo_list().get(i).getTitle());
            introduce.setText(mRelatedModel.getData().getVideo_list().get(i).getIntroduce());
            Glide.with(this)
                    .load(mRelatedModel.getData().getVideo_list().get(i).getPicture_url())
                    .error(R.drawable.bg_news_loadding)
                    .placeholder(R.drawable.bg_news_loadding)
                    .into(imageView);

            // The anonymous listener needs an effectively final copy of the index to pick the
            // clicked item later.
            final int finalI = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening a related video starts this same activity with that video's id; if
                    // the activity is reused, the id arrives through onNewIntent.
                    Intent intent = new Intent(VideoMediaActivity.this, VideoMediaActivity.class);
                    intent.putExtra("id", mRelatedModel.getData().getVideo_list().get(finalI).getId());
                    startActivity(intent);
                }
            });
            mListLayout.addView(view);
        }
    }

    @Override
    public void onFocus(FocusModel mFocusModel) {
        // A status of "1" counts as success. The data is concatenated with "" so it can be
        // compared with "1" whatever its type. Any other status shows the server message as a
        // toast.
        if (mFocusModel.getStatus().equals("1")) {
            if ("1".equals(mFocusModel.getData()+"")){
                mFollowText.setText("已关注");
            }else{
                mFollowText.setText("关注");
            }
        } else {
            ToastUtil.showToast(mFocusModel.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickFocusEvent(ClickFocus event) {
        // Repeats the follow request after the TrendActivity detour, using the current id.
        mIVideoPresenter.loadFocus(id);
    }

    @Override
    public void loadBitmapByUrl(Bitmap bitmap, int sceneType) {
        // Called back with the bitmap loaded from videoImage. The scene type given to loadBitmap
        // is passed on unchanged, so the share target matches the button that was pressed.
        WXSharedUtils.getInstance(this).shareWebpage(sceneType, "http://api.example/v2/app/video/details?id=" + id
                , videoTitle
                , videoIntroduce
                , bitmap);
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, for example to leave full screen, the
        // activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player when the screen is paused, so playback does not continue off
        // screen.
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shared_pyq:
                // The pyq button passes scene 1 and the wx button passes scene 0; the number comes
                // back unchanged in loadBitmapByUrl.
                mIVideoPresenter.loadBitmap(videoImage, 1);
                break;
            case R.id.shared_wx:
                mIVideoPresenter.loadBitmap(videoImage, 0);
                break;
            case R.id.layout_follow:
                //关注
                if(LoginIntercept.getInstance(VideoMediaActivity.this).isLogin()){
                    mIVideoPresenter.loadFocus(id);
                }else{
                    // When logged out, TrendActivity gets a className extra that names the
                    // ClickFocus event, the event type that onClickFocusEvent receives.
                    Intent intent = new Intent(VideoMediaActivity.this, TrendActivity.class);
                    intent.putExtra("className", "eventBus:com.velreto.genwolian.cn.activity.video.model.ClickFocus");
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here means no ClickFocus event reaches the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
