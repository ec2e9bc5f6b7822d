/*
 * Shows a read-only view of one signup for a competition, fetched through the presenter by the
 * competition id passed in the intent. initView locks every text field, hides the upload buttons,
 * wires the image and toolbar clicks, and then asks the presenter for the signup.
 * onSignupForResult stores the returned data and fills the screen, and onClick reads that same
 * stored data to show full-size images or to open the edit step. The activity registers with
 * EventBus in initCreate and unregisters in onDestroy, and any MatchEvent posted meanwhile closes
 * it.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.home.model.SignupModel;
import com.velreto.genwolian.cn.activity.match.home.model.event.MatchEvent;
import com.velreto.genwolian.cn.activity.match.home.presenter.IMatchInfoPresenter;
import com.velreto.genwolian.cn.activity.match.home.presenter.MatchInfoPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.ui.photoview.ImagePhoto;
import com.velreto.genwolian.cn.utils.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchInfoActivity extends BaseActivity implements IMatchInfoView, View.OnClickListener {
    /**
     * Read from the "competitionId" extra in initView, used for the fetch and forwarded as "id"
     * when the right button opens the edit step.
     */
    private String competitionId;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.bar_right_btn)
    public Button rightBtn;
    @BindView(R.id.name)
    public EditText mName;
    @BindView(R.id.idcard)
    public EditText mIdCard;
    @BindView(R.id.phone_number)
    public EditText mPhoneNumber;
    @BindView(R.id.email)
    public EditText mEmail;
    @BindView(R.id.id_card_title)
    public TextView mIdCardTitle;
    @BindView(R.id.card_bt)
    public TextView mCardBt;
    @BindView(R.id.image_id_card_positive)
    public ImageView mImageIdCardPositive;
    @BindView(R.id.image_id_card_negative)
    public ImageView mImageIdCardNegative;
    @BindView(R.id.layout_id_card_positive)
    public RelativeLayout mLayoutIdCardPositive;
    @BindView(R.id.layout_id_card_negative)
    public RelativeLayout mLayoutIdCardNegative;
    @BindView(R.id.group_name)
    public TextView mGroupName;
    @BindView(R.id.xsz_title)
    public TextView xsz_title;
    @BindView(R.id.xsz_bt)
    public TextView xsz_bt;
    @BindView(R.id.image_student_id_card_chapter)
    public ImageView mImageStudentIdCardChapter;
    @BindView(R.id.image_student_id_card_trial)
    public ImageView mImageStudentIdCardTrial;
    @BindView(R.id.layout_student_id_card)
    public LinearLayout mLayoutStudentIdCard;
    @BindView(R.id.layout_student_id_card_chapter)
    public RelativeLayout mLayoutStudentIdCardChapter;
    @BindView(R.id.layout_student_id_card_trial)
    public RelativeLayout mLayoutStudentIdCardTrial;
    @BindView(R.id.grfm_title)
    public TextView grfm_title;
    @BindView(R.id.grfm_bt)
    public TextView grfm_bt;
    @BindView(R.id.text_personal_cover)
    public TextView text_personal_cover;
    @BindView(R.id.layout_personal_cover)
    public RelativeLayout mLayoutPersonalCover;
    @BindView(R.id.image_personal_cover)
    public ImageView mImagePersonalCover;
    @BindView(R.id.summary)
    public TextView mSummary;
    @BindView(R.id.laout_match_info)
    public LinearLayout mLayoutMatchInfo;

    /**
     * Created in initView and detached in onDestroy, so onDestroy assumes initView has already
     * run.
     */
    private IMatchInfoPresenter matchInfoPresenter;
    /**
     * Stays null until the first signup response arrives, and onClick ignores every tap while it
     * is null.
     */
    private SignupModel.Data data = null;
    /**
     * Prefix joined to the heading value to build the cover image address, both when loading it
     * and when showing it full size.
     */
    private String domain;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_match_info_activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Resizes the image frames before the toolbar and the fields are set up.
        adjustIDView();
        initToolBar();
        // The text fields are only for display here, so editing is switched off.
        mName.setEnabled(false);
        mIdCard.setEnabled(false);
        mPhoneNumber.setEnabled(false);
        mEmail.setEnabled(false);
        mSummary.setEnabled(false);
        mIdCardTitle.setText("身份证或户口本图片");
        xsz_title.setText("学生证盖章图片");
        grfm_title.setText("个人封面");
        // Hides the upload buttons and the cover hint, since this screen only views images and
        // does not pick them.
        text_personal_cover.setVisibility(View.GONE);
        grfm_bt.setVisibility(View.GONE);
        xsz_bt.setVisibility(View.GONE);
        mCardBt.setVisibility(View.GONE);
        Intent intent = getIntent();
        competitionId = intent.getStringExtra("competitionId");
        domain = intent.getStringExtra("domain");
        rightBtn.setOnClickListener(this);
        mImageIdCardPositive.setOnClickListener(this);
        mImageIdCardNegative.setOnClickListener(this);
        mImageStudentIdCardChapter.setOnClickListener(this);
        mImageStudentIdCardTrial.setOnClickListener(this);
        mImagePersonalCover.setOnClickListener(this);
        matchInfoPresenter = new MatchInfoPresenterImpl(this, this);
        // The second argument is null, and the result comes back through onSignupForResult.
        matchInfoPresenter.signupGet(competitionId, null);
    }

    void initToolBar() {
        setSupportActionBar(mToolbar);//使用mToolbar作为ActionBar
        setTitle("");
        // Top padding of statusBarHeight keeps the toolbar content below the status bar.
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //调整图片显示大小
    private void adjustIDView() {
        // One LayoutParams object is set on all five frames, so a later change to any one of them
        // changes them all. Width is half the screen minus 70, and height is that width scaled to
        // 16:9 using integer division. For example, a width of 1080 gives 540 - 70 = 470, then 470
        // / 16 = 29, then 29 * 9 = 261.
        ViewGroup.LayoutParams layoutParams = mLayoutIdCardPositive.getLayoutParams();
        layoutParams.width = DeviceUtils.getScreenWidth(this) / 2 - 70;
        layoutParams.height = (DeviceUtils.getScreenWidth(this) / 2 - 70) / 16 * 9;
        mLayoutIdCardPositive.setLayoutParams(layoutParams);
        mLayoutIdCardNegative.setLayoutParams(layoutParams);
        mLayoutStudentIdCardChapter.setLayoutParams(layoutParams);
        mLayoutStudentIdCardTrial.setLayoutParams(layoutParams);
        mLayoutPersonalCover.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Taps before the signup has loaded do nothing, which prevents null access in the cases
        // below.
        if (data == null) return;
        switch (v.getId()) {
            case R.id.image_id_card_positive:
                // Each image opens a viewer holding a single address at index 0. Only the personal
                // cover gets the domain prefix, while the other images use their stored values as
                // they are.
                new ImagePhoto(this, new String[]{data.getId_card_front()}, 0).show();
                break;
            case R.id.image_id_card_negative:
                new ImagePhoto(this, new String[]{data.getId_card_back()}, 0).show();
                break;
            case R.id.image_student_id_card_chapter:
                new ImagePhoto(this, new String[]{data.getStudent_card_stamp()}, 0).show();
                break;
            case R.id.image_student_id_card_trial:
                new ImagePhoto(this, new String[]{data.getStudent_card_examined()}, 0).show();
                break;
            case R.id.image_personal_cover:
                new ImagePhoto(this, new String[]{domain + data.getHeading()}, 0).show();
                break;
            case R.id.bar_right_btn:
                Intent intent = new Intent(this, MatchStepFirstActivity.class);
                intent.putExtra("id", competitionId);
                // Type 2 and the current data are passed so the next screen opens on the existing
                // signup rather than on a new one.
                intent.putExtra("type", 2);
                intent.putExtra("infoData", data);
                intent.putExtra("domain", domain);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSignupForResult(SignupModel model) {
        // Kept in the field so that later clicks can reach the same values.
        data = model.getData();
        // An audit status of 1 hides the edit button. Any other status shows it.
        if (data.getAudit_status() == 1) {
            rightBtn.setVisibility(View.GONE);
        } else {
            rightBtn.setVisibility(View.VISIBLE);
        }
        mLayoutMatchInfo.setVisibility(View.VISIBLE);
        mName.setText(model.getData().getReal_name());
        mIdCard.setText(model.getData().getIdentity_cards());
        mPhoneNumber.setText(model.getData().getMobile());
        mEmail.setText(model.getData().getEmail());
        // Images with an empty value are not loaded, so the view keeps its layout image. A failed
        // load shows the add-card drawable instead.
        if (!TextUtils.isEmpty(model.getData().getId_card_front())) {
            Glide.with(this).load(model.getData().getId_card_front()).error(R.drawable.ic_add_sfz).into(mImageIdCardPositive);
        }
        if (!TextUtils.isEmpty(model.getData().getId_card_back())) {
            Glide.with(this).load(model.getData().getId_card_back()).error(R.drawable.ic_add_sfz).into(mImageIdCardNegative);
        }
        mGroupName.setText(model.getData().getGroup_name());
        // The student card section appears only when both the stamp image and the examined image
        // are present. If either is empty, the whole section is hidden.
        if (!TextUtils.isEmpty(model.getData().getStudent_card_stamp()) && !TextUtils.isEmpty(model.getData().getStudent_card_examined())) {
            mLayoutStudentIdCard.setVisibility(View.VISIBLE);
            Glide.with(this).load(model.getData().getStudent_card_stamp()).error(R.drawable.ic_add_sfz).into(mImageStudentIdCardChapter);
            Glide.with(this).load(model.getData().getStudent_card_examined()).error(R.drawable.ic_add_sfz).into(mImageStudentIdCardTrial);
        } else {
            mLayoutStudentIdCard.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getData().getHeading())) {
            Glide.with(this).load(domain + model.getData().getHeading()).error(R.drawable.ic_add_sfz).into(mImagePersonalCover);
        }
        // An empty introduction leaves the summary text untouched.
        if (!TextUtils.isEmpty(model.getData().getIntroduce())) {
            mSummary.setText(model.getData().getIntroduce());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MatchEvent matchEvent) {
        // Any MatchEvent closes the screen, whatever the event contains, and it runs on the main
        // thread.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and then unregisters from EventBus, pairing the register call in
        // initCreate.
        matchInfoPresenter.detach();
        EventBus.getDefault().unregister(this);
    }

}
