/*
 * Second step of a match signup: the user picks a group, uploads student-card and cover photos,
 * writes an introduction, then submits. Group lookups and the final submit go through an
 * IMatchStepPresenter, which reports back via onGroupForResult, onPostMatchForResult and
 * onUpdateMatchForResult. Photo taps first set the shared photoType field and open a picker popup.
 * The chosen image is then uploaded with Qiniu, and complete() stores the returned key into the
 * matching field of matchModel. Group changes arrive as EventBus GroupEvents; the activity
 * registers in initView and unregisters in onDestroy. checkInfo gates submission on the fields
 * matchModel has collected.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.content.DialogInterface;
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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.velreto.genwolian.cn.activity.match.home.model.GroupListModel;
import com.velreto.genwolian.cn.activity.match.home.model.PostMatchModel;
import com.velreto.genwolian.cn.activity.match.home.model.SignupModel;
import com.velreto.genwolian.cn.activity.match.home.model.event.ChangeMatchEntranceName;
import com.velreto.genwolian.cn.activity.match.home.model.event.FinishEvent;
import com.velreto.genwolian.cn.activity.match.home.model.event.GroupEvent;
import com.velreto.genwolian.cn.activity.match.home.model.event.MatchEvent;
import com.velreto.genwolian.cn.activity.match.home.model.post.GroupModel;
import com.velreto.genwolian.cn.activity.match.home.presenter.IMatchStepPresenter;
import com.velreto.genwolian.cn.activity.match.home.presenter.MatchStepPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.ui.SelectPicPopupWindow;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.DeviceUtils;
import com.velreto.genwolian.cn.utils.FileUtils;
import com.velreto.genwolian.cn.utils.ImageUtils;
import com.velreto.genwolian.cn.utils.SoftHideKeyBoardUtil;
import com.velreto.genwolian.cn.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own view, click listener for both its layouts and the picker popup, and Qiniu upload
 * callback, so one shared photoType value routes every picked or uploaded image.
 */
public class MatchStepSecondActivity extends BaseActivity implements IMatchStepSecondView, View.OnClickListener, UpCompletionHandler {

    @BindView(R.id.layout_student_id_card_chapter)
    public RelativeLayout mLayoutStudentIdCardChapter;

    @BindView(R.id.layout_student_id_card_trial)
    public RelativeLayout mLayoutStudentIdCardTrial;

    @BindView(R.id.layout_personal_cover)
    public RelativeLayout mLayoutPersonalCover;

    @BindView(R.id.image_student_id_card_chapter)
    public ImageView mImageStudentIdCardChapter;

    @BindView(R.id.image_student_id_card_trial)
    public ImageView mImageStudentIdCardTrial;

    @BindView(R.id.image_personal_cover)
    public ImageView mImagePersonalCover;

    @BindView(R.id.btn_next)
    public TextView mBtnNext;

    @BindView(R.id.radioGroup)
    public RadioGroup mRadioGroup;

    @BindView(R.id.radio_gxz)
    public RadioButton mRadioGXZ;

    @BindView(R.id.radio_zyz)
    public RadioButton mRadioZYZ;

    @BindView(R.id.summary)
    public EditText mSummary;

    @BindView(R.id.layout_group)
    public View mLayoutGroup;

    @BindView(R.id.group_name)
    public TextView mGroupName;

