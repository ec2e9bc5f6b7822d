/*
 * Screen for binding a teacher by mobile number. The button sends the typed number to the bind
 * presenter. On a status "1" reply, the screen posts a BindTeacher event, which
 * TeacherBindListActivity subscribes to in order to reload its list, and then closes.
 */
package com.velreto.genwolian.cn.activity.setting.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.setting.model.BindTeacher;
import com.velreto.genwolian.cn.activity.setting.presenter.ITeacherBindPresenter;
import com.velreto.genwolian.cn.activity.setting.presenter.TeacherBindPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class TeacherBindActivity extends BaseActivity implements View.OnClickListener, ITeacherBindView {

    private ITeacherBindPresenter mTeacherBindPresenter;
    @BindView(R.id.bind_btn)
    TextView mBindTeacher;

    @BindView(R.id.edittext_mobile)
    EditText mobile;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_bind_teacher);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        mBindTeacher.setOnClickListener(this);
        mTeacherBindPresenter =  new TeacherBindPresenterImpl(this,this);
    }

    void initToolbar() {
        setSupportActionBar(mToolbar);
        setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void onClick(View v) {
        // Empty input is rejected with a "please enter the mobile number" toast. Any non-empty
        // text, even spaces only, goes to the presenter without further checks.
        if (!TextUtils.isEmpty(mobile.getText().toString()))
        mTeacherBindPresenter.bindTeacher(mobile.getText().toString());
        else ToastUtil.showToast("请输入手机号");
    }

    @Override
    public void onBindTeacherForResult(BaseResponse response) {
    // The server message is shown for success and failure alike. Only status "1" posts the event
    // and finishes, so a failed bind leaves the form open for another try.
    ToastUtil.showToast(response.getMessage());
        if ("1".equals(response.getStatus())){
            EventBus.getDefault().post(new BindTeacher());
            finish();
        }
    }
}
