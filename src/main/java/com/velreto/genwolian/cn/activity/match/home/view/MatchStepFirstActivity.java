/*
 * Collects the first step of a competition application: name, ID card number, phone, optional
 * email and photos of both sides of an ID card. It then hands them to MatchStepSecondActivity in a
 * PostMatchModel. initView reads the competition id and mode from the launching intent, prefills
 * the form in edit mode, and asks the presenter for an upload token, which onLoadQiniuForResult
 * stores. Tapping a card image sets isPositive and opens the picture popup; the camera or album
 * result is uploaded through ImageUtils, and complete() records the returned key for the side
 * isPositive names. checkInfo must pass before startNext moves on, and any FinishEvent closes the
 * screen.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.home.model.PostMatchModel;
import com.velreto.genwolian.cn.activity.match.home.model.SignupModel;
import com.velreto.genwolian.cn.activity.match.home.model.event.FinishEvent;
import com.velreto.genwolian.cn.activity.match.home.presenter.IMatchStepPresenter;
import com.velreto.genwolian.cn.activity.match.home.presenter.MatchStepPresenterImpl;
import com.velreto.genwolian.cn.activity.setting.model.QiniuModel;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.ui.SelectPicPopupWindow;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.DeviceUtils;
import com.velreto.genwolian.cn.utils.FileUtils;
import com.velreto.genwolian.cn.utils.IdCardVerification;
import com.velreto.genwolian.cn.utils.ImageUtils;
import com.velreto.genwolian.cn.utils.PreferenceHelper;
import com.velreto.genwolian.cn.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 申请比赛_基本信息
 */

public class MatchStepFirstActivity extends BaseActivity implements View.OnClickListener, IMatchStepFirstView, UpCompletionHandler {


