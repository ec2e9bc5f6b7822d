/*
 * Collects and submits a player's entry for a competition's finals, uploads an avatar, and starts
 * the WeChat payment of the entry fee. Loading runs as a chain: initView asks for a Qiniu upload
 * token, the token callback fetches any saved finals entry for competitionId, and if none exists
 * the general signup data pre-fills the form instead. finalsInfoData is the shared switch: while
 * it is null, submit creates an entry and pay is refused; once set, submit updates that entry and
 * pay uses its id. The avatar goes pick or shoot, then square crop, then Qiniu upload, and the
 * returned key is kept in mQiniuPath for the next submit. A broadcast receiver marks the fee as
 * paid when its prepayId matches the last payment request.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.home.model.FinalsInfoModel;
import com.velreto.genwolian.cn.activity.match.home.model.SignupModel;
import com.velreto.genwolian.cn.activity.match.home.presenter.FinalsInfoPresenterImpl;
import com.velreto.genwolian.cn.activity.match.home.presenter.IFinalsInfoPresenter;
import com.velreto.genwolian.cn.activity.match.home.presenter.IMatchInfoPresenter;
import com.velreto.genwolian.cn.activity.match.home.presenter.MatchInfoPresenterImpl;
import com.velreto.genwolian.cn.activity.setting.model.GenderModel;
import com.velreto.genwolian.cn.activity.setting.model.QiniuModel;
import com.velreto.genwolian.cn.activity.track.model.WechatModel;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.ui.GlideCircleTransform;
import com.velreto.genwolian.cn.ui.SelectPicPopupWindow;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.ui.pickerview.OptionsPickerView;
import com.velreto.genwolian.cn.ui.pickerview.TimePickerView;
import com.velreto.genwolian.cn.utils.DateUtils;
import com.velreto.genwolian.cn.utils.FileUtils;
import com.velreto.genwolian.cn.utils.ImageUtils;
import com.velreto.genwolian.cn.utils.ToastUtil;
import com.soundcloud.android.crop.Crop;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The activity is the view for two presenters, the listener for its own buttons and the photo
 * popup, the Qiniu upload callback and a text watcher whose three methods do nothing.
 */
