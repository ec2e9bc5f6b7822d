/*
 * Opens an image named by the launching intent, lets the user draw, add stickers and text, zoom
 * and undo on an OperateView, then saves the canvas to a file and uploads it to Qiniu. Work that
 * must run on the main thread is routed through PhotoHandler: message 0 shows a loaded bitmap, 1
 * composes and saves the canvas, 2 reports a load failure, 3 starts the upload and 4 resets the
 * zoom. Tapping complete runs 1, then 3, then the upload callback, which posts the returned key on
 * EventBus and closes the screen.
 */
package com.velreto.genwolian.cn.photo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.course.model.QiniuKey;
import com.velreto.genwolian.cn.photo.constant.Constants;
import com.velreto.genwolian.cn.photo.model.TextObject;
import com.velreto.genwolian.cn.photo.utils.FileUtils;
import com.velreto.genwolian.cn.photo.utils.ImageLoadThread;
import com.velreto.genwolian.cn.photo.view.OperateView;
import com.velreto.genwolian.cn.ui.CustomDialog;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.DeviceUtils;
import com.velreto.genwolian.cn.utils.ImageUtils;
import com.velreto.genwolian.cn.utils.QiniuUploadUtil;
import com.velreto.genwolian.cn.utils.ToastUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PhotoEditActivity extends Activity implements View.OnClickListener, View.OnLongClickListener, UpCompletionHandler {


	private static final int PHOTO_DRAW_WITH_DATA = 2;
	private static final int PHOTO_PICKED_WITH_DATA = 1;
	private static final int PHOTO_TEXT_WITH_DATA = 3;
	private String photoPath = "";
	private String camera_path = null;


	private TextView mCancel, mComplete;
	private TextView mHighPitch, mLowPitch, mPractice, mSlow, mFadeIn, mFadeOut,mHeteroliteral;

	private RelativeLayout mCircle, mHook;
	private LinearLayout mImageScale, mText, mGraffiti, mChartlet, mCheXiao;
	private LinearLayout mToolLayout, mToolBar, content_layout;
	private HorizontalScrollView mScrollView;
	private OperateView mOperateView;


	private ImageView mImgGraffiti, mImgText, mImgChartlet,
			mImgImageScale, mImgCheXiao;
	private TextView mTxtGraffiti, mTxtText, mTxtChartlet,
			mTxtImageScale, mTxtCheXiao;


	private TextObject textObj;

	private boolean isOk = true;
	// 提示窗
	private CustomDialog mWindowDialog = null;
	// 文本内容
	private String mDefaultText = "双击输入文字";


	private Bitmap resizeBmp;


	/**
	 * Read from the intent in initBitmap and passed unchanged to the upload as its token.
	 */
	private String QINIU_TOKEN = null;
	private int status = 0;
	private Bitmap mUploadBitmap; //用于上传的bitmap
	private PhotoHandler mHandler;
	private String typeface;
	String photoUrl;
	/**
	 * Holds the activity only weakly, so delayed messages still queued do not keep a finished
	 * activity in memory.
	 */
	private static class PhotoHandler extends Handler{
		private WeakReference<PhotoEditActivity> mContext;
		public PhotoHandler(PhotoEditActivity context){
			mContext = new WeakReference<PhotoEditActivity>(context);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The activity may already be collected when a delayed message arrives, and then the
			// message is dropped.
			if (mContext.get() == null) {
				return;
			}
			mContext.get().handlerTodo(msg);
		}
	}
	/**
	 * 初始化图片
	 */
	private void initBitmap(){
		photoUrl = getIntent().getStringExtra("filename");
		QINIU_TOKEN = getIntent().getStringExtra("token");
		// A missing path toasts and finishes, and nothing is loaded.
		if (TextUtils.isEmpty(photoUrl)){
			ToastUtil.showToast("图片地址错误");
			finish();
		}else{
			HUD.showHudProgress(this, "正在加载图片");
			// Remote images load on a background thread, and the bitmap comes back in message 0's
			// obj.
			if(photoUrl.startsWith("http")){
				new ImageLoadThread(photoUrl,mHandler).start();
			}else{
				int width;
				int height;
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				// The first decode only reads the image size and allocates no pixels.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(photoUrl,opts);
				width = opts.outWidth;
				height = opts.outHeight;
				int screenWidth = DeviceUtils.getScreenWidth(this);
				int screenHeight = DeviceUtils.getScreenHeight(this);
				opts.inSampleSize = 1;
				// Wide images are scaled against the screen width and tall ones against the screen
				// height. The division floors, so a 3000-pixel-wide image on a 1080-wide screen
				// gives 2 and decodes 1500 wide, still wider than the screen.
				if (width > height) { //宽图
					if (width > screenWidth) {
						opts.inSampleSize = width/screenWidth;
					}
				} else { //长图
					if (height > screenHeight) {
						opts.inSampleSize = height/screenHeight;
					}
				}
				opts.inJustDecodeBounds = false;
				resizeBmp = BitmapFactory.decodeFile(photoUrl,opts);
				// A local image also goes through message 0, so both sources reach fillContent by
				// the same path after onCreate returns.
				mHandler.sendEmptyMessage(0);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_activity);
		// The handler must exist before initBitmap, which posts to it.
		mHandler = new PhotoHandler(this);
		initView();
		// Runs after initView has set the listeners, so graffiti mode and its highlight are the
		// starting state.
		mGraffiti.performClick();
		initBitmap();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mOperateView = findViewById(R.id.operate_views);

		content_layout = findViewById(R.id.mainLayout);
		mScrollView = findViewById(R.id.id_gallery);


		mGraffiti = findViewById(R.id.graffiti);
		mChartlet = findViewById(R.id.chartlet);
		mText = findViewById(R.id.text);
		mImageScale = findViewById(R.id.imagw_scale);
		mCheXiao = findViewById(R.id.chexiao);

		mToolLayout = findViewById(R.id.tool_bottom);
		mToolBar = findViewById(R.id.tool_bar);
		/* 图片 */
		mImgGraffiti = findViewById(R.id.img_graffiti);
		mImgChartlet = findViewById(R.id.img_chartlet);
		mImgImageScale = findViewById(R.id.img_scale);
		mImgText = findViewById(R.id.img_text);
		mImgCheXiao = findViewById(R.id.img_chexiao);

		/* 文字 */
		mTxtGraffiti = findViewById(R.id.txt_graffiti);
		mTxtChartlet = findViewById(R.id.txt_chartlet);
		mTxtCheXiao = findViewById(R.id.txt_chexiao);
		mTxtImageScale = findViewById(R.id.txt_scale);
		mTxtText = findViewById(R.id.txt_text);

		/* 图像\图谱 */


		mCircle = findViewById(R.id.circle);
		mHook = findViewById(R.id.hook);
		mHighPitch = findViewById(R.id.high_pitch);
		mLowPitch = findViewById(R.id.low_pitch);
		mPractice = findViewById(R.id.practice);
		mSlow = findViewById(R.id.slow);
		mFadeIn = findViewById(R.id.fade_in);
		mFadeOut = findViewById(R.id.fade_out);
		mHeteroliteral = findViewById(R.id.heteroliteral);
		mCancel = findViewById(R.id.cancel);
		mComplete = findViewById(R.id.complete);

		mCircle.setOnClickListener(this);
		mHook.setOnClickListener(this);
		mHighPitch.setOnClickListener(this);
		mLowPitch.setOnClickListener(this);
		mPractice.setOnClickListener(this);
		mSlow.setOnClickListener(this);
		mFadeIn.setOnClickListener(this);
		mFadeOut.setOnClickListener(this);
		mHeteroliteral.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		mComplete.setOnClickListener(this);

		mGraffiti.setOnLongClickListener(this);
		mGraffiti.setOnClickListener(this);
		mChartlet.setOnClickListener(this);
		mText.setOnClickListener(this);
		mImageScale.setOnClickListener(this);
		mCheXiao.setOnClickListener(this);
		mWindowDialog = new CustomDialog();
		mImageUtils = new ImageUtils();
	}

	private ImageUtils mImageUtils;

	@Override
	public void onClick(View v) {
		// Each sticker button adds its drawable to the canvas without changing the current mode.
		switch (v.getId()) {
			case R.id.circle:
				mOperateView.addChartlet(R.drawable.icon_circle_r);
				break;
			case R.id.hook:
				mOperateView.addChartlet(R.drawable.icon_hook_r);
				break;
			case R.id.high_pitch:
				mOperateView.addChartlet(R.drawable.img_high_pitch);
				break;
			case R.id.low_pitch:
				mOperateView.addChartlet(R.drawable.img_low_pitch);
				break;
			case R.id.slow:
				mOperateView.addChartlet(R.drawable.img_slow_practice);
				break;
			case R.id.practice:
				mOperateView.addChartlet(R.drawable.img_shock_scour);
				break;
			case R.id.fade_in:
				mOperateView.addChartlet(R.drawable.img_fade_in);
				break;
			case R.id.fade_out:
				mOperateView.addChartlet(R.drawable.img_fade_out);
				break;
			case R.id.heteroliteral:
				mOperateView.addChartlet(R.drawable.icon_error_sound);
				break;
			case R.id.cancel:
				finish();
				break;
			case R.id.complete:
				HUD.showHudProgress(PhotoEditActivity.this,"图片正在合成");
				// The 1-second delay starts the save sequence in handlerTodo.
				mHandler.sendEmptyMessageDelayed(1,1000);
				break;

			case R.id.graffiti: // 涂鸦
				mOperateView.setStatus(0);
				resetStyle();
				defaultStyle();
				break;


			case R.id.chartlet: // 贴图
				// Tapping chartlet again hides the sticker strip, so the button toggles it.
				if (mScrollView.getVisibility() == View.VISIBLE) {
					mScrollView.setVisibility(View.GONE);
				} else {
					mScrollView.setVisibility(View.VISIBLE);
				}
				mOperateView.setStatus(3);
				resetStyle();
				mImgChartlet.setImageResource(R.drawable.icon_chartlet_p);
				mTxtChartlet.setTextColor(getResources().getColor(
						R.color.green));
				break;


			case R.id.text: // 文字
				// Each tap adds another text object, and existing ones are kept.
				mOperateView.addText(new TextObject(), mToolBar);
				mOperateView.setStatus(1);
				resetStyle();
				mImgText.setImageResource(R.drawable.icon_text_p);
				mTxtText.setTextColor(getResources().getColor(R.color.green));
				break;

			case R.id.imagw_scale: // 放大
				mOperateView.setStatus(2);
				resetStyle();
				mImgImageScale.setImageResource(R.drawable.icon_zoom_p);
				mTxtImageScale.setTextColor(getResources().getColor(
						R.color.green));
				// initScale runs one second later through message 4.
				mHandler.sendEmptyMessageDelayed(4,1000);
				break;
			case R.id.chexiao:
				// Undo leaves the mode and the button highlight as they are.
				mOperateView.undo();
				break;
		}

		// 隐藏贴图
		if (v.getId() != R.id.chartlet)
			mScrollView.setVisibility(View.GONE);
	}

	int num = 0;
	Boolean flag = false;
	/**
	 * num counts how many times the canvas was saved; after two saves message 1 hands the file to
	 * upload and starts the count again for the next tap on complete.
	 */
	private void handlerTodo(Message msg) {
		switch (msg.what){
			case 0:
				if (photoUrl.startsWith("http")){
					// Local images were already decoded into resizeBmp, and only remote ones
					// arrive in obj.
					resizeBmp = (Bitmap) msg.obj;
				}
				fillContent();
				mOperateView.invalidate();
				HUD.closeHudProgress();
				break;
			case 1:
				if (num <2) {
					mUploadBitmap = mOperateView.getCanvasBitmap();
					if (mUploadBitmap != null) {
						// Each pass writes to the same Constants.savePath at quality 100 and
						// overwrites the previous file.
						FileUtils.writeImage(mUploadBitmap, Constants.savePath, 100);
						mHandler.sendEmptyMessageDelayed(1, 700);
						num++;
					} else {
						HUD.closeHudProgress();
						ToastUtil.showToast("图片合成失败");
					}
				}else{
					mHandler.sendEmptyMessage(3);
					num = 0;
					HUD.closeHudProgress();
				}
				mOperateView.invalidate();
				break;
			case 2:
				ToastUtil.showToast("图片加载失败");
				HUD.closeHudProgress();
				break;
			case 3:
				photoUpload();
				break;
			case 4:
				// Resets the canvas zoom, then redraws it.
				mOperateView.initScale();
				mOperateView.invalidate();
				break;
		}
	}
	/**
	 * 填充内容
	 */
	private void fillContent() {
		// Hands the decoded bitmap and both tool layouts to the canvas view, and it draws nothing
		// until this runs.
		mOperateView.initOperateView(this, resizeBmp, mToolLayout, mToolBar);
	}
	private void photoUpload(){
		HUD.showHudProgress(PhotoEditActivity.this,"图片正在上传");
		// This activity is the completion handler, so the result arrives in complete().
		QiniuUploadUtil.uploadImage(Constants.savePath, QINIU_TOKEN, PhotoEditActivity.this);
	}


	/** 默认风格 */
	private void defaultStyle() {
		// Called after resetStyle, so this graffiti highlight is not overwritten.
		mImgGraffiti.setImageResource(R.drawable.icon_scrawl_p);
		mTxtGraffiti.setTextColor(getResources().getColor(R.color.green));
	}

	/** 复原风格 */
	private void resetStyle() {
		// Greys out the four mode buttons. The undo button's icon and text are left as they are.
		mImgChartlet.setImageResource(R.drawable.icon_chartlet);
		mImgGraffiti.setImageResource(R.drawable.icon_scrawl);
		mImgImageScale.setImageResource(R.drawable.icon_zoom);
		mImgText.setImageResource(R.drawable.icon_text);

		mTxtChartlet.setTextColor(getResources().getColor(R.color.gray));
		mTxtGraffiti.setTextColor(getResources().getColor(R.color.gray));
		mTxtImageScale.setTextColor(getResources().getColor(R.color.gray));
		mTxtText.setTextColor(getResources().getColor(R.color.gray));
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		HUD.closeHudProgress();
		// On success the key goes to EventBus subscribers as a QiniuKey and the screen closes. On
		// failure it stays open, so complete can be tapped again.
		if (info.isOK()) {
			EventBus.getDefault().post(new QiniuKey(key));
			finish();
		}else{
			// Uses the application context for the toast.
			Toast.makeText(SysApplication.getInstance(),"上传失败",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending delayed messages so that save, upload and zoom steps do not run after the
		// activity is gone.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onLongClick(View view) {
		// Returning true consumes the long press on the graffiti button, so no click follows it.
		return true;
	}
}
