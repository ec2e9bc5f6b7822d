/*
 * Shows and edits the signed-in user's profile. At start the presenter loads the upload token and
 * the user record, and the form stays hidden until the record arrives and fills the fields.
 * Tapping the sex, area or specialty rows asks the presenter for option lists, which come back
 * through the view callbacks and open a picker that writes a display label and an id into this
 * activity's fields. A new avatar goes through gallery or camera, then a square crop, then a Qiniu
 * upload whose key replaces mQiniuPath. Save sends the ids, the displayed text and mQiniuPath to
 * the presenter, and a successful save posts the new head image and name on EventBus.
 */
package com.velreto.genwolian.cn.activity.setting.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.home.model.HeadModel;
import com.velreto.genwolian.cn.activity.setting.model.AppUserModel;
import com.velreto.genwolian.cn.activity.setting.model.CityModel;
import com.velreto.genwolian.cn.activity.setting.model.GenderModel;
import com.velreto.genwolian.cn.activity.setting.model.QiniuModel;
import com.velreto.genwolian.cn.activity.setting.model.SpecialtyModel;
import com.velreto.genwolian.cn.activity.setting.model.UserInfoModel;
import com.velreto.genwolian.cn.activity.setting.presenter.EditPresenterCompl;
import com.velreto.genwolian.cn.activity.setting.presenter.IEditPresenter;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.common.Constant;
import com.velreto.genwolian.cn.ui.GlideCircleTransform;
import com.velreto.genwolian.cn.ui.SelectPicPopupWindow;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.ui.pickerview.OptionsPickerView;
import com.velreto.genwolian.cn.ui.pickerview.TimePickerView;
import com.velreto.genwolian.cn.utils.DateUtils;
import com.velreto.genwolian.cn.utils.FileUtils;
import com.velreto.genwolian.cn.utils.ImageUtils;
import com.velreto.genwolian.cn.utils.JsonUtil;
import com.velreto.genwolian.cn.utils.PreferenceHelper;
import com.velreto.genwolian.cn.utils.ToastUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Serves as the view for EditPresenterCompl, as click listener for its rows and for the photo
 * menu's buttons, as the upload completion handler, and as a text watcher on the name and email
 * fields.
 */
public class EditInfoActivity extends BaseActivity implements View.OnClickListener, IEditInfoView, UpCompletionHandler, TextWatcher {