public class FinalsInfoActivity extends BaseActivity implements IMatchInfoView, IFinalsInfoView, View.OnClickListener, UpCompletionHandler, TextWatcher {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.container)
    View mContainer;
    @BindView(R.id.header)
    ImageView mHeader;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.layout_sex)
    View mLayoutSex;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.nationality)
    TextView mNationality;
    @BindView(R.id.layout_birthday)
    View mLayoutBirthday;
    @BindView(R.id.phone)
    EditText mPhoneNumber;
    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.guardian)
    TextView mGuardian;
    @BindView(R.id.wechat)
    EditText wechatTv;
    @BindView(R.id.trackname)
    EditText tracknameTv;
    @BindView(R.id.advisername)
    EditText advisernameTv;
    @BindView(R.id.advisertel)
    EditText advisertelTv;
    @BindView(R.id.adviserunit)
    EditText adviserunitTv;
    @BindView(R.id.idcard)
    TextView idcardTv;
    @BindView(R.id.group)
    TextView groupTv;
    @BindView(R.id.address)
    EditText addressTv;
    @BindView(R.id.escortname1)
    EditText escortname1Tv;
    @BindView(R.id.escortrelation1)
    EditText escortrelation1Tv;
    @BindView(R.id.escorttel1)
    EditText escorttel1Tv;
    @BindView(R.id.escortidcard1)
    EditText escortidcard1Tv;
    @BindView(R.id.escortname2)
    EditText escortname2Tv;
    @BindView(R.id.escortrelation2)
    EditText escortrelation2Tv;
    @BindView(R.id.escorttel2)
    EditText escorttel2Tv;
    @BindView(R.id.escortidcard2)
    EditText escortidcard2Tv;
    @BindView(R.id.escortname3)
    EditText escortname3Tv;
    @BindView(R.id.escortrelation3)
    EditText escortrelation3Tv;
    @BindView(R.id.escorttel3)
    EditText escorttel3Tv;
    @BindView(R.id.escortidcard3)
    EditText escortidcard3Tv;
    @BindView(R.id.remark)
    EditText remarkTv;

    @BindView(R.id.layout_header)
    View mLayoutHeader;
    @BindView(R.id.pay_btn)
    TextView payBtn;

    /**
     * Built with this as its click listener, so its pick-photo and take-photo buttons arrive in
     * onClick next to the form's own buttons.
     */
    SelectPicPopupWindow menuWindow;

    /**
     * Camera output location returned when the camera is launched; onActivityResult crops it when
     * request code 0 comes back OK.
     */
    Uri uri;

    private IMatchInfoPresenter matchInfoPresenter;
    private IFinalsInfoPresenter finalsInfoPresenter;

    private TimePickerView mTimeOpv;
    private OptionsPickerView<String> mOpv;
    private OptionsPickerView<String> mSexOpv;
    private OptionsPickerView<String> mSpecialtyOpv;

    /**
     * Read from the launching intent's "competitionId" extra and sent with every fetch, add and
     * update.
     */
    private String competitionId;
    private String birthday;
    /**
     * Taken only from the signup data or the saved entry, never picked here, and sent with each
     * submit next to the group name text.
     */
    private String groupId;

    /**
     * Both stay null until onLoadQiniuForResult runs; handleCrop skips the upload while the token
     * is empty, and the domain is prefixed to stored keys to build image URLs.
     */
    private String QINIU_DOMAIN = null;
    private String QINIU_TOKEN = null;
    /**
     * Qiniu key of the avatar; empty until an upload succeeds or a saved entry with an image
     * loads, and sent as the image field on submit.
     */
    private String mQiniuPath = "";
    /**
     * Set by the sex picker to "0" for 男 or "1" for 女; submit sends the text shown in mSex.
     */
    private String sexId = "";
    private String sex;

    private RefreshPayReceiver mRefreshPayReceiver;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.activity_finals_info);
        // Panning keeps the focused field visible above the keyboard instead of resizing this long
        // form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();

        // Read before loadQiniuToken, because the token callback immediately fetches the entry for
        // this id.
        competitionId = getIntent().getStringExtra("competitionId");

        mLayoutHeader.setOnClickListener(this);
        mUserName.addTextChangedListener(this);
        mLayoutSex.setOnClickListener(this);
        mLayoutBirthday.setOnClickListener(this);
        mEmail.addTextChangedListener(this);
        submitBtn.setOnClickListener(this);
        payBtn.setOnClickListener(this);

        menuWindow = new SelectPicPopupWindow(this, this);

        // The date picker is built once and reused; the sex picker is rebuilt on every tap of its
        // row.
        initTimePickerView();

        matchInfoPresenter = new MatchInfoPresenterImpl(this, this);
        finalsInfoPresenter = new FinalsInfoPresenterImpl(this, this);
        // First step of the load chain; QINIU_DOMAIN must be set before initFinalsInfo builds the
        // avatar URL, which is why the entry fetch waits for this result.
        finalsInfoPresenter.loadQiniuToken();
        mRefreshPayReceiver = new RefreshPayReceiver();
        // Registered here and unregistered in onDestroy; the action string must match the one the
        // payment-result sender broadcasts.
        registerReceiver(mRefreshPayReceiver, new IntentFilter("com.velreto.gewolian.cn.RefreshPayReceiver"));
    }

    @BindView(R.id.submit_btn)
    TextView submitBtn;

    void initTitle() {
        setSupportActionBar(mToolbar);
        setTitle("");

        // Top padding of statusBarHeight keeps the toolbar's content below the status bar.
        mToolbar.setPadding(0, statusBarHeight, 0, 0);

        // 返回箭头
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void initSexPickerView() {
        // The data list and the display list hold the same genders in the same order, so the
        // picker's first index picks both: index 1 shows "女" and yields value "1".
        final ArrayList<GenderModel.Data> mListsGender = new ArrayList<>();
        mListsGender.add(new GenderModel.Data("0", "男"));
        mListsGender.add(new GenderModel.Data("1", "女"));
        ArrayList<String> lists = new ArrayList<>();
        lists.add("男");
        lists.add("女");
        mSexOpv = new OptionsPickerView<>(this);
        mSexOpv.setTitle("选择性别");
        mSexOpv.setPicker(lists, null, null, true);

        mSexOpv.setCyclic(false, false, false);
        // Opens on the first entry, 男, whatever was chosen before, since the picker is new each
        // time.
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
     * 选择时间
     */
    private void initTimePickerView() {
        mTimeOpv = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        mTimeOpv.setCyclic(true);
        // Wheels span the years 1900 to 2020 and wrap around at their ends.
        mTimeOpv.setRange(1900, 2020);
        mTimeOpv.setTitle("选择日期");
        try {
            // Starts on 1 January 1995; if that string fails to parse, today's date is used.
            mTimeOpv.setTime(DateUtils.strToFormatDate("19950101"));
        } catch (ParseException e) {
            e.printStackTrace();
            mTimeOpv.setTime(new Date());
        }

        mTimeOpv.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Choosing 5 March 2001 shows "2001-03-05"; submit reads the date from mBirthday's
                // text, not from this field.
                birthday = DateUtils.dateToStr(date, "yyyy-MM-dd");
                mBirthday.setText(birthday);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pick_photo:
                menuWindow.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 1 marks a gallery pick in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_take_photo:
                menuWindow.dismiss();
                uri = ImageUtils.getInstance().dispatchTakePictureIntent(FinalsInfoActivity.this);
                break;
            case R.id.layout_sex:
                initSexPickerView();
                break;
            case R.id.layout_birthday:
                mTimeOpv.show();
                break;
            case R.id.layout_header:
                // Slides the photo menu up from the bottom edge of the whole container.
                menuWindow.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.pay_btn:
                payClick();
                break;
            case R.id.submit_btn:
                submitClick();
                break;
        }
    }


    public void submitClick() {

        // Sex and phone are the only required fields; every other field goes out as its current
        // text, which may be empty.
        if (mSex.length() <= 0) {
            ToastUtil.showToast("请选择性别");
            return;
        }
        if (mPhoneNumber.length() <= 0) {
            ToastUtil.showToast("请输入联系电话");
            return;
        }
        // All arguments are Strings in a fixed order that must match the presenter's signature
        // exactly; the compiler cannot catch two fields swapped, such as the escort names that sit
        // among the relation fields.
        if (finalsInfoData == null) {
            finalsInfoPresenter.addFinalsInfo(competitionId, groupTv.getText().toString(), groupId,
                    mUserName.getText().toString(), mSex.getText().toString(), mNationality.getText().toString(),
                    mGuardian.getText().toString(), mPhoneNumber.getText().toString(), mEmail.getText().toString(),
                    addressTv.getText().toString(), mQiniuPath, wechatTv.getText().toString(),
                    idcardTv.getText().toString(), tracknameTv.getText().toString(), advisernameTv.getText().toString(),
                    advisertelTv.getText().toString(), adviserunitTv.getText().toString(),
                    mBirthday.getText().toString(), escortidcard1Tv.getText().toString(),
                    escortidcard2Tv.getText().toString(), escortidcard3Tv.getText().toString(), escortname2Tv.getText().toString(),
                    escortname3Tv.getText().toString(), escortrelation1Tv.getText().toString(),
                    escortrelation2Tv.getText().toString(), escortrelation3Tv.getText().toString(), escortname1Tv.getText().toString(),
                    escorttel1Tv.getText().toString(), escorttel2Tv.getText().toString(), escorttel3Tv.getText().toString(),
                    remarkTv.getText().toString());
        } else {
            finalsInfoPresenter.updateFinalsInfo(competitionId, finalsInfoData.getId(), groupTv.getText().toString(),
                    groupId,
                    mUserName.getText().toString(), mSex.getText().toString(), mNationality.getText().toString(),
                    mGuardian.getText().toString(), mPhoneNumber.getText().toString(), mEmail.getText().toString(),
                    addressTv.getText().toString(), mQiniuPath, wechatTv.getText().toString(),
                    idcardTv.getText().toString(), tracknameTv.getText().toString(), advisernameTv.getText().toString(),
                    advisertelTv.getText().toString(), adviserunitTv.getText().toString(),
                    mBirthday.getText().toString(), escortidcard1Tv.getText().toString(),
                    escortidcard2Tv.getText().toString(), escortidcard3Tv.getText().toString(), escortname2Tv.getText().toString(),
                    escortname3Tv.getText().toString(), escortrelation1Tv.getText().toString(),
                    escortrelation2Tv.getText().toString(), escortrelation3Tv.getText().toString(), escortname1Tv.getText().toString(),
                    escorttel1Tv.getText().toString(), escorttel2Tv.getText().toString(), escorttel3Tv.getText().toString(),
                    remarkTv.getText().toString());
        }

    }

    public void payClick() {
        if (finalsInfoData != null) {
            // Payment is tied to the saved entry's id, so an entry must exist on the server first.
            finalsInfoPresenter.loadWechatFinalsPay(finalsInfoData.getId());
        } else {
            ToastUtil.showToast("请先提交报名信息");
        }
    }

    @Override
    public void onLoadQiniuForResult(QiniuModel model) {
        QINIU_TOKEN = model.getData().getToken();
        QINIU_DOMAIN = model.getData().getDomain();
        // Second step of the chain, started only after the token and domain are stored.
        finalsInfoPresenter.getFinalsInfoToCid(competitionId);
    }

    FinalsInfoModel.Data finalsInfoData;

    @Override
    public void onGetFinalsInfoResult(FinalsInfoModel model) {
        finalsInfoData = model.getData();
        if (finalsInfoData == null) {
            // With no finals entry yet, the form is pre-filled from the competition signup so the
            // user need not retype it.
            matchInfoPresenter.signupGet(competitionId, null);
        } else {
            initFinalsInfo();
        }
    }

    @Override
    public void onSignupForResult(SignupModel model) {
        // The heading is loaded as a full URL, unlike a saved entry's image key; mQiniuPath is not
        // set here, so the image field stays empty until a new upload.
        if (!TextUtils.isEmpty(model.getData().getHeading())) {
            Glide.with(this).load(model.getData().getHeading()).error(R.drawable.ic_add_sfz).into(mHeader);
        }
        mUserName.setText(model.getData().getReal_name());
        idcardTv.setText(model.getData().getIdentity_cards());
        mPhoneNumber.setText(model.getData().getMobile());
        mEmail.setText(model.getData().getEmail());
        groupTv.setText(model.getData().getGroup_name());
        groupId = model.getData().getGroup_id();
    }

    /**
     * Overwrites every form field from finalsInfoData; called after the fetch and after each
     * successful add or update, so the form mirrors the server's copy.
     */
    void initFinalsInfo() {
        if (StringUtils.isNullOrEmpty(finalsInfoData.getImg())) {
            mHeader.setImageResource(R.drawable.ic_touxiang_4);

        } else {
            Glide.with(this)
                    .load(QINIU_DOMAIN + finalsInfoData.getImg() + "?imageMogr2/size-limit/80k!/strip/thumbnail/200x")
                    .transform(new GlideCircleTransform(this))
                    .placeholder(R.drawable.ic_touxiang_4)
                    .error(R.drawable.ic_touxiang_4)
                    .into(mHeader);

            // Keeping the key lets a resubmit without a new photo keep the current avatar.
            mQiniuPath = finalsInfoData.getImg();
        }
        mUserName.setText(finalsInfoData.getName());
        mSex.setText(finalsInfoData.getSex());
        mNationality.setText(finalsInfoData.getNationality());
        mBirthday.setText(finalsInfoData.getBirth());
        mGuardian.setText(finalsInfoData.getGuardian());
        mEmail.setText(finalsInfoData.getEmail());
        mPhoneNumber.setText(finalsInfoData.getTel());
        idcardTv.setText(finalsInfoData.getCard_no());
        addressTv.setText(finalsInfoData.getAddress());
        wechatTv.setText(finalsInfoData.getWechat());
        groupTv.setText(finalsInfoData.getGroup_name());
        groupId = finalsInfoData.getGroup_id();
        tracknameTv.setText(finalsInfoData.getProgram());
        advisernameTv.setText(finalsInfoData.getTutor());
        advisertelTv.setText(finalsInfoData.getTutor_tel());
        adviserunitTv.setText(finalsInfoData.getTutor_company());
        escortname1Tv.setText(finalsInfoData.getAccompany_name1());
        escortrelation1Tv.setText(finalsInfoData.getAccompany_gx1());
        escorttel1Tv.setText(finalsInfoData.getAccompany_tel1());
        escortidcard1Tv.setText(finalsInfoData.getAccompany_card1());
        escortname2Tv.setText(finalsInfoData.getAccompany_name2());
        escortrelation2Tv.setText(finalsInfoData.getAccompany_gx2());
        escorttel2Tv.setText(finalsInfoData.getAccompany_tel2());
        escortidcard2Tv.setText(finalsInfoData.getAccompany_card2());
        escortname3Tv.setText(finalsInfoData.getAccompany_name3());
        escortrelation3Tv.setText(finalsInfoData.getAccompany_gx3());
        escorttel3Tv.setText(finalsInfoData.getAccompany_tel3());
        escortidcard3Tv.setText(finalsInfoData.getAccompany_card3());
        remarkTv.setText(finalsInfoData.getRemark());

        String pay_type = finalsInfoData.getPay_type();
        if (pay_type != null) {
            // Only a pay_type of "1" hides the pay button and shows the paid text; any other
            // value, or null, leaves both as they were.
            if (pay_type == "1" || pay_type.equals("1")) {
                payStateTv.setText("报名费用支付状态：已支付");
                payBtn.setVisibility(View.GONE);
            }
        }
    }

    @BindView(R.id.pay_state_tv)
    TextView payStateTv;

    @Override
    public void onAddFinalsInfoResult(FinalsInfoModel model) {
        // A response without data sets finalsInfoData to null, so the next submit takes the add
        // path and pay is refused.
        finalsInfoData = model.getData();
        if (finalsInfoData != null) {
            ToastUtil.showToast("提交成功");
            initFinalsInfo();
        }
    }

    @Override
    public void onUpFinalsInfoResult(FinalsInfoModel model) {
        // As with adding, a response without data clears finalsInfoData, turning the next submit
        // into an add.
        finalsInfoData = model.getData();
        if (finalsInfoData != null) {
            ToastUtil.showToast("更新成功");
            initFinalsInfo();
        }
    }

    /**
     * Kept so RefreshPayReceiver can compare a broadcast's prepayId with the last payment request.
     */
    private WechatModel.Data wechatModelData;

    @Override
    public void onLoadWechatResult(WechatModel model) {
        // Status "0" means the server refused to prepare payment; its message is shown and no
        // request is sent.
        if (model.getStatus().equals("0")) {
            ToastUtil.showToast(model.getMessage());
        } else {
            wechatModelData = model.getData();

            PayReq req = new PayReq();

            IWXAPI msgApi = WXAPIFactory.createWXAPI(FinalsInfoActivity.this, null);
            // 将该app注册到微信
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            // Every PayReq field is copied from the server's reply; sendReq only hands the request
            // to WeChat, and the outcome reaches this screen only through RefreshPayReceiver.
            req.appId = model.getData().getAppid();
            req.partnerId = model.getData().getPartnerid();
            req.prepayId = model.getData().getPrepayid();
            req.nonceStr = model.getData().getNoncestr();
            req.timeStamp = model.getData().getTimestamp();
            req.packageValue = model.getData().getPackage_value();
            req.sign = model.getData().getSign();
            msgApi.sendReq(req);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is a gallery pick, code 0 the camera shot in uri; both go to the square crop,
        // whose result comes back as Crop.REQUEST_CROP.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            this.beginCrop(data.getData());
        }

        else if (requestCode == 0 && resultCode == RESULT_OK && (uri != null)) {
            this.beginCrop(uri);
        }

        else if (requestCode == Crop.REQUEST_CROP) {
            // Passed on whatever the result code, so handleCrop sorts out success, error and
            // cancel.
            handleCrop(resultCode, data);
        }
    }

    private void beginCrop(Uri source) {
        String fileNameFormPath = FileUtils.getFileNameFromPath(source.toString());
        // The cropped copy goes to the app's cache directory, named from the source via FileUtils.
        Uri destination = Uri.fromFile(new File(getCacheDir(), fileNameFormPath));
        Crop.of(source, destination).asSquare().start(this);
    }

    String filePath;

    private void handleCrop(int resultCode, Intent result) {
        // Uploads only on a successful crop with a token already loaded; a cancelled crop, or one
        // before the token arrives, does nothing.
        if (resultCode == Activity.RESULT_OK && !StringUtils.isNullOrEmpty(QINIU_TOKEN)) {
            // The progress HUD stays up until complete closes it after the upload finishes or
            // fails.
            HUD.showHudProgress(this, null);
            filePath = FileUtils.getRealFilePath(this, Crop.getOutput(result));
            ImageUtils.getInstance().uploadImageToQiniu(filePath, QINIU_TOKEN, this);
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Qiniu callback for the avatar upload; on success the returned key becomes the image sent by
     * the next submit.
     */
    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            mQiniuPath = key;
            // Shows the local cropped file, so the new avatar appears without another download.
            Glide.with(this).load(filePath).transform(new GlideCircleTransform(this)).error(R.drawable.ic_touxiang_4).into(mHeader);
        }
        else {
            Toast.makeText(SysApplication.getInstance(), "上传失败", Toast.LENGTH_SHORT).show();
        }
        // Closed on both branches, matching the HUD opened in handleCrop.
        HUD.closeHudProgress();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching both presenters keeps late load or submit callbacks from reaching this
        // destroyed view.
        finalsInfoPresenter.detach();
        matchInfoPresenter.detach();
        EventBus.getDefault().unregister(this);
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(mRefreshPayReceiver);
    }

    /**
     * Marks the fee paid when a payment-refresh broadcast arrives; it is an inner class so it can
     * update this activity's views.
     */
    public class RefreshPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                 String prepayId=intent.getStringExtra("prepayId");
                // Matches only the prepayId of the last payment request made from this screen;
                // broadcasts sent before any pay attempt, or for another order, are ignored.
                if (prepayId!=null && wechatModelData != null &&(prepayId== wechatModelData.getPrepayid()||prepayId.equals(wechatModelData.getPrepayid()))) {


                    payStateTv.setText("报名费用支付状态：已支付");
                    payBtn.setVisibility(View.GONE);

                }

            }
        }
    }

}
