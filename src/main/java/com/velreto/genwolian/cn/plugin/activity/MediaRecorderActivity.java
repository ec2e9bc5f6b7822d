/*
 * Records a video with the camera, or takes one from a chooser, then fetches an upload token and
 * passes the video on. A tap starts a 3-2-1 countdown and then recording. The main-thread
 * MediaHandler runs the countdown, prepares the preview and counts seconds, and it ends a
 * recording once the maximum time is reached. mRecordStatus is shared by the click handler, the
 * timer and the back button: 0 is idle, 1 is counting down or recording, and 2 is stopped. When
 * the token arrives, paramType decides between opening a release screen and uploading straight
 * away, and filePath names whichever file, recorded or imported, is in play.
 */
package com.velreto.genwolian.cn.plugin.activity;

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
import com.velreto.genwolian.cn.activity.course.model.VideoPath;
import com.velreto.genwolian.cn.activity.course.view.ReleaseCourseActivity;
import com.velreto.genwolian.cn.activity.video.view.ReleaseVideoActivity;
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
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.QiniuUploadUtil;
import com.velreto.genwolian.cn.utils.ToastUtil;
import com.velreto.genwolian.cn.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Performing Recorder
 */
public class MediaRecorderActivity extends BaseActivity implements View.OnClickListener, IPluginView {
    private static final String TAG = "MediaRecorderActivity";


    private ImageView mBackImageView;
    private LinearLayout mLayoutBottom;
    /**
     * Seconds counted by MESSAGE_TIMER since capture began. It is checked against the plugin's
     * minimum and maximum times and set back to 0 by resetRecord.
     */
    public int mTimeElapsed;
    private TimerView mTimeLeftTimeView;
    private TimerView mTimeElapsedTimerView;
    private SurfaceView mSurfaceView;
    private ProgressView mProgressView;
    private ImageView mImgStartOrPauseImageView;
    private ImageView mFinishRecordImageView;
    private CheckBox mCameraToggleButton; // 前后摄像头切换
    private CheckBox mCameraFlashButton;   //闪光灯

    private boolean finishTag;
    private MediaRecorderSystem mMediaRecorder;
    /**
     * Handles the countdown, timer and preview messages on the main thread, because it is created
     * in initCreate. initMediaRecorder posts to it, so it must exist before that method runs.
     */
    private MediaHandler mHandler;

    /**
     * Message codes for handleRecorderMessage. The countdown codes 33, 32 and 31 chain into
     * MESSAGE_STARTRECORD, and a separate code, -1, prepares the recorder.
     */
    private static final int MESSAGE_STARTRECORD = 1;
    private static final int MESSAGE_FINISHRECORD = 2;
    private static final int MESSAGE_TIMER = 9;
    private static final int MESSAGE_COUNTDOWN_3 = 33;
    private static final int MESSAGE_COUNTDOWN_2 = 32;
    private static final int MESSAGE_COUNTDOWN_1 = 31;

    /**
     * When true, onPause skips releasing the recorder. onPause then sets it back to false.
     */
    private volatile boolean mReleased;
    private MyOrientationEventListener mOrientationListener;
    private IPluginPresenter mPluginPresenter;

    /**
     * Read from the "paramType" extra, defaulting to 0. Once a token arrives, 0 opens the video
     * release screen, 1 opens the course release screen and 2 uploads directly; any other value
     * does nothing.
     */
    private int paramType;
    /**
     * Both paths sit in the recorder output directory. filePath is replaced by the chosen file's
     * path when a video is imported, and put back when a recording starts.
     */
    private String filePath = MediaRecorderBase.getOutputPath() + "gwl.mp4";
    private String imagePath = MediaRecorderBase.getOutputPath() + "gwl_thumb.png";
    //倒计时
    private TextView mCountDownTextView;
    private ImageView mImportRecordImageView;

    // 声音Id
    private int[] mSoundIds;
    //声音播放
    private SoundPool mSoundPool;

