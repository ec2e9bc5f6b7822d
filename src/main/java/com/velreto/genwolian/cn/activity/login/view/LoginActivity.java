/*
 * Login screen that reads the phone and password fields, hands them to LoginPresenterCompl and
 * reacts to the result. On success it broadcasts Close so subscribed screens such as TrendActivity
 * finish. It then stores the session token and phone number in preferences and continues either to
 * the intercepted destination or to MainActivity.
 */
package com.velreto.genwolian.cn.activity.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.home.view.MainActivity;
import com.velreto.genwolian.cn.activity.login.model.Close;
import com.velreto.genwolian.cn.activity.login.model.LoginModel;
import com.velreto.genwolian.cn.activity.login.presenter.ILoginPresenter;
import com.velreto.genwolian.cn.activity.login.presenter.LoginPresenterCompl;
import com.velreto.genwolian.cn.activity.register.view.ForgotActivity;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.utils.LoginIntercept;
import com.velreto.genwolian.cn.utils.PreferenceHelper;
import com.velreto.genwolian.cn.utils.ToastUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements ILoginView {

    private ILoginPresenter mILoginPresenter;
    @BindView(R.id.edit_phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.edit_password)
    EditText mPassword;
    @BindView(R.id.btn_login)
    View mLoginBtn;
    private String className;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_sys_login);
        // The activity serves both as the result view and as the context the presenter holds
        // weakly.
        mILoginPresenter = new LoginPresenterCompl(this,this);
        // Set when TrendActivity forwarded a non-empty className; it decides where a successful
        // login leads.
        className = getIntent().getStringExtra("className");
    }

    @OnClick(R.id.btn_login)
    public void onLoginBtnClick(View view) {
        mILoginPresenter.login(mPhoneNumber.getText().toString(), mPassword.getText().toString());
    }
    @OnClick(R.id.forgot_password)
    public void onForgetBtnClick(View view) {
        mILoginPresenter.forgotPassword();
    }

    @Override
    public void onLoginResult(LoginModel result) {
        // Status "1" is the success code; any other status shows the server's message and keeps
        // the screen open.
        if (result.getStatus().equals("1")) {//登录成功

            EventBus.getDefault().post(new Close());

            PreferenceHelper.setPreference(SysApplication.getInstance(), "LOGIN_TOKEN", result.getData().getToken());
            PreferenceHelper.setPreference(SysApplication.getInstance(), "mobileNumber", mPhoneNumber.getText().toString());
            // With a className, navigation is left to LoginIntercept, which receives a weak
            // reference to this activity; otherwise MainActivity opens.
            if(!StringUtils.isNullOrEmpty(className)) {
                LoginIntercept.getInstance(this).startActivity(new WeakReference<>(this));
            }else {
                startActivity(new Intent(this, MainActivity.class));
            }
            // Finishing removes the login screen, so pressing back after a successful login does
            // not return to it.
            finish();

        } else {
            ToastUtil.showToast(result.getMessage());
        }
    }

    @Override
    public void onForgot() {
        startActivity(new Intent(this, ForgotActivity.class));
    }

}
