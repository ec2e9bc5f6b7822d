/*
 * Lets a signed-in user change their password. A tap on the button sends the old, new and repeated
 * password to the presenter. The presenter answers through onAmendForResult. If the status is "1",
 * the stored token is cleared, every open activity is closed and the login screen starts. Any
 * other status only shows the server's message, so the user stays on this screen.
 */
package com.velreto.genwolian.cn.activity.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.login.view.LoginActivity;
import com.velreto.genwolian.cn.activity.register.model.ForgotModel;
import com.velreto.genwolian.cn.activity.register.presenter.AmendPresenterCompl;
import com.velreto.genwolian.cn.activity.register.presenter.IAmendPresenter;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.ToastUtil;

public class AmendPasswordActivity extends BaseActivity implements IAmendView {

    IAmendPresenter mIAmendPresenter;
    @BindView(R.id.edit_old_password)
    EditText mOldPassword;
    @BindView(R.id.edit_password)
    EditText mPassword;
    @BindView(R.id.edit_repeat_password)
    EditText mRepePw;
    @BindView(R.id.btn_register)
    Button mRegisterBtn;

    Toolbar mToolbar;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_sys_amend);
        // The activity is passed as both constructor arguments, and it is the IAmendView that gets
        // the result back.
        mIAmendPresenter = new AmendPresenterCompl(this, this);
        initTitle();
    }

    void initTitle() {
        setTitle("");
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The title is set again after setSupportActionBar, so the toolbar's action bar also shows
        // no title.
        setTitle("");
        // The top padding equals statusBarHeight from BaseActivity, which keeps the toolbar
        // content below the status bar.
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.btn_register)
    void onAmendClick() {
        String old = mOldPassword.getText().toString();
        String newOne = mPassword.getText().toString();
        String againOne = mRepePw.getText().toString();
        // Nothing is checked here, so even empty strings reach the presenter.
        mIAmendPresenter.amend(old, newOne, againOne);
    }

    @Override
    public void onAmendForResult(ForgotModel model) {
        if (model.getStatus().equals("1")) {
            ToastUtil.showToast("密码已修改，请重新登陆");
            // The token is cleared before the activities close and login starts.
            AppUtils.clearToken();
            SysApplication.getInstance().closeAllActivity();
            Intent intent = new Intent(SysApplication.getInstance(), LoginActivity.class);
            // The login screen is started from the application context rather than an activity,
            // which requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SysApplication.getInstance().startActivity(intent);
        } else {
            ToastUtil.showToast(model.getMessage());
        }
    }
}