    /**
     * Request code sent with the video chooser intent.
     */
    public static final int REQUEST_CODE_IMPORT_VIDEO = 998;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        // The views and mHandler are created here because initMediaRecorder, called from initView
        // and onResume, reads the views and posts to the handler.
        super.initCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHandler = new MediaHandler(this);
        loadViews();
        paramType = getIntent().getIntExtra("paramType", 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Sizes the preview and the bottom bar before the recorder attaches to the surface holder.
        initSurfaceView();
        initMediaRecorder();
        //初始化Presenter
        mPluginPresenter = new PluginPresenterImpl(this, this);
        //初始化EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * The progress bar's maximum is the maximum time, so each one-second tick moves it one step.
     * The time-left label starts at the full maximum.
     */
    private void loadViews() {
        mOrientationListener = new MyOrientationEventListener(this);
        mOrientationListener.enable();
        setContentView(R.layout.plugin_media_recorder);

        mSurfaceView = findViewById(R.id.record_preview);
        mCameraToggleButton = findViewById(R.id.record_camera_switcher);
        mProgressView = findViewById(R.id.record_progress);
        mCameraFlashButton = findViewById(R.id.record_camera_led);
        mImgStartOrPauseImageView = findViewById(R.id.img_start);
        mFinishRecordImageView = findViewById(R.id.img_finish);
        //顶部状态栏
        mBackImageView = findViewById(R.id.title_left);
        mTimeElapsedTimerView = findViewById(R.id.title_text);
        mTimeLeftTimeView = findViewById(R.id.time);
        //倒计时
        mCountDownTextView = findViewById(R.id.timer_text);
        //导入视频
        mImportRecordImageView = findViewById(R.id.record_import);

        mLayoutBottom = findViewById(R.id.layout_bottom);

        mProgressView.setVisibility(View.INVISIBLE);
        mProgressView.setMax(VideoPlugin.getMaxTime());

        mBackImageView.setOnClickListener(this);
        mImgStartOrPauseImageView.setOnClickListener(this);
        mFinishRecordImageView.setOnClickListener(this);
        mImportRecordImageView.setOnClickListener(this);

        try {
            mTimeLeftTimeView.setText(ConvertToUtils.getTextTime(VideoPlugin.getMaxTime()));
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while formatting the label is only logged, so the screen still
            // opens.
            Log.e(TAG, e.getMessage() + "");
        }
        ToastUtil.showToast("拍摄过程中,请勿关闭屏幕");
    }

    /**
     * 调整SurfaceView的高度
     */
    private void initSurfaceView() {
        //获取屏幕尺寸
        int width = DeviceUtils.getScreenWidth(this);
        int height = DeviceUtils.getScreenHeight(this);
        //设置SurfaceView比例为4:3
        int surfaceHeight = width * 4 / 3;
        // The preview gets the full width and a 4:3 height. For example, a width of 1080 gives
        // 1080 * 4 / 3 = 1440 pixels, using integer division.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        params.width = width;
        params.height = surfaceHeight;
        mSurfaceView.setLayoutParams(params);

        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) mLayoutBottom.getLayoutParams();
        linearLayoutParams.width = width;
        // The bottom bar takes whatever height is left under the preview. On a 2340-pixel-high
        // screen that is 2340 - 1440 = 900.
        linearLayoutParams.height = height - surfaceHeight;
        mLayoutBottom.setLayoutParams(linearLayoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume rebuilds the recorder and a new SoundPool every time; initMediaRecorder
        // releases the previous ones first.
        initMediaRecorder();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A recording or countdown under way ends here: its pending messages are dropped and the
        // screen goes back to its start, so the next recording starts from zero.
        mHandler.removeCallbacksAndMessages(null);
        if (mRecordStatus == 1) resetRecord();
        stopRecord();
        // The recorder is released unless mReleased is set, and the flag is cleared afterwards
        // either way.
        if (!mReleased) {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
            }
        }
        mReleased = false;
    }

