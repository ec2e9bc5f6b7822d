/*
 * Plays one track's audio while showing its pictures in a swipeable pager. initView reads the
 * track from the launching intent, then builds the toolbar, pager, seek bar, volume-icon table and
 * player in that order. The play button toggles playback, starting from a cached file or streaming
 * the URL. Seek bar progress is counted in seconds and is shared with the player, which is handed
 * this activity as its ITrackPlayView. Picture taps arrive over EventBus and system-setting
 * changes through a content observer, until onDestroy releases the player and both subscriptions.
 */
package com.velreto.genwolian.cn.activity.tracklplay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.track.model.TrackModel;
import com.velreto.genwolian.cn.activity.tracklplay.TrackPageAdapter;
import com.velreto.genwolian.cn.activity.tracklplay.media.Player;
import com.velreto.genwolian.cn.activity.tracklplay.model.Tap;
import com.velreto.genwolian.cn.activity.tracklplay.presenter.ITrackPlayPresenter;
import com.velreto.genwolian.cn.activity.tracklplay.presenter.TrackPlayPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.retrofit.DownLoadManager;
import com.velreto.genwolian.cn.ui.IndicatorView;
import com.velreto.genwolian.cn.ui.ScalePageTransformer;
import com.velreto.genwolian.cn.ui.photoview.ImagePhoto;
import com.velreto.genwolian.cn.utils.DurationUtil;
import com.velreto.genwolian.cn.utils.NetUtils;
import com.velreto.genwolian.cn.utils.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackPlayActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, ITrackPlayView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.indicatorView)
    IndicatorView mIndicatorView;
    @BindView(R.id.duration)
    TextView mDuration;
    @BindView(R.id.total_duration)
    TextView mTotalDuration;
    @BindView(R.id.btn_play)
    ImageView mBtnPlay;
    @BindView(R.id.volume)
    ImageView mVolume;
    @BindView(R.id.play_status)
    ImageView mPlayStatus;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;

    private Player player;

    private SettingsContentObserver mSettingsContentObserver;//系统设置(音量)变化观察类
    private ITrackPlayPresenter mITrackPlayPresenter;

    /**
     * Track taken from the intent extra "tracks"; every later init step and the play button read
     * it, so it must be set first.
     */
    TrackModel.Data.Tracks tracks;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_play);
    }

    /**
     * Order matters: tracks is read before anything else, and initArray runs before initMedia
     * because initMedia calls changeVolume, which indexes imageArray.
     */
    @Override
    public void initView() {
        super.initView();
        tracks = (TrackModel.Data.Tracks) getIntent().getSerializableExtra("tracks");

        initToolbar();

        initViewpager();

        initSeekBar();

        initArray();

        initMedia();

        // The total-duration label uses the same seconds value that initSeekBar sets as the seek
        // bar's maximum.
        mTotalDuration.setText(DurationUtil.StrToS("" + tracks.getDuration()));

        mBtnPlay.setOnClickListener(this);

        // The presenter receives the downMusic and clickMusic calls from onClick; its first
        // argument is passed as null here.
        mITrackPlayPresenter = new TrackPlayPresenterImpl(null, this);

        EventBus.getDefault().register(this);

        registerVolumeChangeReceiver();
    }

    /**
     * Seek bar units are seconds: the maximum is the track duration, and onStopTrackingTouch
     * multiplies progress by 1000 for the player's millisecond seek.
     */
    private void initSeekBar() {
        mSeekBar.setMax(tracks.getDuration());
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Volume icon resource ids, copied in order from the progress_image array; changeVolume picks
     * one by volume ratio.
     */
    int[] imageArray;

    private void initArray() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.progress_image);
        int len = typedArray.length();
        imageArray = new int[len];
        for (int i = 0; i < len; i++) {
            imageArray[i] = typedArray.getResourceId(i, 0);
        }
        // The ids are already copied into imageArray, so the TypedArray can be recycled here.
        typedArray.recycle();
    }

    private void initMedia() {
        // The player gets the seek bar and this activity as its ITrackPlayView; changeVolume then
        // sets the initial volume icon.
        player = new Player(mSeekBar, this);
        player.setTrackPlayView(this);

        changeVolume(this);
    }

    void initToolbar() {
        setSupportActionBar(mToolbar);
        setTitle("");
        mTitle.setText("" + tracks.getName());
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void initViewpager() {
        String[] imageUrls = new String[tracks.getTrack_pictures().size()];
        for (int i = 0; i < tracks.getTrack_pictures().size(); i++) {
            // Every picture URL gets the same fixed query suffix appended before it reaches the
            // adapter.
            imageUrls[i] = tracks.getTrack_pictures().get(i).getUrl() + "?imageMogr2/size-limit/80k!/thumbnail/1000x";
        }
        // A single picture hides the indicator; with no pictures it stays visible with a total of
        // zero.
        if (tracks.getTrack_pictures().size() == 1)
            mIndicatorView.setVisibility(View.GONE);
        mIndicatorView.setTotalIndic(imageUrls.length);
        // Keeps up to four pages on each side built, so neighbouring pages stay ready while the
        // transformer scales them.
        mViewPager.setOffscreenPageLimit(4);
        if (imageUrls.length >= 1) {
            mViewPager.setPageTransformer(true, new ScalePageTransformer());
            mIndicatorView.setCurrentIndic(0);
        }

        // Touches anywhere on the container are forwarded to the pager, so swipes outside the
        // pager's own bounds still change pages.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
        });

        mViewPager.setAdapter(new TrackPageAdapter(imageUrls, this));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with the selected picture.
                mIndicatorView.setCurrentIndic(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Applied only when the user lets go: onSeekProgress first updates the time label and
     * mCurrentPosition, then the player seeks in milliseconds, e.g. progress 75 seeks to 75000.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onSeekProgress(seekBar.getProgress());
        player.getPlayer().seekTo(seekBar.getProgress() * 1000);
    }

    /**
     * Toggles playback for the play button and the status icon. A fresh start happens when
     * mCurrentPosition is 0 or the player isn't prepared; otherwise play resumes where it paused.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
            case R.id.play_status: {
                if (StringUtils.isNullOrEmpty(tracks.getUrl())) {
                    ToastUtil.showToast("暂无曲谱");
                    return;
                }
                if (StringUtils.isNullOrEmpty(tracks.getName()) || StringUtils.isNullOrEmpty(tracks.getFormat())) {
                    ToastUtil.showToast("曲谱名或者曲谱格式不能为空");
                    return;
                }

                if (player.getPlayer().isPlaying() == true) {
                    player.pause();
                    mPlayStatus.setImageResource(R.drawable.ic_qp_off);
                } else {
                    // The icon switches to on before loading, so the no-network branch below has
                    // to switch it back off.
                    mPlayStatus.setImageResource(R.drawable.ic_qp_on);
                    if (mCurrentPosition == 0 || !player.isPrepared()) {
                        // The cache file is named name.format under DownLoadManager.cachePath, the
                        // same name passed to downMusic, so a later fresh start finds it here once
                        // downloaded.
                        File file = new File(DownLoadManager.cachePath + tracks.getName() + "." + tracks.getFormat());
                        if (!file.exists()) {
                            if (!NetUtils.isNetOpen()) {
                                ToastUtil.showToast("请检查您的网络状态");
                                mPlayStatus.setImageResource(R.drawable.ic_qp_off);
                                return;
                            } else {
                                player.playUrl(tracks.getUrl());
                                mITrackPlayPresenter.downMusic(tracks.getUrl(), tracks.getName() + "." + tracks.getFormat());
                            }
                        } else
                            player.playUrl(file.getAbsolutePath());

                        // clickMusic runs on each fresh start, cached or streamed, but not on
                        // resume.
                        mITrackPlayPresenter.clickMusic(tracks.getId());
                    } else
                        player.play();
                }
            }
            break;
        }
    }

    /**
     * Last reported playback second; 0 forces a fresh start on the next play click, and
     * onCompletion resets it to 0.
     */
    private int mCurrentPosition = 0;

    @Override
    public void onSeekProgress(int seconds) {
        mCurrentPosition = seconds;
        mDuration.setText(DurationUtil.StrToS("" + seconds));
    }

    @Override
    public void onCompletion() {
        // Resetting to 0 makes the next play click reload the source instead of resuming.
        onSeekProgress(0);
        mSeekBar.setProgress(0);
        player.getPlayer().seekTo(0);
        mPlayStatus.setImageResource(R.drawable.ic_qp_off);
    }

    /**
     * Delivered on the main thread; opens the photo viewer over the tapped picture set at its
     * start position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageTap(Tap tap) {
        ImagePhoto imagePhoto = new ImagePhoto(this, tap.getImgs(), tap.getStartPosition());
        imagePhoto.show();
    }

    private void registerVolumeChangeReceiver() {
        // new Handler() binds to the calling thread's looper, so onChange runs there. Watching the
        // whole Settings.System tree with descendants means any system setting change, not only
        // volume, triggers a refresh.
        mSettingsContentObserver = new SettingsContentObserver(this, new Handler());
        getApplicationContext().getContentResolver()
                .registerContentObserver(
                        Settings.System.CONTENT_URI, true,
                        mSettingsContentObserver);
    }

    private void unregisterVolumeChangeReceiver() {
        getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
    }

    public class SettingsContentObserver extends ContentObserver {
        /**
         * Weak reference so the observer does not keep the activity reachable.
         */
        WeakReference<Context> context;

        public SettingsContentObserver(Context context, Handler handler) {
            super(handler);
            this.context = new WeakReference<>(context);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            changeVolume(context.get());
        }
    }

    /**
     * Hides the icon at volume 0, shows progress_52 at maximum, and otherwise picks
     * imageArray[round(length / max × current) − 1]. Example: 10 images, max 15, current 7 gives
     * 4.67, rounded half-up to 5, so imageArray[4].
     */
    void changeVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        System.out.println("currVolume:" + currVolume);

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mVolume.setVisibility(View.VISIBLE);

        // 按当前音量占比换算出对应的进度图片序号
        BigDecimal b = new BigDecimal(imageArray.length / (double) maxVolume * currVolume)
                .setScale(0, BigDecimal.ROUND_HALF_UP);

        if (currVolume == 0) {
            mVolume.setVisibility(View.GONE);
        } else if (currVolume == maxVolume) {
            mVolume.setImageResource(R.drawable.progress_52);
        } else {
            mVolume.setImageResource(imageArray[b.intValue() - 1]);
        }
    }

    @Override
    protected void onDestroy() {
        if (player.getPlayer() != null) {
            player.stop();
            player.stopPlay();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        player.destroy();
        unregisterVolumeChangeReceiver();
    }
}