    @BindView(R.id.container)
    View mContainer;
    @BindView(R.id.layout_header)
    View mLayoutHeader;
    @BindView(R.id.header)
    ImageView mHeader;
    @BindView(R.id.user_name)
    EditText mUserName;
    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.phone_number)
    TextView mPhoneNumber;
    @BindView(R.id.layout_birthday)
    View mLayoutBirthday;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.layout_sex)
    View mLayoutSex;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.layout_area)
    View mLayoutArea;
    @BindView(R.id.area)
    TextView mArea;

    @BindView(R.id.layout_specialty)
    View mLayoutSpecialty;
    @BindView(R.id.specialty)
    TextView mSpecialty;

    @BindView(R.id.save)
    TextView mSaveBtn;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    /**
     * Set only by the date picker's selection.
     */
    private String birthday;

    private OptionsPickerView<String> mOpv;
    private OptionsPickerView<String> mSpecialtyOpv;
    private OptionsPickerView<String> mSexOpv;
    private TimePickerView mTimeOpv;
    private IEditPresenter mEditPresenter;

    /**
     * Set when the user record loads; its domain is stripped from mQiniuPath on save and prefixed
     * to it after a successful save.
     */
    UserInfoModel.Data mUserInfo;
    SelectPicPopupWindow menuWindow;
    /**
     * Output location returned when the camera intent starts, read back when the capture result
     * arrives so the crop can begin.
     */
    Uri uri;
    /**
     * Local path of the cropped image, kept so the avatar can show it once the upload reports
     * success.
     */
    String filePath;
    /**
     * Both stay null until onLoadQiniuForResult runs; while the token is null or empty a finished
     * crop is not uploaded.
     */
    private String QINIU_DOMAIN = null;
    private String QINIU_TOKEN = null;
    /**
     * Avatar path sent on save: the full URL from the loaded record, cut down to the storage key
     * on save, or the key of a fresh upload; empty when there is no avatar.
     */
    private String mQiniuPath = "";

    /**
     * Label and id of the chosen specialty; only the id is saved.
     */
    private String specialty, specialtyId = "";
    /**
     * Parallel lists: entry i of the string list shown in the picker belongs to the model at index
     * i, so the picked index reads the model's id.
     */
    private ArrayList<SpecialtyModel.Data> mListSpecialty = new ArrayList<>();
    private ArrayList<String> sSpecialtyList = new ArrayList<>();

    /**
     * Label and code of the chosen sex; sexId is what gets saved.
     */
    private String sex, sexId = "";
    private ArrayList<GenderModel.Data> mListsGender = new ArrayList<>();
    private ArrayList<String> sGender = new ArrayList<>();

    /**
     * areaIds holds the province id at index 0 and the city id at index 1; both start empty and
     * are sent as they are if no area is loaded or chosen.
     */
    private String province, areaIds[] = {"", ""};
    private ArrayList<CityModel.Data> mListProvince = new ArrayList<>();
    private ArrayList<String> sListProvince = new ArrayList<>();
    /**
     * Cities are nested per province, so mListCity.get(p).get(c) is the city at picker columns p
     * and c.
     */
    private ArrayList<ArrayList<CityModel.Data>> mListCity = new ArrayList<>();
    private ArrayList<ArrayList<String>> sListCity = new ArrayList<>();

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_info);

    }

    @Override
    public void initView() {
        super.initView();
        menuWindow = new SelectPicPopupWindow(this, this);
        initTitle();
        // Hidden until onLoadUserForResult fills the fields.
        mContainer.setVisibility(View.GONE);
        mLayoutArea.setOnClickListener(this);
        mLayoutSex.setOnClickListener(this);
        mLayoutHeader.setOnClickListener(this);
        mLayoutSpecialty.setOnClickListener(this);
        mLayoutBirthday.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mUserName.addTextChangedListener(this);
        mEmail.addTextChangedListener(this);
        // The presenter gets this activity as both context and view; the two loads answer through
        // onLoadQiniuForResult and onLoadUserForResult.
        mEditPresenter = new EditPresenterCompl(this,this);
        mEditPresenter.loadQiniuToken();
        mEditPresenter.loadUserInfo();

        // The date picker is built once here, while each option picker is rebuilt every time its
        // list arrives.
        initTimePickerView();


    }

    void initTitle() {
        setSupportActionBar(mToolbar);
        setTitle("");
        // Top padding of statusBarHeight keeps the toolbar content below the status bar.
        mToolbar.setPadding(0, statusBarHeight, 0, 0);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Builds a new one-column picker from sSpecialtyList each time the list arrives, opens it at
     * the first entry, and on pick stores the name and id of the model at the same index.
     */
    private void initSpecialtyView() {
        mSpecialtyOpv = new OptionsPickerView<String>(this);
        mSpecialtyOpv.setTitle("选择专业");
        mSpecialtyOpv.setPicker(sSpecialtyList, null, null, true);
        mSpecialtyOpv.setCyclic(false, false, false);
        mSpecialtyOpv.setSelectOptions(0, 0, 0);
        mSpecialtyOpv.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                specialty = mListSpecialty.get(options1).getName();
                specialtyId = mListSpecialty.get(options1).getId();
                mSpecialty.setText(specialty);
            }
        });
        mSpecialtyOpv.show();
    }

    /**
     * Two-column province and city picker; on pick the label joins the province and city names
     * with no separator, so province A and city B show as AB, and both ids go into areaIds.
     */
    private void initPickerView() {
        mOpv = new OptionsPickerView<String>(this);
        mOpv.setTitle("选择城市");
        mOpv.setPicker(sListProvince, sListCity, null, true);
        mOpv.setCyclic(false, false, false);
        mOpv.setSelectOptions(0, 0, 0);
        mOpv.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                province = mListProvince.get(options1).getName() + mListCity.get(options1).get(option2).getName();
                areaIds[0] = mListProvince.get(options1).getId();
                areaIds[1] = mListCity.get(options1).get(option2).getId();

                mArea.setText(province);
            }
        });
        mOpv.show();
    }

    /**
     * On pick the label comes from getName and sexId from getValue of the chosen gender model.
     */
    private void initSexPickerView() {
        mSexOpv = new OptionsPickerView<String>(this);
        mSexOpv.setTitle("选择性别");
        mSexOpv.setPicker(sGender, null, null, true);
        mSexOpv.setCyclic(false, false, false);
        mSexOpv.setSelectOptions(0, 0, 0);
        mSexOpv.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                sex = mListsGender.get(options1).getName();
                sexId = mListsGender.get(options1).getValue();
                mSex.setText(sex);
            }
        });
        mSexOpv.show();
    }


    /**
     * Cyclic year, month and day picker limited to 1970 through 2020, opening on 1 January 1995;
     * if that fixed date fails to parse it opens on the current date.
     */
    private void initTimePickerView() {
        mTimeOpv = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        mTimeOpv.setCyclic(true);
        mTimeOpv.setRange(1970, 2020);
        mTimeOpv.setTitle("选择日期");
        try {
            mTimeOpv.setTime(DateUtils.strToFormatDate("19950101"));
        } catch (ParseException e) {
            e.printStackTrace();
            mTimeOpv.setTime(new Date());
        }
        mTimeOpv.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Stored as yyyy-MM-dd, so picking 3 May 2001 gives 2001-05-03.
                birthday = DateUtils.dateToStr(date, "yyyy-MM-dd");
                mBirthday.setText(birthday);
            }
        });
    }

    /**
     * Copies the loaded record into the form and into the id fields that save sends, so an
     * untouched form saves back the values it loaded.
     */
    void initUserInfo(UserInfoModel.Data userInfo) {
        mPhoneNumber.setText(nullToEmpty(userInfo.getMobile()));
        mEmail.setText(nullToEmpty(userInfo.getEmail()));
        // Gender codes 0, 1 and 2 each set their own label; any other code leaves the label as it
        // was, though sexId below still records it, e.g. code 1 gives sexId "1".
        if (userInfo.getGender() == 0) {
            mSex.setText("男");
        } else if (userInfo.getGender() == 1) {
            mSex.setText("女");
        } else if (userInfo.getGender() == 2) {
            mSex.setText("保密");
        }
        sexId = userInfo.getGender() + "";
        if (userInfo.getBirthday() != null) {
            String dateTimeStr = userInfo.getBirthday();
            // Reformats the server date to yyyy-MM-dd; if parsing fails the raw string is shown
            // unchanged.
            try {
                dateTimeStr = DateUtils.dateToStr(DateUtils.strToDate(userInfo.getBirthday()), "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            mBirthday.setText(dateTimeStr);
        }
        // Area ids are taken only when a province name is present; otherwise areaIds keep their
        // earlier values.
        if (StringUtils.isNullOrEmpty(userInfo.getProvince_name()) == false) {
            mArea.setText(userInfo.getProvince_name() + userInfo.getCity_name());
            areaIds[0] = userInfo.getProvince_id();
            areaIds[1] = userInfo.getCity_id();
        }
        mUserName.setText(nullToEmpty(userInfo.getName()));
        // With no image the default avatar shows and mQiniuPath is left as it was; otherwise the
        // image is drawn as a circle and its full URL kept for save.
        if (StringUtils.isNullOrEmpty(userInfo.getImage())) {
            mHeader.setImageResource(R.drawable.ic_touxiang_4);

        } else {
            // A processing query is appended to the image URL; both placeholder and error fall
            // back to the default avatar.
            Glide.with(this).load(userInfo.getImage() + "?imageMogr2/size-limit/80k!/strip/thumbnail/200x")
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(this)}).placeholder(R.drawable.ic_touxiang_4).error(R.drawable.ic_touxiang_4).into(mHeader);
            mQiniuPath = userInfo.getImage();
        }


        mSpecialty.setText(nullToEmpty(userInfo.getSpecialty_name()));
        specialtyId = userInfo.getSpecialty_id();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_birthday:
                mTimeOpv.show();
                break;
            case R.id.layout_sex:
                mEditPresenter.initSexPick();
                break;
            case R.id.layout_area:
                mEditPresenter.initAreaList();
                break;
            case R.id.layout_header:
                // Opens the photo menu at the bottom of the view with id main; its two buttons
                // report back to this same method.
                menuWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_take_photo:
                menuWindow.dismiss();
                // The camera result is later handled through this stored URI, not through the
                // result intent.
                uri = ImageUtils.getInstance().dispatchTakePictureIntent(this);
                break;
            case R.id.btn_pick_photo:
                menuWindow.dismiss();
                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The pick comes back to onActivityResult under RESULT_LOAD_IMAGE.
                startActivityForResult(intent1, Constant.RESULT_LOAD_IMAGE);
                break;
            case R.id.save:
                // strip the domain so only the storage key is sent
                if (mUserInfo.getDomain() != null && mQiniuPath.contains(mUserInfo.getDomain())) {
                    // With domain D and a path of D followed by key k, only k remains; a key from
                    // a fresh upload contains no domain and is left as it is.
                    mQiniuPath = mQiniuPath.replaceAll(mUserInfo.getDomain(), "");
                }
                // Birthday is read from the TextView, so a loaded date is sent even when the
                // picker was never used; areaIds supply province, then city.
                mEditPresenter.saveUserInfo(mUserName.getText().toString(), sexId, mBirthday.getText().toString(), mEmail.getText().toString(), specialtyId, areaIds[0], areaIds[1], mQiniuPath);
                break;
            case R.id.layout_specialty:
                mEditPresenter.initSpecialtyList();
                break;
        }
    }

    /**
     * Caches the whole loaded model as JSON under USER_INFO in preferences, then fills the form
     * and reveals it together with the save button.
     */
    @Override
    public void onLoadUserForResult(UserInfoModel userInfoModel) {
        PreferenceHelper.setPreference(SysApplication.getInstance(), "USER_INFO", JsonUtil.objectToJson(userInfoModel));
        mUserInfo = userInfoModel.getData();
        initUserInfo(userInfoModel.getData());
        mContainer.setVisibility(View.VISIBLE);
        mSaveBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces all four lists with the presenter's and opens a fresh picker; the lists must stay
     * index-aligned for the selection lookups.
     */
    @Override
    public void onInitAreaList(ArrayList<CityModel.Data> mListProvince, ArrayList<String> sListProvince, ArrayList<ArrayList<CityModel.Data>> mListCity, ArrayList<ArrayList<String>> sListCity) {
        this.mListProvince = mListProvince;
        this.sListProvince = sListProvince;
        this.mListCity = mListCity;
        this.sListCity = sListCity;
        initPickerView();
    }

    /**
     * Replaces both gender lists and opens a fresh sex picker over them.
     */
    @Override
    public void onInitSexPick(ArrayList<GenderModel.Data> mListsGender, ArrayList<String> sGender) {
        this.mListsGender = mListsGender;
        this.sGender = sGender;
        initSexPickerView();
    }

    /**
     * Replaces both specialty lists and opens a fresh specialty picker over them.
     */
    @Override
    public void onInitSpecialtyList(ArrayList<SpecialtyModel.Data> mListSpecialty, ArrayList<String> sSpecialtyList) {
        this.mListSpecialty = mListSpecialty;
        this.sSpecialtyList = sSpecialtyList;
        initSpecialtyView();
    }

    /**
     * Stores the upload token that handleCrop requires before any cropped image is uploaded.
     */
    @Override
    public void onLoadQiniuForResult(QiniuModel qiniuModel) {
        QINIU_TOKEN = qiniuModel.getData().getToken();
        QINIU_DOMAIN = qiniuModel.getData().getDomain();
    }

    /**
     * Posts a HeadModel built from the user's domain followed by mQiniuPath and the current name,
     * so domain D and key k give Dk.
     */
    @Override
    public void onSaveUserInfoResult(AppUserModel appUserModel) {
        ToastUtil.showToast("保存成功");
        EventBus.getDefault().post(new HeadModel(mUserInfo.getDomain() + mQiniuPath, mUserName.getText().toString()));
    }

    /**
     * Gallery picks and camera captures each start a crop, and the crop's own result comes back
     * here under Crop.REQUEST_CROP; that check is a separate if, so it runs whichever branch above
     * was taken.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri sourceUri = data.getData();
            beginCrop(sourceUri);
        } else if (requestCode == Constant.REQUEST_CODE_CAPTURE_CAMERA && resultCode == RESULT_OK) {
            if (uri != null) {
                beginCrop(uri);
            }
        }

        if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
    }

    /**
     * Crops to a square in the cache directory under the source's file name, so crops of sources
     * with the same name write to the same cache file.
     */
    private void beginCrop(Uri source) {
        String destinationFileName = FileUtils.getFileNameFromPath(source.toString());
        Uri destination = Uri.fromFile(new File(getCacheDir(), destinationFileName));

        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * Uploads only when the crop succeeded and a token has arrived, and the progress HUD stays up
     * until complete closes it. A successful crop with no token yet does nothing, and so does any
     * result code other than OK or Crop.RESULT_ERROR.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK && !StringUtils.isNullOrEmpty(QINIU_TOKEN)) {
            HUD.showHudProgress(this, null);
            filePath = FileUtils.getRealFilePath(this, Crop.getOutput(result));
            ImageUtils.getInstance().uploadImageToQiniu(filePath, QINIU_TOKEN, this);
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success the returned key becomes mQiniuPath and the avatar shows the local cropped file;
     * on failure the previous path is kept. The HUD closes in both cases.
     */
    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        if (info.isOK()) {
            mQiniuPath = key;
            Glide.with(this).load(filePath).transform(new BitmapTransformation[]{new GlideCircleTransform(this)}).error(R.drawable.ic_touxiang_4).into(mHeader);
        } else {
            Toast.makeText(SysApplication.getInstance(), "上传失败", Toast.LENGTH_SHORT).show();
        }
        HUD.closeHudProgress();

    }

    /**
     * The watcher callbacks do nothing; the name and email are read straight from their fields on
     * save.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
