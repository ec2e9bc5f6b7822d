/*
 * Runs a screen that records a competition video with the camera, or imports one from the device,
 * and submits it as an entry. Tapping start shows a three-second countdown. MediaHandler then
 * starts the recorder and ticks once a second, adding to mTimeElapsed until the user stops or the
 * maximum time is reached. A finished or imported file is uploaded once the presenter supplies an
 * upload token. After the user names the work in a title dialog, a VideoTitleEvent triggers
 * saveVideo. mRecordStatus is shared by the click, handler, back and lifecycle code. The recorder
 * is rebuilt in onResume and released in onPause.
 */
package com.velreto.genwolian.cn.activity.match.home.view.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.course.model.CourseSuccess;
import com.velreto.genwolian.cn.activity.match.home.model.event.VideoTitleEvent;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.plugin.VideoPlugin;
import com.velreto.genwolian.cn.plugin.helper.MediaRecorderBase;
import com.velreto.genwolian.cn.plugin.helper.MediaRecorderSystem;
import com.velreto.genwolian.cn.plugin.model.QiniuModel;
import com.velreto.genwolian.cn.plugin.model.ResetModel;
import com.velreto.genwolian.cn.plugin.presenter.IPluginPresenter;
import com.velreto.genwolian.cn.plugin.presenter.PluginPresenterImpl;
import com.velreto.genwolian.cn.plugin.util.ConvertToUtils;
import com.velreto.genwolian.cn.plugin.util.DeviceUtils;
import com.velreto.genwolian.cn.plugin.util.FileUtils;
import com.velreto.genwolian.cn.plugin.view.IPluginView;
import com.velreto.genwolian.cn.plugin.view.ProgressView;
import com.velreto.genwolian.cn.plugin.view.TimerView;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.ui.CustomDialog;
import com.velreto.genwolian.cn.ui.kprogresshud.KProgressHUD;
import com.velreto.genwolian.cn.utils.QiniuUploadUtil;
import com.velreto.genwolian.cn.utils.ToastUtil;
import com.velreto.genwolian.cn.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 微课录制
 */

public class JoinVideoPluginActivity extends BaseActivity implements View.OnClickListener, IPluginView {
    /**
     * Message codes handled by handleRecorderMessage. The countdown runs 33, then 32, then 31,
     * then MESSAGE_STARTRECORD, one second apart. Code -1, posted from initMediaRecorder, prepares
     * the recorder.
     */
    private static final int MESSAGE_STARTRECORD = 1;
    private static final int MESSAGE_FINISHRECORD = 2;
    private static final int MESSAGE_TIMER = 9;
    private static final int MESSAGE_COUNTDOWN_1 = 31;
    private static final int MESSAGE_COUNTDOWN_2 = 32;
    private static final int MESSAGE_COUNTDOWN_3 = 33;
    /**
     * Request code passed to startActivityForResult when the video picker is opened.
     */
    public static final int REQUEST_CODE_IMPORT_VIDEO = 998;
    /**
     * Recording state: 0 means nothing started, 1 means the countdown or the recording is running,
     * 2 means the recording has stopped and waits for finish or reset.
     */
    public int mRecordStatus = 0;
    /**
     * Whole seconds recorded so far. It rises by one on each MESSAGE_TIMER while the status is 1,
     * is checked against the minimum when the user stops, and against the maximum to end the take
     * automatically.
     */
    public int mTimeElapsed;
    private String competitionId;
    private CheckBox mCameraToggleButton;
    private CheckBox mCameraFlashButton;
    private MediaRecorderSystem mMediaRecorder;
    private SoundPool mSoundPool;// 提示音
    /**
     * Index 0 holds the start tip sound and index 1 the end sound; both are loaded in
     * initMediaRecorder.
     */
    private int[] mSoundIds;
    private SurfaceView mSurfaceView;
    private TimerView mTimeLeftTimeView;
    private ProgressView mProgressView;
    private ImageView mImgStartOrPauseImageView;
    private ImageView mFinishRecordImageView;
    private ImageView mBackImageView;

