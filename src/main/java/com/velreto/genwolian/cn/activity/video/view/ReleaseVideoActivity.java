/*
 * Lets the user preview a recorded video, enter a title and introduction, upload the file and then
 * publish it. The file path, thumbnail path and upload token come from the launching intent. The
 * save button uploads the file under a determinate progress HUD, and after a successful upload the
 * presenter posts the text together with the returned key. onPostVideoForResult shows the outcome,
 * posts a ResetModel event on EventBus and closes the screen.
 */
package com.velreto.genwolian.cn.activity.video.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.video.presenter.IReleaseVideoPresenter;
import com.velreto.genwolian.cn.activity.video.presenter.ReleaseVideoPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.plugin.model.ResetModel;
import com.velreto.genwolian.cn.plugin.util.StringUtils;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.ui.kprogresshud.KProgressHUD;
import com.velreto.genwolian.cn.utils.QiniuUploadUtil;
import com.velreto.genwolian.cn.utils.ToastUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ReleaseVideoActivity extends BaseActivity implements IReleaseVideoView {
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.videoplayer)
    JzvdStd mVideoPlayer;
    @BindView(R.id.video_title)
    EditText mVideoTitle;
    @BindView(R.id.video_introduce)
    EditText mVideoIntroduce;
    /**
     * These three are set from the intent extras in initIntent; any of them is null if its extra
     * is missing.
     */
    private String filePath;
    private String imagePath;
    private String token;
    private IReleaseVideoPresenter mVideoPresenter;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_release_video);
    }

    @Override
    public void initView() {
        super.initView();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must run before the thumbnail load and player setup below, which read imagePath and
        // filePath.
        initIntent();
        mVideoPresenter = new ReleaseVideoPresenterImpl(this, this);
        // Both caches are skipped, so the thumbnail is read fresh from imagePath each time rather
        // than from an earlier image cached under the same path.
        Glide.with(this).load(imagePath).error(R.drawable.bg_video_loadding).placeholder(R.drawable.bg_video_loadding)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mVideoPlayer.thumbImageView);
        mVideoPlayer.setUp(filePath, "", 0);
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty before anything is uploaded; otherwise only a
                // toast is shown.
                if (StringUtils.isNotEmpty(mVideoTitle.getText().toString()) && StringUtils.isNotEmpty(mVideoIntroduce.getText().toString())) {
                    // The maximum is 100 so the percentage computed in the progress handler maps
                    // directly onto the HUD.
                    final KProgressHUD hud = KProgressHUD.create(ReleaseVideoActivity.this)
                            .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                            .setLabel("正在上传")
                            .setMaxProgress(100)
                            .show();
                    // key is the one the upload completed under, and it is sent to the server as the
                    // video reference.
                    QiniuUploadUtil.uploadVideo(filePath, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                            // The HUD is dismissed whether or not the upload succeeded.
                            hud.dismiss();
                            if (responseInfo.isOK()) {
                                // Title and introduction are read again here, at completion, so
                                // any edits made during the upload are what gets posted.
                                mVideoPresenter.postVideoInfo(mVideoTitle.getText().toString(), mVideoIntroduce.getText().toString(), key);
                            } else {
                                ToastUtil.showToast("上传失败");
                            }

                        }
                    }, new UploadOptions(null, null, false, new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                            // percent is a fraction; for 0.4567, 100 * percent is 45.67, rounding
                            // half up to scale 0 gives 46, and its string parses to the int 46.
                            BigDecimal bigDecimal = new BigDecimal(100 * percent);
                            bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                            hud.setProgress(Integer.parseInt(bigDecimal.toString()));
                            Log.i("qiniu", key + ": " + percent);
                        }
                    }, null));
                } else {
                    ToastUtil.showToast("请完善视频信息");
                }
            }
        });
    }

    void initIntent() {
        Intent intent = getIntent();
        filePath = intent.getStringExtra("filePath");
        imagePath = intent.getStringExtra("imagePath");
        token = intent.getStringExtra("token");
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back press itself, the activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped and released whenever the screen leaves the foreground.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mVideoPresenter is set in initView, so this relies on initView having run.
        mVideoPresenter.detach();
    }

    @Override
    public void onPostVideoForResult(BaseResponse baseResponse) {
        // Only the status string "1" counts as success; any other value, including null, shows the
        // failure toast.
        if ("1".equals(baseResponse.getStatus())) {
            ToastUtil.showToast("上传成功");
        } else {
            ToastUtil.showToast("上传失败");
        }
        // The ResetModel event and finish happen on success and failure alike.
        EventBus.getDefault().post(new ResetModel());
        finish();
    }
}