    @BindView(R.id.layout_student_id_card)
    public View mStudentIdCardLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.main)
    View main;

    /**
     * Request code for the gallery picker, also reused as the permission request code in
     * onRequestPermissionsResult.
     */
    public static final int OPEN_ALBUM = 1;
    public static final int SELECT_PHOTO = 2;
    /**
     * Form state sent on submit; it comes from the "match" intent extra and must be non-null for
     * initView and every later step.
     */
    private PostMatchModel matchModel = null;
    private List<GroupListModel.Data> groupList = new ArrayList<>();
    private String competitionId;
    IMatchStepPresenter matchStepPresenter;
    /**
     * Photo source popup; it was built with this activity as its listener, so its take-photo and
     * pick-photo buttons land in onClick.
     */
    private SelectPicPopupWindow menuWindow;
    /**
     * 图片地址
     */
    private String mStudentCardFilePath;
    private String mStudentTrialFilePath;
    private String mPersonalCoverFilePath;
    /**
     * 相机Uri地址
     */
    private Uri uri;
    private String groupId;
    private SignupModel.Data signupData;
    /**
     * 1 (the default when the extra is absent) means a new signup; any other value means editing
     * an earlier signup from signupData.
     */
    private int type;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_match_step_second_acitivty);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        adjustIDView();
        SoftHideKeyBoardUtil.assistActivity(this);

        matchStepPresenter = new MatchStepPresenterImpl(this, this);
        competitionId = getIntent().getStringExtra("id");
        matchModel = (PostMatchModel) getIntent().getSerializableExtra("match");
        type = getIntent().getIntExtra("type",1);
        signupData = (SignupModel.Data) getIntent().getSerializableExtra("infoData");
        // A new signup asks the server which group fits the ID cards. Editing instead copies
        // group, photos and introduction from signupData, which must then be present.
        if(type == 1 ){

            matchStepPresenter.getGroupByIdCard(competitionId, matchModel.getIdentityCards().toString());
        }else{
            //重新报名
            matchModel.setGroupId(signupData.getGroup_id());
            matchModel.setGroupName(signupData.getGroup_name());
            matchModel.setGroupType(signupData.getGroup_type()+"");
            mGroupName.setText(matchModel.getGroupName());
            // Group type "1" is the only type that needs the two student-card photos, so only it
            // shows their layout; checkInfo uses the same rule.
            if ("1".equals(matchModel.getGroupType())) {
                mStudentIdCardLayout.setVisibility(View.VISIBLE);
            } else {
                mStudentIdCardLayout.setVisibility(View.GONE);
            }
            matchModel.setId(signupData.getId());
            if(!TextUtils.isEmpty(signupData.getStudent_card_stamp())){
                // The model keeps the trimmed storage key, while Glide loads the full URL for
                // display.
                matchModel.setStudentCardStamp(subUrlStr(signupData.getStudent_card_stamp()));
                Glide.with(this).load(signupData.getStudent_card_stamp()).error(R.drawable.ic_add_sfz)
                        .into(mImageStudentIdCardChapter);
            }
            if(!TextUtils.isEmpty(signupData.getStudent_card_examined())){
                matchModel.setStudentCardExamined(subUrlStr(signupData.getStudent_card_examined()));
                Glide.with(this).load(signupData.getStudent_card_examined()).error(R.drawable.ic_add_sfz)
                        .into(mImageStudentIdCardTrial);
            }
            if(!TextUtils.isEmpty(signupData.getHeading())){
                // Unlike the card photos, the heading is stored untrimmed and displayed by
                // prefixing the "domain" extra to it.
                matchModel.setHeading(signupData.getHeading());
                String url = getIntent().getStringExtra("domain");
                Glide.with(this).load(url+signupData.getHeading()).error(R.drawable.ic_add_sfz)
                        .into(mImagePersonalCover);
            }
            mSummary.setText(signupData.getIntroduce());
            matchModel.setIntroduce(signupData.getIntroduce());

        }
        mBtnNext.setOnClickListener(this);
        mLayoutStudentIdCardChapter.setOnClickListener(this);
        mLayoutStudentIdCardTrial.setOnClickListener(this);
        mLayoutPersonalCover.setOnClickListener(this);
        mLayoutGroup.setOnClickListener(this);

        menuWindow = new SelectPicPopupWindow(this,this);
        // Registration enables onGroupResult; it must be balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onGroupForResult(GroupModel data) {
        // Applies the server-chosen group to the model and label, and shows the student-card
        // layout only for type "1".
        if(data.getData()!=null &&!data.getData().equals("(null)")){
            matchModel.setGroupId(data.getData().getId());
            matchModel.setGroupName(data.getData().getName());
            matchModel.setGroupType(data.getData().getType());
            mGroupName.setText(matchModel.getGroupName());
            if ("1".equals(matchModel.getGroupType())) {
                mStudentIdCardLayout.setVisibility(View.VISIBLE);
            } else {
                mStudentIdCardLayout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Keeps the part from the last "picture" onward, e.g. "a/b/picture/x.jpg" becomes
     * "picture/x.jpg"; strings without "picture" come back unchanged. A null argument would throw,
     * so callers check for empty first.
     */
    public  String subUrlStr(String urlStr){
        return urlStr.contains("picture")?urlStr.substring(urlStr.lastIndexOf("picture"), urlStr.length()):urlStr;
    }

    void initTitle(){
        setSupportActionBar(mToolbar);
        setTitle("");
        // Top padding of statusBarHeight pushes the toolbar content below the status bar.
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Sizes the three photo tiles to half the screen width minus 70, at roughly 16:9. With a 1080
     * px screen: 1080/2 - 70 = 470 wide, and 470/16 = 29 (integer division) times 9 = 261 high.
     */
    private void adjustIDView(){
        ViewGroup.LayoutParams layoutParam = mLayoutStudentIdCardChapter.getLayoutParams();
        layoutParam.width = DeviceUtils.getScreenWidth(this)/2 - 70;
        layoutParam.height = (DeviceUtils.getScreenWidth(this)/2 - 70)/16*9;
        mLayoutStudentIdCardChapter.setLayoutParams(layoutParam);

        // The same LayoutParams object is shared by all three tiles, so they stay identical in
        // size.
        mLayoutStudentIdCardTrial.setLayoutParams(layoutParam);

        mLayoutPersonalCover.setLayoutParams(layoutParam);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            //下一步
            case R.id.btn_next:
                // The introduction is copied into the model only after validation passes. type
                // then decides between creating a signup and updating the existing one.
                if(checkInfo()){
                    matchModel.setIntroduce(mSummary.getText().toString());
                    if(type==1){
                        matchStepPresenter.PostMatchInfo(matchModel);
                    }else{
                        matchStepPresenter.updateMatchInfo(matchModel);
                    }
                }

                break;
            //学生证盖章照片
            case R.id.layout_student_id_card_chapter:
                // photoType must be set before the popup opens, because the later upload callback
                // reads it to decide which slot the image fills.
                photoType = STUDENT_CARD;
                menuWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            //学生证年审照片
            case R.id.layout_student_id_card_trial:
                photoType = STUDENT_TRIAL;
                menuWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            //个人封面照片
            case R.id.layout_personal_cover:
                photoType = PERSONAL_COVER;
                menuWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            //获取组别
            case R.id.layout_group:
                //跳到新页面
                intent = new Intent(MatchStepSecondActivity.this,MatchGroupListActivity.class);
                // The group list activity replies through a GroupEvent handled by onGroupResult,
                // not through an activity result.
                intent.putExtra("competitionId",matchModel.getCompetitionId());
                startActivity(intent);
                break;
            case R.id.btn_take_photo://拍照
                menuWindow.dismiss();
                take_photo();
                break;
            case R.id.btn_pick_photo://相册开启
                menuWindow.dismiss();
                openAlbum();
                break;
        }
    }



    @Override
    public void onPostMatchForResult(BaseResponse data) {
        // The dialog cannot be cancelled, so the only way out is the button. It broadcasts
        // FinishEvent and ChangeMatchEntranceName so other screens can react, then closes this
        // one.
        new AlertDialog.Builder(MatchStepSecondActivity.this)
                .setTitle("提示")
                .setMessage("报名成功")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        EventBus.getDefault().post(new FinishEvent());
                        EventBus.getDefault().post(new ChangeMatchEntranceName());
                        ToastUtil.showToast("报名成功");
                        MatchStepSecondActivity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void onUpdateMatchForResult(BaseResponse baseResponse) {
        new AlertDialog.Builder(MatchStepSecondActivity.this)
                .setTitle("提示")
                .setMessage("修改成功")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        // Edits broadcast MatchEvent instead of ChangeMatchEntranceName before
                        // closing.
                        EventBus.getDefault().post(new MatchEvent());
                        EventBus.getDefault().post(new FinishEvent());
                        ToastUtil.showToast("修改成功");
                        MatchStepSecondActivity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if(info.isOK()){
            String url = null;
            ImageView img = null;
            switch (photoType){
                case STUDENT_CARD:
                    url = mStudentCardFilePath;
                    img = mImageStudentIdCardChapter;
                    // The Qiniu key, not the local path, is what gets submitted later.
                    matchModel.setStudentCardStamp(key);
                    break;
                case STUDENT_TRIAL:
                    url = mStudentTrialFilePath;
                    img = mImageStudentIdCardTrial;
                    matchModel.setStudentCardExamined(key);
                    break;
                case PERSONAL_COVER:
                    url = mPersonalCoverFilePath;
                    img = mImagePersonalCover;
                    matchModel.setHeading(key);
                    break;
            }
            // The same temp file names are reused for every pick, so both Glide caches are skipped
            // to keep an earlier picture from being shown for the same path.
            Glide.with(this).load(url).error(R.drawable.ic_add_sfz).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(img);
        }else{
            Toast.makeText(SysApplication.getInstance(), "上传失败", Toast.LENGTH_SHORT).show();
        }

        HUD.closeHudProgress();
    }

    /**
     * 拍照
     */
    public void take_photo(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File out = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
            try {
                // Any earlier capture is deleted and an empty file recreated, so the camera writes
                // into a fresh file. An IOException here is only printed, and the capture still
                // starts.
                if(out.exists())
                    out.delete();
                out.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            uri = FileProvider.getUriForFile(this,getPackageName()+".fileprovider",out);
        } else {// 一般的.
            File out = new File(this.getExternalCacheDir(),"output_image.jpg");
            try {
                if(out.exists())
                    out.delete();
                out.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            uri = Uri.fromFile(out);
        }
        // 启动拍照,并保存到临时文件
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 0 is the one onActivityResult treats as a camera result.
        startActivityForResult(mIntent, 0);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupResult(GroupEvent event){
        if ("1".equals(event.getType())) {
            mStudentIdCardLayout.setVisibility(View.VISIBLE);
        } else {
            mStudentIdCardLayout.setVisibility(View.GONE);
        }
        matchModel.setStudentCardStamp("");
        matchModel.setStudentCardExamined("");
        mImageStudentIdCardChapter.setImageResource(R.drawable.ic_add_sfz);
        mImageStudentIdCardTrial.setImageResource(R.drawable.ic_add_sfz);
        mGroupName.setText(event.getName());
        matchModel.setGroupType(event.getType());
        matchModel.setGroupId(event.getId());
    }

    /**
     * 相册(请求码1)与拍照(请求码0)返回后上传图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The album picker is started with request code OPEN_ALBUM (1), so this branch handles a
        // picked gallery image. The picked image is decoded and written to "temp.jpg" before
        // uploading, so the upload always reads a local file path.
        if (requestCode == OPEN_ALBUM && resultCode == RESULT_OK && intent != null) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri picData = intent.getData();
                    //将Uri图片转换为Bitmap
                    InputStream inputStream = getContentResolver().openInputStream(picData);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    displayImage(FileUtils.createFileWithByte(getApplicationContext(), bitmap, "temp.jpg").getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("failed to get image");
                }
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK && uri != null ) {
            try {
                // The HUD opened here is closed in complete() once the upload reports back.
                HUD.showHudProgress(this,null);
                switch (photoType){
                    case STUDENT_CARD:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mStudentCardFilePath = new File(Environment.getExternalStorageDirectory(), "output_image.jpg").getAbsolutePath();
                        } else {// 一般的.
                            mStudentCardFilePath = FileUtils.getRealFilePath(this,uri);
                        }
                        ImageUtils.getInstance().uploadImageToQiniu(mStudentCardFilePath,matchModel.getQiniuToken(),this);
                        break;
                    case STUDENT_TRIAL:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mStudentTrialFilePath = new File(Environment.getExternalStorageDirectory(), "output_image.jpg").getAbsolutePath();
                        } else {// 一般的.
                            mStudentTrialFilePath = FileUtils.getRealFilePath(this,uri);
                        }
                        ImageUtils.getInstance().uploadImageToQiniu(mStudentTrialFilePath,matchModel.getQiniuToken(),this);
                        break;
                    case PERSONAL_COVER:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mPersonalCoverFilePath = new File(Environment.getExternalStorageDirectory(), "output_image.jpg").getAbsolutePath();
                        } else {// 一般的.
                            mPersonalCoverFilePath = FileUtils.getRealFilePath(this,uri);
                        }
                        ImageUtils.getInstance().uploadImageToQiniu(mPersonalCoverFilePath,matchModel.getQiniuToken(),this);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    private void openAlbum(){
        // Generic pick action limited to images; the result returns with OPEN_ALBUM.
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        startActivityForResult(intent, OPEN_ALBUM);
    }

    /**
     * Validation order: group first, then for type "1" the stamp photo, year-check photo and
     * cover; for any other type, only the cover. Each check shows a toast and returns false on the
     * first gap.
     */
    private boolean checkInfo(){
        if(matchModel.getGroupId() == null || matchModel.getGroupId().length() <= 0){
            ToastUtil.showToast("请选择一个组别");
            return false;
        }else{
            if(matchModel.getGroupType().equals("1")){
                if(TextUtils.isEmpty(matchModel.getStudentCardStamp())){
                    ToastUtil.showToast("请上传学生证盖章照片");
                    return false;
                }else if(TextUtils.isEmpty(matchModel.getStudentCardExamined())){
                    ToastUtil.showToast("请上传学生证年审照片");
                    return false;
                }else if(TextUtils.isEmpty(matchModel.getHeading())){
                    ToastUtil.showToast("请上传个人封面");
                    return false;
                }
            }else{
                if(TextUtils.isEmpty(matchModel.getHeading())){
                    ToastUtil.showToast("请上传个人封面");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Index of the photo slot being filled, using the three constants below; it starts at 0, which
     * is STUDENT_CARD.
     */
    int photoType = 0;
    private final int STUDENT_CARD = 0;
    private final int STUDENT_TRIAL = 1;
    private final int PERSONAL_COVER = 2;

    /**
     * Records the local path for the current slot so complete() can show it, then starts the
     * upload. A null path only toasts, leaving the HUD shown at the top open.
     */
    private void displayImage(String imagePath) {
        HUD.showHudProgress(this,null);
        if (imagePath != null) {
            switch (photoType){
                case STUDENT_CARD:
                    mStudentCardFilePath = imagePath;
                    ImageUtils.getInstance().uploadImageToQiniu(imagePath,matchModel.getQiniuToken(),this);
                    break;
                case STUDENT_TRIAL:
                    mStudentTrialFilePath = imagePath;
                    ImageUtils.getInstance().uploadImageToQiniu(imagePath,matchModel.getQiniuToken(),this);
                    break;
                case PERSONAL_COVER:
                    mPersonalCoverFilePath = imagePath;
                    ImageUtils.getInstance().uploadImageToQiniu(imagePath,matchModel.getQiniuToken(),this);
                    break;
            }
        } else {
            ToastUtil.showToast("failed to get image");
        }
    }

    /**
     * 根据Uri获取图片路径
     *
     * @param externalContentUri
     * @param selection
     * @return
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case OPEN_ALBUM://相册
                // An empty grantResults array counts as a denial; a grant opens the gallery right
                // away.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();

                } else {
                    ToastUtil.showToast("you need the permission");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter and unregistering from EventBus keep late responses and events
        // from reaching a destroyed activity.
        matchStepPresenter.detach();
        EventBus.getDefault().unregister(this);
    }

}