    private TimerView mTimeElapsedTimerView;
    private MyOrientationEventListener mOrientationListener;
    /**
     * Last rotation passed to the recorder, so only changes are forwarded.
     */
    private int mOrientationCompensation = 0;
    private ImageView mImportRecordImageView;
    private TextView mCountDownTextView;
    /**
     * File that gets a thumbnail and is uploaded; a successful import replaces it with the picked
     * file's path.
     */
    private String filePath = MediaRecorderBase.getOutputPath() + "gwl.mp4";
    private String imagePath = MediaRecorderBase.getOutputPath() + "gwl_thumb.png";
    private boolean finishTag;
    /**
     * When true, onPause skips releasing the recorder; onPause always sets it back to false
     * afterwards.
     */
    private volatile boolean mReleased;
    private IPluginPresenter mPluginPresenter;
    /**
     * Storage key from a successful upload, later sent to saveVideo together with the title.
     */
    private String videoKey;
    private LinearLayout mLayoutBottom;
    private MediaHandler mHandler;
    private int paramType;
    /**
     * Holds the activity only weakly, so delayed countdown and timer messages do not keep it
     * alive. Messages that arrive after the activity is collected are dropped. Messages are
     * handled on the looper of the thread that created the handler.
     */
    private static class MediaHandler extends Handler {
        private WeakReference<JoinVideoPluginActivity> mContext;

