/*
 * Sign-up screen. The code button checks that the phone is not empty and then its format before
 * asking the presenter for a code. A successful reply starts the button's countdown, whose
 * callbacks lock the button and show the remaining count. Submitting sends the phone, both
 * passwords, the code and the agreement checkbox state. If the reply has status "1", the token is
 * saved and the screen closes after it opens either the LoginIntercept target or MainActivity,
 * depending on the "className" extra. The agreement text opens the agreement page in WebActivity.
 */
package com.velreto.genwolian.cn.activity.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.custom.view.WebActivity;
import com.velreto.genwolian.cn.activity.home.view.MainActivity;
import com.velreto.genwolian.cn.activity.login.model.Close;
import com.velreto.genwolian.cn.activity.register.model.RegisterModel;
import com.velreto.genwolian.cn.activity.register.presenter.IRegisterPresenter;
import com.velreto.genwolian.cn.activity.register.presenter.RegisterPresenterCompl;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.ui.TimeCountDown;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.DeviceUtils;
import com.velreto.genwolian.cn.utils.LoginIntercept;
import com.velreto.genwolian.cn.utils.PreferenceHelper;
import com.velreto.genwolian.cn.utils.ToastUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements IRegisterView, View.OnClickListener, TimeCountDown.OnTimerCountDownListener {

    /**
     * The presenter is built in initCreate, and the view callbacks below come back from it.
     */
    private IRegisterPresenter mIRegisterPresenter;
    @BindView(R.id.edit_phone_number)
    EditText mPhoneMobile;
    @BindView(R.id.edit_password)
    EditText mPassword;
    @BindView(R.id.edit_repeat_password)
    EditText mRepePw;
    @BindView(R.id.edit_capt)
    EditText mSmsCode;
    @BindView(R.id.btn_capt)
    TimeCountDown captBtn;
    @BindView(R.id.btn_register)
    View mRegisterBtn;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.click_text)
    TextView mDeal;


    /**
     * Holds the "className" extra and may be null. It only decides where a successful sign-up
     * goes.
     */
    private String className;


    @Override
    public void toWebIndex() {
    }

    void toWebIndexClick() {
    }

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_sys_register);
        // The activity is both arguments and receives the IRegisterView callbacks.
        mIRegisterPresenter = new RegisterPresenterCompl(this, this);
        // getStringExtra gives null when the extra is absent. The later isNullOrEmpty test treats
        // null and "" the same.
        className = getIntent().getStringExtra("className");
    }

    @Override
    public void initView() {
        super.initView();
        // The agreement text uses the plain onClick below instead of a Butter Knife binding, so
        // its listener is set here.
        mDeal.setOnClickListener(this);
        captBtn.setOnTimerCountDownListener(this);
    }

    @OnClick(R.id.btn_capt)
    void onCaptGetClick() {
        String phone = mPhoneMobile.getText().toString();
        if (!StringUtils.isNullOrEmpty(phone)) {
            // An empty phone field shows the "enter your number" toast. A value that DeviceUtils
            // rejects shows the "enter a correct number" toast. Only a value that passes both
            // checks requests a code.
            if (DeviceUtils.isMobileNum(phone)) {
                mIRegisterPresenter.getCapt(phone);
            } else {
                ToastUtil.showToast("请输入正确的手机号");
            }
        } else {
            ToastUtil.showToast("请输入您的手机号");
        }
    }

    @OnClick(R.id.btn_register)
    void onRegisterClick() {
        String phone = mPhoneMobile.getText().toString();
        String password = mPassword.getText().toString();
        String repeat = mRepePw.getText().toString();
        String smsCode = mSmsCode.getText().toString();
        // The checkbox state goes to the presenter with the fields, and nothing here blocks
        // submission when it is unchecked.
        boolean isCheck = mCheckBox.isChecked();
        mIRegisterPresenter.register(phone, password, repeat, smsCode, isCheck);
    }

    @Override
    public void onRegisterForResult(RegisterModel model) {
        if (model.getStatus().equals("1")) {
            // This posts a Close event so that any subscriber, such as a login screen, can close
            // itself after sign-up.
            EventBus.getDefault().post(new Close());
            String token = model.getData().getToken();
            // The token is stored under the same "LOGIN_TOKEN" key that the reset screen uses.
            PreferenceHelper.setPreference(SysApplication.getInstance(), "LOGIN_TOKEN", token);
            ToastUtil.showToast(model.getMessage());
            // For example, an extra of null or "" goes to MainActivity, and any other value goes
            // through LoginIntercept, which gets a weak reference to this activity.
            if (!StringUtils.isNullOrEmpty(className)) {
                //之前
                LoginIntercept.getInstance(this).startActivity(new WeakReference<>(this));
            } else {
                //直接
                startActivity(new Intent(this, MainActivity.class));
            }
            // finish runs after the next screen starts, so back does not return to the sign-up
            // form.
            finish();
        } else {
            // The screen stays open with what was entered, so the user can correct it and retry.
            ToastUtil.showToast(model.getMessage());
        }
    }

    @Override
    public void onSmsCodeSuccess(RegisterModel model) {
        // The countdown starts only once the presenter reports the code as sent.
        ToastUtil.showToast("验证码正在发送");
        captBtn.initTimer();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The switch handles only click_text, and any other id is ignored.
        switch (id) {
            case R.id.click_text:  //服务协议
                String token = AppUtils.getToken();
                // The current token and agreement_type=0 are added to the agreement URL as query
                // parameters.
                String url = "https://api.example/v2/app/agreement/page?token=" + token + "&agreement_type=0";

                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", url);
                startActivity(intent);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the superclass's teardown runs.
        super.onDestroy();

    }


    @Override
    public void onCountDownStart() {
        // captBtn is null after unbind, so a late timer event is skipped instead of throwing.
        if (captBtn != null) {
            captBtn.setEnabled(false);
        }
    }

    @Override
    public void onCountDownLoading(int progress) {
        if (captBtn != null) {
            // The button text becomes the remaining count.
            captBtn.setText(progress + "");
        }
    }

    @Override
    public void onCountDownFinish() {
        if (captBtn != null) {
            captBtn.setEnabled(true);
            // The button is re-enabled with its label restored for another request.
            captBtn.setText("获取");
        }
    }

    @Override
    public void onCountDownError() {

    }
}