    /**
     * Token and domain stay null until onLoadQiniuForResult fills them from the presenter's
     * response; both are also copied into matchModel for the next step.
     */
    private String QINIU_DOMAIN = null;
    private String QINIU_TOKEN = null;
    private IMatchStepPresenter matchStepPresenter;
    private String mQiniuPath = "";
    /**
     * matchModel gathers the card keys (from the edit prefill or complete()), the token and
     * domain, and the form text copied in startNext; it travels on as the "match" extra.
     */
    private PostMatchModel matchModel=new PostMatchModel();
    /**
     * The launching intent is kept and reused in startNext, so its extras, including "id", reach
     * the next step.
     */
    private Intent intent;
    /**
     * isPositive is one flag shared by the whole pick-and-upload path: it is set on tap and read
     * in onActivityResult, displayImage and complete(). It must not change before the upload
     * callback arrives, or the key lands on the wrong side.
     */
    private boolean isPositive;
    /**
     * Local paths of the last chosen front and back images, kept so complete() can preview the
     * uploaded file.
     */
    private String mIdCardPositiveFilePath;
    private String mIdCardNegativeFilePath;
    private String competitionId;
    private int type=1;//1为报名 2为编辑
    /**
     * signupData is only set in edit mode (type 2); startNext forwards it even when it is null.
     */
    private SignupModel.Data signupData=null;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_post_personalinfo_activity);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        adjustIDView();
        // Registered here and unregistered in onDestroy, so onEvent can close this screen.
        EventBus.getDefault().register(this);
        intent=getIntent();
        competitionId=intent.getStringExtra("id");
        type=intent.getIntExtra("type",1);
        //编辑进入页面渲染上次填写的数据
        if (type==2){
            // Edit mode requires the caller to pass the earlier SignupModel.Data under "infoData";
            // every field below is read from it.
            signupData= (SignupModel.Data) intent.getSerializableExtra("infoData");
            //视图渲染
            mName.setText(signupData.getReal_name());
            mIdCard.setText(signupData.getIdentity_cards());
            mPhoneNumber.setText(signupData.getMobile());
            mEmail.setText(signupData.getEmail());
            if (!TextUtils.isEmpty(signupData.getId_card_front())){
                // The model keeps the path trimmed by subUrlStr, while Glide shows the full URL;
                // checkInfo only needs this field to be non-empty.
                matchModel.setIdCardFront(subUrlStr(signupData.getId_card_front()));
                Glide.with(this)
                        .load(signupData.getId_card_front())
                        .error(R.drawable.ic_add_sfz)
                        .into(mImageIdCardPositive);
            }
            if (!TextUtils.isEmpty(signupData.getId_card_back())){
                matchModel.setIdCardBack(subUrlStr(signupData.getId_card_back()));
                Glide.with(this)
                        .load(signupData.getId_card_back())
                        .error(R.drawable.ic_add_sfz)
                        .into(mImageIdCardNegative);
            }
        }
        // The presenter reports the token back through onLoadQiniuForResult.
        matchStepPresenter=new MatchStepPresenterImpl(this,this);
        mBtnNext.setOnClickListener(this);
        mImageIdCardPositive.setOnClickListener(this);
        mImageIdCardNegative.setOnClickListener(this);
        matchStepPresenter.loadQiniuToken();
        // The popup gets this activity as its click listener, so its take-photo and pick-photo
        // buttons arrive in onClick.
        menuWindow = new SelectPicPopupWindow(this,this);
        // Runs after the edit prefill, so the stored "mobileNumber" preference replaces the phone
        // in both modes; it is empty when nothing is saved.
        mPhoneNumber.setText(PreferenceHelper.getPreference(SysApplication.getInstance(), "mobileNumber", ""));
    }

    /**
     * Keeps the text from the last "picture" to the end, e.g. "a/b/picture/1.jpg" becomes
     * "picture/1.jpg"; a URL without "picture" is returned unchanged.
     */
    public String subUrlStr(String url){
        String str=url;
        if (url.contains("picture")){
            str=url.substring(url.lastIndexOf("picture"),url.length());
        }
      return str;
    }

    void initTitle() {
        setSupportActionBar(mToolbar);
        setTitle("");
        // The toolbar is padded by statusBarHeight from BaseActivity so it sits below the status
        // bar.
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * 调整视图
     */
    private void adjustIDView() {
        // Width is half the screen minus 70 px, and height is 9/16 of that in integer steps: 1080
        // px gives width 470, then 470/16 = 29, times 9 = 261. Both layouts share this one
        // LayoutParams object.
        ViewGroup.LayoutParams layoutParams = mLayoutIdCardPositive.getLayoutParams();
        layoutParams.width = DeviceUtils.getScreenWidth(this) / 2 - 70;
        layoutParams.height = (DeviceUtils.getScreenWidth(this) / 2 - 70) / 16 * 9;
        mLayoutIdCardPositive.setLayoutParams(layoutParams);
        mLayoutIdCardNegative.setLayoutParams(layoutParams);
    }

    /**
     * Bound by MatchStepFirstActivity_ViewBinding, which assigns these fields directly, so they
     * cannot be private.
     */
    @BindView(R.id.layout_id_card_positive)
    public RelativeLayout mLayoutIdCardPositive;
    @BindView(R.id.layout_id_card_negative)
    public RelativeLayout mLayoutIdCardNegative;

    @BindView(R.id.image_id_card_positive)
    public ImageView mImageIdCardPositive;
    @BindView(R.id.image_id_card_negative)
    public ImageView mImageIdCardNegative;
    @BindView(R.id.name)
    public EditText mName;
    @BindView(R.id.idcard)
    public EditText mIdCard;
    @BindView(R.id.phone_number)
    public EditText mPhoneNumber;
    @BindView(R.id.email)
    public EditText mEmail;
    @BindView(R.id.btn_next)
    public TextView mBtnNext;

    SelectPicPopupWindow menuWindow;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The next step opens only when every check in checkInfo passes.
                if (checkInfo()){
                    startNext();
                }
                break;
            case R.id.btn_take_photo:
                // The popup is dismissed before the camera or album intent starts.
                menuWindow.dismiss();
                take_photo();
                break;
            case R.id.btn_pick_photo:
                menuWindow.dismiss();
                openAlbum();
                break;
            case R.id.image_id_card_positive:
                //选择拍照或相册上传图片
                isPositive=true;
                menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.image_id_card_negative:
                //选择拍照或相册上传图片
                isPositive=false;
                menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
             default:
                 break;
        }
    }

    public void startNext(){
        // Copies the current form text into the model, then reuses the launching intent so "id"
        // and the new extras go together. This activity stays open until a FinishEvent closes it.
        matchModel.setCompetitionId(competitionId);
        matchModel.setRealName(mName.getText().toString());
        matchModel.setIdentityCards(mIdCard.getText().toString());
        matchModel.setEmail(mEmail.getText().toString());
        matchModel.setMobile(mPhoneNumber.getText().toString());
        intent.setClass(this,MatchStepSecondActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("infoData",signupData);
        intent.putExtra("match",matchModel);
        startActivity(intent);
    }


    /**
     * 七牛监听
     * @param s
     * @param responseInfo
     * @param jsonObject
     */
    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        // s is the key of the uploaded file. The path and view default to the back side and switch
        // to the front when isPositive is set. Caching is off because the camera and album reuse
        // the fixed names output_image.jpg and temp.jpg, so a cached copy would show the previous
        // photo.
        if (responseInfo.isOK()) {
            String  path=mIdCardNegativeFilePath;
            ImageView imageView=mImageIdCardNegative;
            //上传完成
            if (isPositive){
                path=mIdCardPositiveFilePath;
                imageView=mImageIdCardPositive;
                matchModel.setIdCardFront(s);
            }else {
                matchModel.setIdCardBack(s);
            }
            Glide.with(this)
                    .load(path)
                    .error(R.drawable.ic_add_sfz)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView);
        } else {
            Toast.makeText(SysApplication.getInstance(), "上传失败", Toast.LENGTH_SHORT)
                    .show();
        }
        // Closed on success and failure alike, matching the showHudProgress call made before each
        // upload.
        HUD.closeHudProgress();
    }


    /**
     * 返回七牛数据
     * @param qiniuModel
     */
    @Override
    public void onLoadQiniuForResult(QiniuModel qiniuModel) {
        // Uploads started from onActivityResult and displayImage use QINIU_TOKEN as stored here.
        QINIU_TOKEN = qiniuModel.getData().getToken();
        QINIU_DOMAIN = qiniuModel.getData().getDomain();
        matchModel.setQiniuDomain(QINIU_DOMAIN);
        matchModel.setQiniuToken(QINIU_TOKEN);
    }

    /**
     * 校验信息是否填写正确
     */
    private boolean checkInfo() {
        // The checks run in form order: name, ID card, phone, email, then front and back photos.
        // The first failure shows a toast and returns false.
        if (TextUtils.isEmpty(mName.getText().toString())) {
            ToastUtil.showToast("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(mIdCard.getText().toString())) {
            ToastUtil.showToast("请输入身份证");
            return false;
        } else {
            String IDCardValidate=null;
            try {
             // Upper-casing lets a lowercase check letter pass. A ParseException becomes "", which
             // never equals the success message below.
             IDCardValidate=IdCardVerification.IDCardValidate(mIdCard.getText().toString().toUpperCase());
            } catch (ParseException e) {
                e.printStackTrace();
                IDCardValidate="";
            }
            // The number counts as valid only when the validator returns exactly this message.
            String res="该身份证有效！";
            if (!IDCardValidate.equals(res)) {
                ToastUtil.showToast("请输入正确的身份证号码");
                return false;
            }
        }
        if (TextUtils.isEmpty(mPhoneNumber.getText().toString())) {
            ToastUtil.showToast("请输入手机号");
            return false;
        }
        // Only the length is checked, so any 11 characters pass.
        if (mPhoneNumber.getText().toString().length() != 11) {
            ToastUtil.showToast("请输入正确的手机号");
            return false;
        }
        // Email is optional and is checked only when something was typed.
        if (!TextUtils.isEmpty(mEmail.getText().toString())){
            if (!isEmail(mEmail.getText().toString())){
                ToastUtil.showToast("请输入正确的电子邮箱");
                return false;
            }
        }
        // A photo counts as uploaded once its key is in the model, whether from complete() or the
        // edit prefill.
        if (TextUtils.isEmpty(matchModel.getIdCardFront())) {
            ToastUtil.showToast("请上传身份证正面照");
            return false;
        }
        if (TextUtils.isEmpty(matchModel.getIdCardBack())) {
            ToastUtil.showToast("请上传身份证反面照");
            return false;
        }
        return true;
    }

    /**
     * 验证邮箱
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        String check = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(check)){
            return false;
        }
        return email.matches(check);
    }

    /**
     * 判断身份证号码是否正确
     * @param idcard
     * @return
     */
    public boolean isIDCard(String idcard) {
        // Accepts exactly 18 or exactly 15 digits, so an 18-character number ending in X does not
        // match.
        String REGEX_ID_CARD = "(^\\d{18}$)|(^\\d{15}$)";
        return Pattern
                .matches(
                        REGEX_ID_CARD,
                        idcard);

    }

    /**
     * Delivered on the main thread; any FinishEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        finish();
    }


    /**
     * 拍照获取
     */
    Uri uri;
    /**
     * Deletes and recreates output_image.jpg so the camera writes a fresh file. The uri field is
     * kept for the result handled under request code 0.
     */
    public void take_photo() {
        if (Build.VERSION.SDK_INT >= 24) //适配安卓7.0
        {
            File outputImage = new File(Environment.getExternalStorageDirectory(),
                    "output_image.jpg");
            try {
                if (outputImage.exists()) {
                    outputImage.delete();
                }
                outputImage.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // From API 24 a file URI cannot be handed to another app, so the file is shared
            // through the FileProvider authority packageName + ".fileprovider".
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", outputImage);
        } else {
            //将File对象转换为Uri并启动照
            File outputImage = new File(getExternalCacheDir(),
                    "output_image.jpg");

            try {
                if (outputImage.exists()) {
                    outputImage.delete();
                }
                outputImage.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            uri = Uri.fromFile(outputImage);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 0);
    }

    /**
     * OPEN_ALBUM serves both the album pick and the permission request; the camera uses the
     * literal request code 0.
     */
    public static final int OPEN_ALBUM = 1;
    public static final int SELECT_PHOTO = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OPEN_ALBUM:
                if (resultCode == RESULT_OK) {
                    try {
                        if (data != null) {
                            if (resultCode == RESULT_OK) {

                                Uri selectImageUri = data.getData();
                                // The chosen image is decoded to a Bitmap and rewritten as
                                // temp.jpg by FileUtils. displayImage then uploads it, and any
                                // IOException only shows a toast.
                                InputStream inputStream = getContentResolver().openInputStream(selectImageUri);
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                inputStream.close();
                                File file = FileUtils
                                        .createFileWithByte(getApplicationContext(), bitmap,
                                                "temp.jpg");
                                displayImage(file.getPath());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.showToast("failed to get image");
                    }
                }
                break;

            case 0://拍照返回
                // On API 24+ the path is rebuilt from the same external-storage file, because the
                // content URI is not a file path. Older versions resolve the file URI through
                // FileUtils.getRealFilePath.
                if (resultCode == RESULT_OK && uri != null) {
                    //上传身份证照片
                    HUD.showHudProgress(this, null);
                    if (isPositive){
                        if (Build.VERSION.SDK_INT >= 24) {
                            mIdCardPositiveFilePath = new File(Environment.getExternalStorageDirectory(),
                                    "output_image.jpg").getAbsolutePath();
                        } else {
                            mIdCardPositiveFilePath = FileUtils.getRealFilePath(this, uri);
                        }
                        //上传图片
                        ImageUtils.getInstance().uploadImageToQiniu(mIdCardPositiveFilePath, QINIU_TOKEN, this);
                    }else {
                        if (Build.VERSION.SDK_INT >= 24) {
                            mIdCardNegativeFilePath = new File(Environment.getExternalStorageDirectory(),
                                    "output_image.jpg").getAbsolutePath();
                        } else {
                            mIdCardNegativeFilePath = FileUtils.getRealFilePath(this, uri);
                        }
                        //上传图片
                        ImageUtils.getInstance().uploadImageToQiniu(mIdCardNegativeFilePath, QINIU_TOKEN, this);
                    }
                }
                break;
        }
    }


    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, OPEN_ALBUM); // 打开相册

    }

    private void displayImage(String imagePath) {
        // A null path skips the upload, so no progress HUD is left open.
        if (imagePath != null) {
            HUD.showHudProgress(this, null);
            // Each upload goes to the side chosen by isPositive, and the file path is kept for
            // the preview in complete().
            if (isPositive){
                mIdCardPositiveFilePath=imagePath;
                ImageUtils.getInstance().uploadImageToQiniu(mIdCardPositiveFilePath, QINIU_TOKEN, this);
            }else {
                mIdCardNegativeFilePath=imagePath;
                ImageUtils.getInstance().uploadImageToQiniu(mIdCardNegativeFilePath, QINIU_TOKEN, this);
            }
        } else {
            ToastUtil.showToast("failed to get image");
        }
    }


    /**
     * Queries the content URI with the given selection and reads the DATA column of the first row.
     * It returns null when there is no cursor or no rows, and the cursor is always closed.
     */
    private String getImagePath(Uri externalContentUri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(externalContentUri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case OPEN_ALBUM:
                // The album opens only if the first requested permission was granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    ToastUtil.showToast("you need the permission");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and EventBus is unregistered when the screen is destroyed.
        matchStepPresenter.detach();
        EventBus.getDefault().unregister(this);
    }
}
