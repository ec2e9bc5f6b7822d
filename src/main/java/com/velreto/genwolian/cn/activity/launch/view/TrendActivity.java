/*
 * Presents a choice screen that routes the user to login or registration and passes along an
 * optional "className" extra it received. It closes itself either after a button click or when a
 * Close event arrives on the default EventBus. Subscription starts in initView and ends in
 * onDestroy, so the two must stay paired.
 */
package com.velreto.genwolian.cn.activity.launch.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.login.model.Close;
import com.velreto.genwolian.cn.activity.login.view.LoginActivity;
import com.velreto.genwolian.cn.activity.register.view.RegisterActivity;
import com.velreto.genwolian.cn.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrendActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_login)
    View mLoginTrend;
    @BindView(R.id.btn_register)
    View mRegisterTrend;
    /**
     * Comes from the starting intent; it is null when the extra is absent, and then nothing is
     * forwarded to the next screen.
     */
    private String className;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_trend);
    }

    @Override
    public void initView() {
        super.initView();
        mLoginTrend.setOnClickListener(this);
        mRegisterTrend.setOnClickListener(this);
        // Registration is what lets onCloseEvent receive Close events, such as the one
        // LoginActivity posts after a successful login.
        EventBus.getDefault().register(this);
        className = getIntent().getStringExtra("className");
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_login:
                intent.setClass(this, LoginActivity.class);
                if(!StringUtils.isNullOrEmpty(className)){
                    intent.putExtra("className", className);
                }
                startActivity(intent);
                break;
            case R.id.btn_register:
                intent.setClass(this, RegisterActivity.class);
                if(!StringUtils.isNullOrEmpty(className)){
                    intent.putExtra("className", className);
                }
                startActivity(intent);
                break;
        }
        // Runs after every click, including ids not matched above, so this screen is always
        // finished after it starts the next one.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers the event on the UI thread, which is where finish is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(Close event) {
        finish();
    }
}