    @Override
    protected void onDestroy() {
        //释放声音播放
        mSoundPool.release();
        mSoundPool = null;
        //释放EventBus
        EventBus.getDefault().unregister(this);
        // Drops any queued countdown, timer or prepare message so none of them runs after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public int mRecordStatus = 0;
    private int mOrientationCompensation = 0;

    /**
     * Builds a new SoundPool and recorder, wires the camera and flash buttons to what the device
     * supports, makes sure the output directory exists and schedules preview preparation through
     * the handler.
     */
    @SuppressLint("InlinedApi")
    private void initMediaRecorder() {
        // 声音文件
        mSoundIds = new int[2];
        // The previous pool and recorder are released first, so repeated calls from initView and
        // onResume each leave exactly one of each.
        if (mSoundPool != null) mSoundPool.release();
        if (mMediaRecorder != null) mMediaRecorder.release();
        mSoundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        // SoundPool.load returns at once and loads in the background, so a sound is playable only
        // after loading finishes.
        mSoundIds[0] = mSoundPool.load(this, R.raw.tip, 1);
        mSoundIds[1] = mSoundPool.load(this, R.raw.ding, 1);

        mMediaRecorder = new MediaRecorderSystem();

        // With a front camera available, the toggle becomes clickable, the plugin's default camera
        // is applied and the flash button is hidden while the front camera is active. Otherwise
        // the toggle is hidden.
        if (MediaRecorderBase.isSupportFrontCamera()) {
            mCameraToggleButton.setOnClickListener(this);
            mMediaRecorder.setCameraModel(VideoPlugin.mDefaultCamera);
            mCameraFlashButton.setVisibility(mMediaRecorder.isFrontCamera() ? View.INVISIBLE : View.VISIBLE);
        } else mCameraToggleButton.setVisibility(View.INVISIBLE);
        // Without an LED flash the button is set to GONE, which overrides the visibility chosen
        // just above.
        if (DeviceUtils.isSupportCameraLedFlash(getPackageManager()))
            mCameraFlashButton.setOnClickListener(this);
        else mCameraFlashButton.setVisibility(View.GONE);
        File f = new File(MediaRecorderBase.getOutputPath());
        // The output directory must exist before gwl.mp4 or the thumbnail can be written there.
        if (!FileUtils.checkFile(f)) f.mkdirs();
        // The surface holder is set before message -1 calls prepare.
        mMediaRecorder.setSurfaceHolder(mSurfaceView.getHolder());
        // Even a zero delay goes through the handler, so prepare runs only after the current
        // lifecycle call returns.
        if (DeviceUtils.isVivo() || DeviceUtils.isDevice("sm705"))    // 这些机型延迟2秒再开始预览
            mHandler.sendEmptyMessageDelayed(-1, 2000);
        else mHandler.sendEmptyMessageDelayed(-1, 0);

    }

    //启动录制
    private void startRecord() {
        // Orientation updates stop while recording, so the orientation sent to the recorder stays
        // fixed; stopRecord turns them back on. The status becomes 1 when the countdown starts,
        // not when capture starts.
        mOrientationListener.disable();
        mRecordStatus = 1;
        // The path is restored here because an import may have pointed filePath at the chosen
        // file.
        filePath = MediaRecorderBase.getOutputPath() + "gwl.mp4";
        mCountDownTextView.setVisibility(View.VISIBLE);
        // Each countdown step posts the next one 1000 ms later, so capture begins about three
        // seconds after the tap.
        mHandler.sendEmptyMessage(MESSAGE_COUNTDOWN_3);
        mImportRecordImageView.setVisibility(View.INVISIBLE);
        mCameraToggleButton.setVisibility(View.INVISIBLE);
        mSoundPool.play(mSoundIds[0], 1, 1, 0, 0, 1);
    }

    //停止录制
    private void stopRecord() {
        // Does nothing when there is no recorder. Otherwise it stops capture and marks
        // MediaRecorderBase as unprepared.
        if (mMediaRecorder != null) {
            mOrientationListener.enable();
            mMediaRecorder.stopRecord();
            MediaRecorderBase.setPrepared(false);
        }
    }

    //重置
    private void resetRecord() {
        // Returns the screen to idle: hides the progress bar, zeroes both timers, shows the start
        // icon and the import button, and sets the status and elapsed time to 0. It is reached
        // from onPause, the reset dialog, the end-of-time message and ResetModel events.
        mProgressView.setVisibility(View.INVISIBLE);
        mTimeLeftTimeView.setTime(2, VideoPlugin.getMaxTime(), 0);
        mTimeElapsedTimerView.setTime(1, VideoPlugin.getMaxTime(), 0);
        mFinishRecordImageView.setVisibility(View.INVISIBLE);
        mImgStartOrPauseImageView.setImageResource(R.drawable.plugin_icon_start);
        mRecordStatus = 0;
        mTimeElapsed = 0;
        mCountDownTextView.setVisibility(View.GONE);
        mImportRecordImageView.setVisibility(View.VISIBLE);
        if (MediaRecorderBase.isSupportFrontCamera()) mCameraToggleButton.setVisibility(View.VISIBLE);
        stopRecord();
    }

    /**
     * 获取七牛token成功
     */
    @Override
    public void onLoadQiniuForResult(QiniuModel qiniuModel) {
        //获取缩略图
        Bitmap bitmap = FileUtils.createVideoThumbnail(filePath, 480, 480);
        // The thumbnail is made from the file filePath currently names. If no bitmap can be made,
        // nothing is saved and the flow carries on, and a save error is only printed.
        if (bitmap != null) {
            try {
                FileUtils.saveBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Both release screens receive the same four extras. With paramType 2, the upload happens
        // here and no screen is opened.
        if (paramType == 0) {
            Intent intent = new Intent();
            intent.setClass(this, ReleaseVideoActivity.class);
            intent.putExtra("token", qiniuModel.getData().getToken());
            intent.putExtra("domain", qiniuModel.getData().getDomain());
            intent.putExtra("filePath", filePath);
            intent.putExtra("imagePath", imagePath);
            startActivity(intent);
        } else if (paramType == 1) {
            Intent intent = new Intent();
            intent.setClass(this, ReleaseCourseActivity.class);
            intent.putExtra("token", qiniuModel.getData().getToken());
            intent.putExtra("domain", qiniuModel.getData().getDomain());
            intent.putExtra("filePath", filePath);
            intent.putExtra("imagePath", imagePath);
            startActivity(intent);
        } else if (paramType == 2) {
            uploadVideo(qiniuModel.getData().getToken(), filePath, imagePath);
        }
    }

    /**
     * 上传视频
     */
    private void uploadVideo(String token, String filePath, final String imagePath) {
        // The progress HUD stays up until the upload completes. On success a VideoPath with the
        // thumbnail path and the upload key is posted and the activity closes. On failure a toast
        // is shown and the screen stays open.
        HUD.showHudProgress(this, "请稍候");
        QiniuUploadUtil.uploadVideo(filePath, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                HUD.closeHudProgress();
                if (info.isOK()) {
                    EventBus.getDefault().post(new VideoPath(imagePath, key));
                    finish();
                } else {
                    ToastUtil.showToast("上传失败");
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {

            @Override
            public void progress(String key, double percent) {
                // Upload progress is only logged.
                Log.i("qiniu", key + ": " + percent);
            }
        }, null));
    }

    @Override
    public void onSaveVideoResponse(BaseResponse baseResponse) {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left://后退
                onBackPressed();
                break;
            case R.id.img_start://开始/暂停
                // Taps on the main button follow the status. At 0 it starts the countdown, at 1 it
                // stops once the minimum time is reached, and at 2 it asks before resetting.
                if (mRecordStatus == 0) {
                    startRecord();
                } else if (mRecordStatus == 1) {
                    // For example, if getMinTime returned 3, a tap at mTimeElapsed 2 only shows
                    // the toast and recording goes on. A tap during the countdown sees
                    // mTimeElapsed 0.
                    if (mTimeElapsed < VideoPlugin.getMinTime()) {
                        ToastUtil.showToast("录制时间不能低于" + VideoPlugin.getMinTime() + "秒");
                    } else {
                        stopRecord();
                        mFinishRecordImageView.setVisibility(View.VISIBLE);
                        mImgStartOrPauseImageView.setImageResource(R.drawable.plugin_icon_reset);
                        // At status 2 the file is complete, and the finish button now sends it on
                        // through loadQiniuToken.
                        mRecordStatus = 2;
                    }
                } else if (mRecordStatus == 2) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.hint)
                            .setMessage(R.string.record_camera_exit_dialog_message)
                            .setNegativeButton(R.string.record_camera_cancel_dialog_no, null)
                            .setPositiveButton(R.string.record_camera_cancel_dialog_yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    resetRecord();
                                }
                            }).setCancelable(false).show();
                }
                break;
            case R.id.record_camera_switcher://切换前后摄像头
                // The flash button follows the active camera, hidden for the front camera and
                // shown for the back one.
                mMediaRecorder.switchCamera();
                mCameraFlashButton.setVisibility(mMediaRecorder.isFrontCamera() ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.img_finish://完成; 生成缩略图并上传
                // The token request result comes back through onLoadQiniuForResult, which sends
                // the file on.
                mPluginPresenter.loadQiniuToken();
                break;
            case R.id.record_camera_led:
                mMediaRecorder.toggleFlashMode();
                break;
            case R.id.record_import:
                //打开相册
                Intent albumIntent = new Intent();
                // Lets the user pick any openable video through a chooser. The picked file is
                // checked in onActivityResult.
                albumIntent.setAction(Intent.ACTION_GET_CONTENT);
                albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
                albumIntent.setType("video/*");
                startActivityForResult(Intent.createChooser(albumIntent, getString(R.string.record_camera_import_video_choose)), REQUEST_CODE_IMPORT_VIDEO);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread through MediaHandler and drives the countdown, the start of capture,
     * the one-second timer, the end-of-time finish and preview preparation.
     */
    private void handleRecorderMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_STARTRECORD:
                mProgressView.setVisibility(View.VISIBLE);
                mCountDownTextView.setVisibility(View.GONE);
                mImgStartOrPauseImageView.setVisibility(View.VISIBLE);
                mImgStartOrPauseImageView.setImageResource(R.drawable.plugin_icon_pause);
                // Capture starts only here, after the countdown. The first tick is scheduled one
                // second later.
                mMediaRecorder.startRecord();
                mTimeElapsedTimerView.setTime(1, VideoPlugin.getMaxTime(), mTimeElapsed);
                mTimeLeftTimeView.setTime(2, VideoPlugin.getMaxTime(), mTimeElapsed);
                mHandler.sendEmptyMessageDelayed(MESSAGE_TIMER, 1000);
                break;
            case MESSAGE_FINISHRECORD:
                // Reached when the timer hits the maximum. resetRecord stops the recorder, then
                // the ding plays and the token is requested, which is the same path the finish
                // button takes.
                resetRecord();
                if(mSoundPool != null)
                    mSoundPool.play(mSoundIds[1], 1, 1, 0, 0, 1);
                mPluginPresenter.loadQiniuToken();
                break;
            case MESSAGE_TIMER:
                // A tick that arrives after a stop or reset is ignored and schedules nothing, so
                // the tick chain ends.
                if (mRecordStatus != 1)
                    return;
                mTimeElapsed++;
                mProgressView.setProgress(mTimeElapsed);
                mTimeElapsedTimerView.setTime(1, VideoPlugin.getMaxTime(), mTimeElapsed);
                mTimeLeftTimeView.setTime(2, VideoPlugin.getMaxTime(), mTimeElapsed);
                // For example, if getMaxTime returned 15, ticks run at seconds 1 to 15. At 15 the
                // check 15 < 15 fails, so MESSAGE_FINISHRECORD is sent instead of another tick.
                if (mTimeElapsed < VideoPlugin.getMaxTime())
                    mHandler.sendEmptyMessageDelayed(MESSAGE_TIMER, 1000);
                else
                    mHandler.sendEmptyMessage(MESSAGE_FINISHRECORD);
                break;
            case -1:
                // Prepares the recorder on the surface holder set in initMediaRecorder.
                mMediaRecorder.prepare();
                break;
            case MESSAGE_COUNTDOWN_3:
                mCountDownTextView.setText("3");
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

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The picked Uri is turned into a file path, and MediaPlayer reads the video's length
            // in milliseconds. Exceptions from loading are only printed.
            String srcPath = UriUtils.getPath(this, data.getData());
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(srcPath);
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            double duration = player.getDuration();
            Log.d("ACETEST", "### duration: " + duration);
            player.release();
            // The duration is divided by 1000 as a double, so fractions count. With a maximum of
            // 15, a 15500 ms video gives 15.5 and is rejected.
            if (duration / 1000 > VideoPlugin.getMaxTime()) {
                ToastUtil.showToast("视频时长不能超过" + VideoPlugin.getMaxTime() + "秒");
                return;
            }
            if (duration / 1000 < VideoPlugin.getMinTime()) {
                ToastUtil.showToast("视频时长不能小于" + VideoPlugin.getMinTime() + "秒");
                return;
            }
            try {
                File file = new File(srcPath);
                double fileSize = file.length();
                // The imported file replaces the recording as the file to send on. The thumbnail
                // path is reset, and the token request follows the same path as finishing a
                // recording.
                filePath = srcPath;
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
        // At any status other than 0, a dialog asks first. The "yes" label sits on the negative
        // button, and choosing it stops recording, deletes gwl.mp4 and closes the screen.
        if (mRecordStatus != 0) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.hint)
                    .setMessage(R.string.record_camera_exit_dialog_message)
                    .setNegativeButton(R.string.record_camera_cancel_dialog_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            stopRecord();
                            mRecordStatus = 0;
                            FileUtils.deleteFile(MediaRecorderBase.getOutputPath() + "gwl.mp4");
                            finish();
                        }
                    }).setPositiveButton(R.string.record_camera_cancel_dialog_no, null)
                    .setCancelable(false).show();
        } else finish();
    }

    /**
     * Holds the activity only weakly, so delayed messages do not keep a closed activity alive.
     * Messages that arrive after it is collected are dropped.
     */
    private static class MediaHandler extends Handler {
        private WeakReference<MediaRecorderActivity> mContext;

        public MediaHandler(MediaRecorderActivity context) {
            mContext = new WeakReference<MediaRecorderActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mContext.get() != null)
                mContext.get().handleRecorderMessage(msg);
        }
    }

    private class MyOrientationEventListener
            extends OrientationEventListener {
        public MyOrientationEventListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // We keep the last known orientation. So if the user first orient
            // the camera then point the camera to floor or sky, we still have
            // the correct orientation.
            if (orientation == ORIENTATION_UNKNOWN) return;
            // Compensation is the rounded device orientation plus the display rotation. For
            // example, 130 rounds to 90, and with ROTATION_0 it gives 90. The recorder is told
            // only when the value changes.
            int newOrientation = roundOrientation(orientation);
            int compensation = newOrientation + getDisplayRotation(MediaRecorderActivity.this);
            if (mOrientationCompensation != compensation) {
                mOrientationCompensation = compensation;
                mMediaRecorder.setOrientation(mOrientationCompensation);
            }
        }
    }

    /**
     * Converts the Surface rotation constant into degrees. Any other value gives 0.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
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

    /**
     * Rounds to the nearest multiple of 90 and maps 360 back to 0. For example, 44 gives 89 / 90 *
     * 90 = 0, 46 gives 90, and 350 gives 395 / 90 * 90 = 360, which becomes 0.
     */
    public static int roundOrientation(int orientation) {
        return ((orientation + 45) / 90 * 90) % 360;
    }

    /**
     * EventBus delivers ResetModel on the main thread and returns the screen to idle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetRecord(ResetModel resetModel) {
        resetRecord();
    }

    /**
     * A CourseSuccess event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void courseSuccess(CourseSuccess courseSuccess) {
        finish();
    }

}
