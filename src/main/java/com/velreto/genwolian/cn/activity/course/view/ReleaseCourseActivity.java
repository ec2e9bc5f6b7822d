/*
 * Builds a course release: the user picks a teacher, adds up to three images and one video, and
 * enters a title and an introduction, then submits them through the presenter. Images and video
 * arrive as EventBus events (QiniuKey, VideoPath), which update imageList, videoUrl and
 * videoImageUrl and rebuild the preview rows. A submit answer can carry a WeChat order, which is
 * handed to WeChat as a PayReq. The activity then finishes when a broadcast with that order's
 * prepayId arrives, or on a CourseSuccess event. initView registers the EventBus subscription and
 * the receiver, and onDestroy removes them.
 */
package com.velreto.genwolian.cn.activity.course.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.course.model.CourseSuccess;
import com.velreto.genwolian.cn.activity.course.model.QiniuKey;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.activity.course.model.VideoPath;
import com.velreto.genwolian.cn.activity.course.presenter.IReleaseCoursePresenter;
import com.velreto.genwolian.cn.activity.course.presenter.ReleaseCoursePresenterImpl;
import com.velreto.genwolian.cn.activity.track.model.WechatModel;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.common.Constant;
import com.velreto.genwolian.cn.photo.activity.PhotoEditActivity;
import com.velreto.genwolian.cn.plugin.activity.MediaRecorderActivity;
import com.velreto.genwolian.cn.plugin.util.StringUtils;
import com.velreto.genwolian.cn.ui.SelectPicPopupWindow;
import com.velreto.genwolian.cn.ui.kprogresshud.KProgressHUD;
import com.velreto.genwolian.cn.ui.photoview.ImagePhoto;
import com.velreto.genwolian.cn.utils.FileUtils;
import com.velreto.genwolian.cn.utils.ImageUtils;
import com.velreto.genwolian.cn.utils.ToastUtil;
import com.velreto.genwolian.cn.utils.UriUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseCourseActivity extends BaseActivity implements IReleaseCourseView, View.OnClickListener {

    SelectPicPopupWindow menuWindow;
    Uri uri;
    private WechatModel.Data wechatModelData;
    private RefreshPayReceiver refreshPayReceiver;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_release_course);
    }

    @Override
    public void initView() {
        super.initView();
        // Registered before any picker or recorder is launched, so that events posted while those
        // screens are open reach getKey, getVideo and courseSuccess.
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Intent intent = getIntent();
        // The token is required before the photo editor is opened; domain is put in front of
        // relative image and video keys.
        token = intent.getStringExtra("token");
        domain = intent.getStringExtra("domain");

        mLayoutTeacher.setOnClickListener(this);
        mCourseImageAdd.setOnClickListener(this);
        mCourseVideoAdd.setOnClickListener(this);
        mSave.setOnClickListener(this);

        mCoursePresenter = new ReleaseCoursePresenterImpl(this,this);
        menuWindow = new SelectPicPopupWindow(this, this);
        refreshPayReceiver = new RefreshPayReceiver();
        // Listens for the payment-result broadcast handled by RefreshPayReceiver; unregistered in
        // onDestroy.
        registerReceiver(refreshPayReceiver,new IntentFilter("com.velreto.gewolian.cn.RefreshPayReceiver"));

    }

    private IReleaseCoursePresenter mCoursePresenter;

    @BindView(R.id.layout_teacher)
    View mLayoutTeacher;
    @BindView(R.id.teacher_name)
    TextView mTeacherName;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.layout_course_images)
    LinearLayout mLayoutCourseImages;
    @BindView(R.id.layout_course_videos)
    LinearLayout mLayoutCourseVideos;
    @BindView(R.id.course_image_add)
    ImageView mCourseImageAdd;
    @BindView(R.id.course_video_add)
    ImageView mCourseVideoAdd;
    @BindView(R.id.video_title)
    EditText mVideoTitle;
    @BindView(R.id.video_introduce)
    EditText mVideoIntroduce;
    @BindView(R.id.save)
    TextView mSave;

    private String imagePath;
    private String teacherId;
    private ArrayList<String> imageList = new ArrayList<>();
    private String videoImageUrl;
    private String videoUrl; // video文件src
    private String filePath;
    private String token;
    private String domain;
    private String introduce;
    private String title;
    private int type;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Only the title, the introduction and a chosen teacher are checked; images and
                // video are not checked before sending.
                if(StringUtils.isNotEmpty(mVideoTitle.getText().toString())
                        && StringUtils.isNotEmpty(mVideoIntroduce.getText().toString())
                        && StringUtils.isNotEmpty(teacherId)) {
                    // This HUD is dismissed by onPostVideoForResult or onPostVideoError.
                    hud = KProgressHUD.create(this)
                            .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                            .setLabel("正在发布")
                            .setMaxProgress(100)
                            .show();

                    // The collected image keys are sent as a single comma-separated string.
                    String images = StringUtils.join(imageList,",");
                    mCoursePresenter.postVideoInfo(type,mVideoTitle.getText().toString(),
                            mVideoIntroduce.getText().toString(),videoUrl,images,teacherId);
                }else {
                    ToastUtil.showToast("请完善信息");
                }
                break;
            case R.id.layout_teacher:
                // Request code 11 is matched in onActivityResult to read the chosen teacher.
                startActivityForResult(new Intent(this, TeacherListActivity.class), 11);
                break;
            // btn_pick_photo and btn_take_photo belong to menuWindow, which was given this
            // activity as its click listener.
            case R.id.btn_pick_photo:
                menuWindow.dismiss();
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentFromGallery, Constant.RESULT_LOAD_IMAGE);
                break;
            case R.id.btn_take_photo:
                menuWindow.dismiss();
                // The returned uri is kept so the camera result can find the captured file.
                uri = ImageUtils.getInstance().dispatchTakePictureIntent(ReleaseCourseActivity.this);
                break;
            case R.id.course_image_add:
                menuWindow.showAtLocation((View) findViewById(R.id.main),
                        Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.course_video_add:
                Intent intent = new Intent(this, MediaRecorderActivity.class);
                intent.putExtra("paramType",2);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case Constant.REQUEST_CODE_CAPTURE_CAMERA:
                    if (uri != null && !TextUtils.isEmpty(token)) {
                        Intent intent = new Intent(this, PhotoEditActivity.class);
                        intent.putExtra("token", token);
                        // The editor gets a path in the app's external Pictures folder, built from
                        // the file name at the end of the capture uri.
                        String c = SysApplication.getInstance().getExternalFilesDir(null)
                                + File.separator + "Pictures"
                                + File.separator + FileUtils.getFileNameFromPath(uri.toString());
                        intent.putExtra("filename", c);
                        startActivityForResult(intent, Constant.PHOTO_EDIT_CODE);
                    }
                    break;
                case Constant.RESULT_LOAD_IMAGE:
                    if (data != null && !TextUtils.isEmpty(token)) {
                        Intent intent = new Intent(this, PhotoEditActivity.class);
                        intent.putExtra("token", token);
                        Uri uri = data.getData();
                        String c = UriUtils.getPath(this, uri);
                        intent.putExtra("filename", c);
                        // Unlike the camera case, this is a plain start, so no PHOTO_EDIT_CODE
                        // result comes back from it.
                        startActivity(intent);
                    }
                    break;
                case 11:
                    if(data != null) {
                        TeacherModel.Data.Teacher teacher = (TeacherModel.Data.Teacher) data.getSerializableExtra("teacher");
                        if(teacher != null) {
                            mTeacherName.setText(teacher.getName());
                            // The price is shown with a yuan sign, e.g. a course_price of 99
                            // displays as "¥99".
                            mPrice.setText("¥" + teacher.getCourse_price());
                            teacherId = teacher.getId();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onPostVideoForResult(WechatModel model) {
        hud.dismiss();
        // Stored before the status check so RefreshPayReceiver can compare the broadcast prepayId
        // against this order.
        wechatModelData = model.getData();
        // Status "1" with no data means no payment is needed, so the message is shown and the
        // screen closes; with data, every PayReq field is copied from the server's order and sent,
        // and the screen stays open until the payment broadcast.
        if(model.getStatus().equals("1")) {
            if(model.getData() == null) {
                ToastUtil.showToast(model.getMessage());
                finish();
            } else {
                PayReq request = new PayReq();

                IWXAPI msgApi = WXAPIFactory.createWXAPI(this,null);
                msgApi.registerApp("YOUR_WECHAT_APP_ID");

                request.appId= model.getData().getAppid();
                request.partnerId= model.getData().getPartnerid();
                request.prepayId= model.getData().getPrepayid();
                request.nonceStr= model.getData().getNoncestr();
                request.timeStamp= model.getData().getTimestamp();
                request.packageValue= model.getData().getPackage_value();
                request.sign= model.getData().getSign();
                msgApi.sendReq(request);
            }
        } else {
            ToastUtil.showToast(model.getMessage());
        }
    }

    @Override
    public void onPostVideoError() {
        hud.dismiss();
        ToastUtil.showToast("发布失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void courseSuccess(CourseSuccess success) {
        finish();
    }

    KProgressHUD hud;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getKey(QiniuKey key) {
        // Each uploaded key is appended and the whole image row is rebuilt.
        imageList.add(key.getKey());
        createImageLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVideo(VideoPath path) {
        // A new VideoPath replaces any earlier video, since there is only one video slot.
        videoImageUrl = path.getImageUrl();
        videoUrl = path.getVideoUrl();
        createVideoLayout();
    }

    private void createImageLayout() {
        mLayoutCourseImages.removeAllViews();
        // Caps images at three: the add button hides when the third key arrives and shows again
        // after a removal.
        if(imageList.size() == 3) {
            mCourseImageAdd.setVisibility(View.GONE);
        }else {
            mCourseImageAdd.setVisibility(View.VISIBLE);
        }

        for(int i = 0;i<imageList.size();i++) {
            final int position = i;
            View view = LayoutInflater.from(this).inflate(R.layout.layout_course_info_item,null);
            // The add button's layout params are reused so each thumbnail takes the same size as
            // the button.
            view.setLayoutParams(mCourseImageAdd.getLayoutParams());
            ImageView btnRemove = view.findViewById(R.id.btn_remove);
            ImageView image = view.findViewById(R.id.image);

            Glide.with(this)
                    .load((imageList.get(position).startsWith("http") ? "" : domain) + imageList.get(position))
                    .error(R.drawable.ic_default_news)
                    .placeholder(R.drawable.ic_default_news)
                    .into(image);

            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageList.remove(position);
                    // rebuild so the remaining items get current positions
                    createImageLayout();
                }
            });

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview receives every image URL, built with the same prefix rule, and
                    // opens at the tapped position.
                    String[] image_urls = new String[imageList.size()];
                    for(int i = 0;i<imageList.size();i++) {
                        image_urls[i] = (imageList.get(i).startsWith("http") ? "" : domain) + imageList.get(i);
                    }

                    ImagePhoto imagePhoto = new ImagePhoto(ReleaseCourseActivity.this, image_urls, position);
                    imagePhoto.show();
                }
            });

            mLayoutCourseImages.addView(view);
        }
    }

    private void createVideoLayout() {

        mLayoutCourseVideos.removeAllViews();
        // The add button stays hidden while a cover image is set; the remove handler sets the
        // cover to "" so this check shows the button again.
        if(TextUtils.isEmpty(videoImageUrl)) {
            mCourseVideoAdd.setVisibility(View.VISIBLE);
        } else {
            mCourseVideoAdd.setVisibility(View.GONE);
        }

        View view = LayoutInflater.from(this).inflate(R.layout.layout_course_info_item_2,null);
        view.setLayoutParams(mCourseVideoAdd.getLayoutParams());
        ImageView btnRemove = view.findViewById(R.id.btn_remove);
        ImageView image = view.findViewById(R.id.image);
        final JzvdStd mVideoPlay = new JzvdStd(this);
        mVideoPlay.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JzvdStd.startFullscreen(ReleaseCourseActivity.this,
                        JzvdStd.class,
                        (videoUrl.startsWith("http") ? "" : domain) + videoUrl,"");

                Log.d("videoUrl",videoUrl);
            }
        });

        Glide.with(this)
                .load(videoImageUrl)
                .error(R.drawable.bg_video_loadding)
                .placeholder(R.drawable.bg_video_loadding)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(image);

        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both video fields so a later submit sends no video and the add slot
                // returns.
                videoImageUrl = "";
                videoUrl = null;
                mLayoutCourseVideos.removeAllViews();
                mCourseVideoAdd.setVisibility(View.VISIBLE);
            }
        });

        mLayoutCourseVideos.addView(view);
    }

    @Override
    public void onBackPressed() {
        //Jzvd.backPress() 是   返回键 在满屏时 处理返回键事件的方法。
        // 位置后需是 super.onBackPressed()，代表返回键先处理退出全屏的效果，然后才是 退出Activity 的效果 。
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what initView set up: the presenter link, the EventBus subscription and the
        // broadcast receiver.
        mCoursePresenter.detach();
        EventBus.getDefault().unregister(this);
        if (refreshPayReceiver != null) {
            unregisterReceiver(refreshPayReceiver);
        }
    }

    public class RefreshPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The activity finishes only when the broadcast's prepayId matches the stored order's,
            // whether by identical reference or by equal text.
            if(intent != null) {
                String prepayId = intent.getStringExtra("prepayId");
                // wechatModelData is only set after a submit response that carried an order, so
                // before one no broadcast matches.
                if(prepayId != null && wechatModelData != null && (prepayId == wechatModelData.getPrepayid()
                        || prepayId.equals(wechatModelData.getPrepayid()))) {
                    finish();
                }
            }
        }
    }
}
