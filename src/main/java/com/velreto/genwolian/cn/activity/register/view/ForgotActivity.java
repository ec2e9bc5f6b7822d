/*
 * Resets a password with a phone number and an SMS code. The code button first checks that the
 * phone field is not empty and then checks its format before asking the presenter for a code. When
 * the presenter reports success, the button's timer starts. The timer then reports back through
 * the countdown callbacks, which disable the button, show the remaining count and re-enable it.
 * The submit button sends the phone, both passwords and the code. If the reply has status "1", its
 * token is saved under "LOGIN_TOKEN" and the screen closes.
 */
package com.velreto.genwolian.cn.activity.register.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.register.model.ForgotModel;
import com.velreto.genwolian.cn.activity.register.presenter.ForgotPresenterCompl;
import com.velreto.genwolian.cn.activity.register.presenter.IForgotPresenter;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.ui.TimeCountDown;
import com.velreto.genwolian.cn.utils.DeviceUtils;
import com.velreto.genwolian.cn.utils.PreferenceHelper;
import com.velreto.genwolian.cn.utils.ToastUtil;

public class ForgotActivity extends BaseActivity implements IForgotView, TimeCountDown.OnTimerCountDownListener {

    IForgotPresenter mIForgotPresenter;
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
    Button mRegisterBtn;

    Toolbar mToolbar;



    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_sys_forgot);
        // The activity is both arguments, and it receives the IForgotView callbacks.
        mIForgotPresenter = new ForgotPresenterCompl(this, this);
        initTitle();
    }

    void initTitle(){
        setTitle("");
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The top padding by statusBarHeight moves the toolbar content below the status bar.
        mToolbar.setPadding(0,statusBarHeight,0,0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initView() {
        super.initView();
        // The activity receives captBtn's timer events, so the countdown callbacks below only run
        // once this is registered.
        captBtn.setOnTimerCountDownListener(this);
    }

    @OnClick(R.id.btn_register)
    void onForgetClick() {
        String phone = mPhoneMobile.getText().toString();
        String password = mPassword.getText().toString();
        String repeat = mRepePw.getText().toString();
        String smsCode = mSmsCode.getText().toString();
        // The four values go to the presenter unchecked, so empty fields are left for it to
        // handle.
        mIForgotPresenter.forget(phone, password, repeat, smsCode);
    }


    @OnClick(R.id.btn_capt)
    void onCaptGetClick() {
        String phone = mPhoneMobile.getText().toString();
        // The empty check comes first: an empty field shows the "enter your number" toast, and a
        // non-empty value that DeviceUtils rejects shows the "enter a correct number" toast. Only
        // a value that passes both checks requests a code.
        if (!StringUtils.isNullOrEmpty(phone)) {
            if (DeviceUtils.isMobileNum(phone)) {
                mIForgotPresenter.getCapt(phone);
            } else {
                ToastUtil.showToast("请输入正确的手机号");
            }
        } else {
            ToastUtil.showToast("请输入您的手机号");
        }

    }

    @Override
    public void onForgotForResult(ForgotModel model) {
        if (model.getStatus().equals("1")) {
            String token = model.getData().getToken();
            // The token from the reply is stored as the login token, so this reset also signs the
            // user in.
            PreferenceHelper.setPreference(SysApplication.getInstance(), "LOGIN_TOKEN", token);
            ToastUtil.showToast(model.getMessage());
            this.finish();
        } else {
            ToastUtil.showToast(model.getMessage());
        }
    }

    @Override
    public void onSmsCodeSuccess(ForgotModel model) {
        ToastUtil.showToast("验证码正在发送");
        // The countdown starts only after the presenter reports that the code was sent, so a
        // failed request leaves the button usable.
        captBtn.initTimer();
    }


    @Override
    public void onCountDownStart() {
        // The guard matters because unbind sets captBtn to null, and a timer event that arrives
        // afterwards would otherwise throw.
        if(captBtn!=null){
            captBtn.setEnabled(false);
        }
    }

    @Override
    public void onCountDownLoading(int progress) {
        if(captBtn!=null){
            // The remaining count replaces the button label, for example "59".
            captBtn.setText(progress+"");
        }
    }

    @Override
    public void onCountDownFinish() {
        if(captBtn!=null){
            captBtn.setEnabled(true);
            // The label is restored so the user can request a code again.
            captBtn.setText("获取");
        }
    }

    @Override
    public void onCountDownError() {

    }
}