        public MediaHandler(JoinVideoPluginActivity activity) {
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mContext.get() != null) {
                mContext.get().handleRecorderMessage(msg);
            }
        }
    }
    private String signupId;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // 保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created before initView runs, because initMediaRecorder posts its prepare message
        // through this handler.
        mHandler = new MediaHandler(this);
        // Both ids come from the launching intent and are passed to saveVideo when the work is
        // saved.
        competitionId = getIntent().getStringExtra("competitionId");
        signupId = getIntent().getStringExtra("signupId");
        loadViews();
        paramType = getIntent().getIntExtra("paramType", 0);

    }

    @Override
    public void initView() {
        super.initView();
        initSurfaceView();
        initMediaRecorder();
        mPluginPresenter = new PluginPresenterImpl(this, this);
        EventBus.getDefault().register(this);
    }

    private void loadViews() {
        // Created and enabled before any layout or recorder exists; it is disabled again for the
        // length of a take.
        mOrientationListener = new MyOrientationEventListener(this);
        mOrientationListener.enable();

        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.plugin_media_recorder);

        mSurfaceView = findViewById(R.id.record_preview);
        mCameraToggleButton = findViewById(R.id.record_camera_switcher);
        mProgressView = findViewById(R.id.record_progress);
        mCameraFlashButton = findViewById(R.id.record_camera_led);
        mImgStartOrPauseImageView = findViewById(R.id.img_start);
        mFinishRecordImageView = findViewById(R.id.img_finish);
        mBackImageView = findViewById(R.id.title_left);
        mTimeElapsedTimerView = findViewById(R.id.title_text);
        mTimeLeftTimeView = findViewById(R.id.time);
        mImportRecordImageView = findViewById(R.id.record_import);
        mCountDownTextView = findViewById(R.id.timer_text);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        // Hidden until recording starts. Its maximum is the match maximum in seconds, so each
        // timer tick moves it one step.
        mProgressView.setVisibility(View.INVISIBLE);
        mProgressView.setMax(VideoPlugin.getMatchMaxTime());
        mBackImageView.setOnClickListener(this);
        mImgStartOrPauseImageView.setOnClickListener(this);
        mFinishRecordImageView.setOnClickListener(this);
        mImportRecordImageView.setOnClickListener(this);
        try {
            // Shows the full allowed time on the countdown label. An OutOfMemoryError while
            // formatting is only logged.
            mTimeLeftTimeView.setText(ConvertToUtils.getTextTime(VideoPlugin.getMatchMaxTime()));
        } catch (OutOfMemoryError e) {
            Log.e("MediaRecorderActivity", "" + e.getMessage());
        }
        // The minute figure uses integer division, so a maximum of 150 seconds is shown as 2
        // minutes.
        ToastUtil.showToast("视频录制时间不能低于" + VideoPlugin.getMinTime() + "秒,不能超过" + (VideoPlugin.getMatchMaxTime()/60) + "分钟");
    }

    private void initSurfaceView() {
        // calculator surfaceView size
        int sw = DeviceUtils.getScreenWidth(this);
        // Gives the preview a 3:4 portrait shape with full screen width, for example 1080 wide and
        // 1440 high. The bottom panel takes the rest of the height, so a 1920 screen leaves 480.
        int cameraHeight = sw * 4 / 3;
        int screenHeight = DeviceUtils.getScreenHeight(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        lp.width = sw;
        lp.height = cameraHeight;
        mSurfaceView.setLayoutParams(lp);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutBottom.getLayoutParams();
        layoutParams.width = sw;
        layoutParams.height = screenHeight - cameraHeight;
        mLayoutBottom.setLayoutParams(layoutParams);
    }

    @SuppressLint("InlinedApi")
    private void initMediaRecorder() {

        // This method runs from initView and again on every resume, so any earlier sound pool is
        // released before a new one is built.
        mSoundIds = new int[2];
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        mSoundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        mSoundIds[0] = mSoundPool.load(this, R.raw.tip, 1); // 开始录制
        mSoundIds[1] = mSoundPool.load(this, R.raw.ding, 1); // 录制结束

        mMediaRecorder = new MediaRecorderSystem();
        // The camera switch is wired only when a front camera exists. The flash button is hidden
        // while the front camera is active.
        final boolean supportFrontCamera = MediaRecorderBase.isSupportFrontCamera();
        if (supportFrontCamera) {
            mCameraToggleButton.setOnClickListener(this);
            mMediaRecorder.setCameraModel(VideoPlugin.mDefaultCamera);
            mCameraFlashButton.setVisibility(mMediaRecorder.isFrontCamera() ? View.INVISIBLE : View.VISIBLE);
        } else {
            mCameraToggleButton.setVisibility(View.INVISIBLE);
        }

        // Without an LED flash the button is removed from the layout, and no listener is set.
        if (DeviceUtils.isSupportCameraLedFlash(getPackageManager())) {
            mCameraFlashButton.setOnClickListener(this);
        } else {
            mCameraFlashButton.setVisibility(View.GONE);
        }
        // Makes sure the recorder's output directory exists before recording.
        File outputFile = new File(MediaRecorderBase.getOutputPath());
        if (!FileUtils.checkFile(outputFile)) {
            outputFile.mkdirs();
        }

        // The preview surface must be attached before the delayed prepare message runs.
        mMediaRecorder.setSurfaceHolder(mSurfaceView.getHolder());

        // Prepare is posted as message -1 rather than called directly. On devices matched by these
        // two checks it waits 2000 ms; otherwise it runs right after the current setup finishes.
        if (DeviceUtils.isVivo() || DeviceUtils.isDevice("sm705")) {
            mHandler.sendEmptyMessageDelayed(-1, 2000);
        } else {
            mHandler.sendEmptyMessageDelayed(-1, 0);
        }

    }

    /**
     * 开始录制
     */
    private void startRecord() {
        // Freezes orientation updates so the recorder keeps one rotation for the whole take. The
        // status becomes 1 at the start of the countdown, so a second tap already goes to the stop
        // branch.
        mOrientationListener.disable();
        mRecordStatus = 1;
        mCountDownTextView.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessage(MESSAGE_COUNTDOWN_3);
        mImportRecordImageView.setVisibility(View.INVISIBLE);    // 隐藏视频导入按钮
        mCameraToggleButton.setVisibility(View.INVISIBLE);
        // The start tip sound plays as the countdown begins, not when recording actually starts.
        mSoundPool.play(mSoundIds[0], 1, 1, 0, 0, 1);
    }

    /**
     * 结束录制
     */
    private void stopRecord() {
        // Re-enables orientation tracking and clears the shared prepared flag after the recorder
        // stops.
        if (mMediaRecorder != null) {
            mOrientationListener.enable();
            mMediaRecorder.stopRecord();
            MediaRecorderBase.setPrepared(false);
        }
    }

    /**
     * 重置录制
     */
    private void resetRecord() {
        // Returns the screen to its idle state: the count-down label back at the maximum, the
        // count-up label at 0, the finish button hidden, the start icon restored, and status and
        // elapsed time at 0. The recorder is then stopped. No file is deleted here.
        mProgressView.setVisibility(View.INVISIBLE);
        // 2 倒计时模式，1 正计时模式
        mTimeLeftTimeView.setTime(2, VideoPlugin.getMatchMaxTime(), 0);
        mTimeElapsedTimerView.setTime(1, VideoPlugin.getMatchMaxTime(), 0);
        mFinishRecordImageView.setVisibility(View.INVISIBLE);
        mImgStartOrPauseImageView.setImageResource(R.drawable.plugin_icon_start);
        mRecordStatus = 0;
        mTimeElapsed = 0;
        stopRecord();
    }

    @Override
    public void onLoadQiniuForResult(QiniuModel qiniuModel) {
        //1.取第一帧图像做为封面
        Bitmap bitmap = FileUtils.createVideoThumbnail(filePath, 480, 480);
        //2.保存封面
        if (bitmap != null) {
            try {
                FileUtils.saveBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //3.上传视频
        final KProgressHUD hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel("正在上传")
                .setMaxProgress(100)
                .show();
        // Uploads the current filePath using the token the presenter returned.
        QiniuUploadUtil.uploadVideo(filePath,
                qiniuModel.getData().getToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On success the key is kept first, then the title dialog opens. The
                        // chosen title arrives later through videoTitle.
                        if (info.isOK()) {
                            videoKey = key;
                            CustomDialog.showTitleDialog(JoinVideoPluginActivity.this, "填写作品名称");
                            hud.dismiss();
                        } else {
                            ToastUtil.showToast("保存失败");
                            hud.dismiss();
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                // Turns the fraction into a rounded whole percent; for example
                                // 0.4567 becomes 45.67, which rounds to 46.
                                BigDecimal val = new BigDecimal(percent * 100).setScale(0, BigDecimal.ROUND_HALF_UP);
                                hud.setProgress(Integer.parseInt(val.toString()));
                                Log.i("qiniu", Integer.parseInt(val.toString()) * 100 + ": " + percent);
                            }
                        }, null));
    }

    @Override
    public void onSaveVideoResponse(BaseResponse result) {
        // After the server saves the work, the caller gets RESULT_OK and this screen closes; a
        // refusal is shown and the screen stays.
        if (!"1".equals(result.getStatus())) {
            ToastUtil.showToast(result.getMessage());
            return;
        }
        setResult(RESULT_OK,new Intent());
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoTitle(VideoTitleEvent titleEvent) {
        // Only code "1" saves the work, using videoKey from the last successful upload; any other
        // code does nothing.
        if (titleEvent.getCode().equals("1")) {
            mPluginPresenter.saveVideo(null, competitionId, signupId, videoKey, titleEvent.getTitle());
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.record_camera_switcher:
                mMediaRecorder.switchCamera();
                // After a switch the flash button is shown only for the back camera.
                mCameraFlashButton.setVisibility(mMediaRecorder.isFrontCamera() ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.record_camera_led:
                mMediaRecorder.toggleFlashMode();
                break;
            case R.id.img_start: {
                // The start button cycles through three actions. At status 0 it begins the
                // countdown. At status 1 it stops the take once the minimum time is reached. At
                // status 2 it asks before resetting.
                if (mRecordStatus == 0) {
                    startRecord();
                } else if (mRecordStatus == 1) {
                    if (mTimeElapsed < VideoPlugin.getMinTime()) {
                        ToastUtil.showToast("录制时间不能低于" + VideoPlugin.getMinTime() + "秒");
                        return;
                    }
                    stopRecord();
                    mFinishRecordImageView.setVisibility(View.VISIBLE);
                    mImgStartOrPauseImageView.setImageResource(R.drawable.plugin_icon_reset);
                    mRecordStatus = 2;
                } else if (mRecordStatus == 2) {
                    // The negative button discards the take through resetRecord, and the positive
                    // button only closes the dialog. The dialog cannot be cancelled, so the user
                    // must pick one.
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.hint)
                            .setMessage(R.string.record_camera_exit_dialog_message)
                            .setNegativeButton(R.string.record_camera_cancel_dialog_yes, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    resetRecord();
                                }
                            }).setPositiveButton(R.string.record_camera_cancel_dialog_no, null).setCancelable(false).show();
                }
                break;
            }
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.img_finish: {
                // Requests an upload token; the upload itself continues in onLoadQiniuForResult.
                mPluginPresenter.loadQiniuToken();
                break;
            }
            case R.id.record_import: {
                // Opens the system chooser for any openable video; the result comes back to
                // onActivityResult.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
                // 选取视频后返回本画面
                startActivityForResult(Intent.createChooser(intent, getString(R.string.record_camera_import_video_choose)),
                        REQUEST_CODE_IMPORT_VIDEO);
                break;
            }

        }
    }

    private void handleRecorderMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_COUNTDOWN_3:
                mCountDownTextView.setText("3");
                // Each countdown step shows its digit and posts the next step 1000 ms later, so
                // recording starts about three seconds after the tap.
                mHandler.sendEmptyMessageDelayed(MESSAGE_COUNTDOWN_2, 1000);
                break;
            case MESSAGE_COUNTDOWN_2:
                mCountDownTextView.setText("2");
                mHandler.sendEmptyMessageDelayed(MESSAGE_COUNTDOWN_1, 1000);
                break;
            case MESSAGE_COUNTDOWN_1:
                mCountDownTextView.setText("1");
                mHandler.sendEmptyMessageDelayed(MESSAGE_STARTRECORD, 1000);
                break;
            case -1:
                // Prepares the recorder and preview on the surface attached in initMediaRecorder.
                mMediaRecorder.prepare();

                break;
            case MESSAGE_STARTRECORD:
                // The countdown is over. The progress bar and pause icon appear and recording
                // starts. Both labels are set from mTimeElapsed, which is 0 after a reset, and the
                // first tick is scheduled one second ahead.
                mProgressView.setVisibility(View.VISIBLE);
                mCountDownTextView.setVisibility(View.GONE);
                mImgStartOrPauseImageView.setVisibility(View.VISIBLE);
                mImgStartOrPauseImageView.setImageResource(R.drawable.plugin_icon_pause);
                mMediaRecorder.startRecord();
                mTimeElapsedTimerView.setTime(1, VideoPlugin.getMatchMaxTime(), mTimeElapsed);
                mTimeLeftTimeView.setTime(2, VideoPlugin.getMatchMaxTime(), mTimeElapsed);
                mHandler.sendEmptyMessageDelayed(MESSAGE_TIMER, 1000);
                break;
            case MESSAGE_TIMER:
                // A tick that arrives after the status has left 1 ends the chain without
                // scheduling another.
                if (mRecordStatus != 1) {
                    return;
                }
                mTimeElapsed++;
                mProgressView.setProgress(mTimeElapsed);
                mTimeElapsedTimerView.setTime(1, VideoPlugin.getMatchMaxTime(), mTimeElapsed);
                mTimeLeftTimeView.setTime(2, VideoPlugin.getMatchMaxTime(), mTimeElapsed);
                // With a 180-second maximum, the tick that makes mTimeElapsed 180 fails this test
                // and posts the finish message instead of another tick.
                if (mTimeElapsed < VideoPlugin.getMatchMaxTime()) {
                    mHandler.sendEmptyMessageDelayed(MESSAGE_TIMER, 1000);
                } else {
                    mHandler.sendEmptyMessage(MESSAGE_FINISHRECORD);
                }
                break;
            case MESSAGE_FINISHRECORD:
                // resetRecord stops the recorder and sets the status to 0 before the end sound
                // plays and the upload token is requested.
                resetRecord();
                if (mSoundPool != null) {
                    mSoundPool.play(mSoundIds[1], 1, 1, 0, 0, 1);
                }
                mPluginPresenter.loadQiniuToken();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // The returned URI is turned into a file path, which is used both for the duration
            // check and for the upload.
            String path = UriUtils.getPath(this, uri);
            // A short-lived MediaPlayer reads the duration in milliseconds. Errors from
            // setDataSource or prepare are logged and not rethrown.
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(path);
                mp.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final double duration = mp.getDuration();
            Log.d("ACETEST", "### duration: " + duration);
            mp.release();
            // 视频时长超出范围，无法上传
            if ((duration / 1000) > VideoPlugin.getMatchMaxTime()) {
                ToastUtil.showToast("视频时长不能超过" + VideoPlugin.getMatchMaxTime() + "秒");
                return;
            } else if ((duration / 1000) < VideoPlugin.getMinTime()) {
                ToastUtil.showToast("视频时长不能小于" + VideoPlugin.getMinTime() + "秒");
                return;
            }

            try {
                File file = new File(path);
                file.length();
                // The picked file replaces filePath, so the thumbnail and upload that follow use
                // it instead of the recording.
                filePath = path;
                imagePath = MediaRecorderBase.getOutputPath() + "gwl_thumb.png";
                mPluginPresenter.loadQiniuToken();
            } catch (Exception e) {
                ToastUtil.showToast("文件选择失败");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While a take is running or stopped, leaving asks for confirmation. Confirming stops the
        // recorder, deletes the default recording file and closes the screen. An idle screen
        // closes at once.
        if (mRecordStatus != 0) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.hint)
                    .setMessage(R.string.record_camera_exit_dialog_message)
                    .setNegativeButton(R.string.record_camera_cancel_dialog_yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    stopRecord();
                                    mRecordStatus = 0;
                                    FileUtils.deleteFile(MediaRecorderBase.getOutputPath() + "gwl.mp4");
                                    finish();
                                }
                            })
                    .setPositiveButton(R.string.record_camera_cancel_dialog_no, null).setCancelable(false).show();
        } else {
            finish();
        }
    }

    /**
     * Lets an EventBus ResetModel post return this screen to its idle state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetRecord(ResetModel resetModel) {
        resetRecord();
    }

    /**
     * A CourseSuccess event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void courseSuccess(CourseSuccess course) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The recorder is rebuilt on every resume because onPause releases it, so returning from
        // the video picker or the background needs a fresh camera. This runs in addition to the
        // call made from initView, so the sound pool and recorder are also created again each
        // time; the previous sound pool is released first.
        initMediaRecorder();
        // Paired with the disable in onPause.
        mOrientationListener.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 释放资源

        // A take cut short by leaving the screen is dropped, its countdown and timer with it.
        if (mRecordStatus == 1) {
            // Drops every pending message, including countdown steps, timer ticks and any prepare
            // not yet run.
            mHandler.removeCallbacksAndMessages(null);
            resetRecord();
        }
        // stopRecord re-enables the orientation listener, so the disable must come after it.
        stopRecord();
        mOrientationListener.disable();

        // Frees the recorder while the screen is not visible; onResume builds a new one.
        if (!mReleased && mMediaRecorder != null) {
            mMediaRecorder.release();
        }
        mReleased = false;
    }

    @Override
    protected void onDestroy() {
        // Frees the sound pool and unregisters from EventBus, matching the registration in
        // initView. Pending messages are removed so none are handled after destroy.
        mSoundPool.release();
        mSoundPool = null;
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Watches device tilt and keeps the recorder's rotation up to date.
     */
    private class MyOrientationEventListener extends OrientationEventListener {

        public MyOrientationEventListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN)
                return;
            // The sensor angle is rounded to a multiple of 90 and the display rotation is added.
            // For example, 100 degrees rounds to 90, and with display rotation 0 the value sent is
            // 90.
            orientation = roundOrientation(orientation) + getDisplayRotation(JoinVideoPluginActivity.this);
            if (mOrientationCompensation != orientation) {
                mOrientationCompensation = orientation;
                mMediaRecorder.setOrientation(mOrientationCompensation);
            }
        }

    }

    /**
     * 将角度转换为 90 度的直角
     *
     * @param orientation Degree in [ 0 , 360 )
     * @return Degree in 90 * n .
     */
    public static int roundOrientation(int orientation) {
        // Adding 45 before the integer division rounds to the nearest 90. For example, 44 gives 0
        // and 46 gives 90, while 350 gives 395 / 90 = 4, so 360, which % 360 turns into 0.
        return ((orientation + 45) / 90 * 90) % 360;
    }

    /**
     * Returns the rotate degree from natural orientation
     *
     * @return Degree in 0 , 90 , 180 , 270
     */
    public static int getDisplayRotation(Activity activity) {
        // Maps the display's Surface rotation constant to degrees; any other value gives 0.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

}
