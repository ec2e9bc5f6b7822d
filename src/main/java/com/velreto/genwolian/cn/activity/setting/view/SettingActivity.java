/*
 * Settings screen offering the user agreement, an update check, password change and logout. Clicks
 * on the four bound views all go through one onClick switch. The setting presenter and the main
 * presenter both receive this activity as their view. onLoginOutForResult finishes logout, and
 * onVersionCheckResult chooses between an update dialog and a toast. initView dereferences the
 * bound fields, so the views must already be bound when it runs.
 */
package com.velreto.genwolian.cn.activity.setting.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.custom.view.WebActivity;
import com.velreto.genwolian.cn.activity.home.model.Version;
import com.velreto.genwolian.cn.activity.home.presenter.IMainPresenter;
import com.velreto.genwolian.cn.activity.home.presenter.MainPresenterCompl;
import com.velreto.genwolian.cn.activity.home.view.IMainView;
import com.velreto.genwolian.cn.activity.login.view.LoginActivity;
import com.velreto.genwolian.cn.activity.register.view.AmendPasswordActivity;
import com.velreto.genwolian.cn.activity.setting.presenter.ISetPresenter;
import com.velreto.genwolian.cn.activity.setting.presenter.SetPresenterCompl;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.ui.CustomDialog;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.PreferenceHelper;
import com.velreto.genwolian.cn.utils.ToastUtil;

public class SettingActivity extends BaseActivity implements ISettingView, View.OnClickListener, IMainView {

    private ISetPresenter mSetPresenter;
    @BindView(R.id.user_deal)
    View mUserDeal;
    @BindView(R.id.check_update)
    View mCheckUpdate;
    @BindView(R.id.amend_password)
    View mAmendPassword;
    @BindView(R.id.login_out)
    TextView mLoginOut;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private IMainPresenter mainPresenter;


    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        // The presenters are built before any listener is attached, so no click can reach a null
        // presenter.
        mSetPresenter = new SetPresenterCompl(this, this);
        mainPresenter = new MainPresenterCompl(true,this,this);
        mUserDeal.setOnClickListener(this);
        mCheckUpdate.setOnClickListener(this);
        mAmendPassword.setOnClickListener(this);
        mLoginOut.setOnClickListener(this);
    }

    void initTitle() {
        setSupportActionBar(mToolbar);
        setTitle("");
        // Top padding of the inherited statusBarHeight keeps the toolbar content clear of the
        // status bar.
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_deal:
                // The agreement page URL carries the current token and agreement_type=0. The URL
                // and the title (user agreement) go to WebActivity under the extra keys "url" and
                // "title".
                String url = "https://api.example/v2/app/agreement/page?token=" + AppUtils.getToken() + "&agreement_type=0";
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.check_update:
                // This only starts the check; the dialog or toast comes later from
                // onVersionCheckResult.
                mainPresenter.versionCheck();
                break;
            case R.id.amend_password:
            startActivity(new Intent(this, AmendPasswordActivity.class));
                break;
            case R.id.login_out:
                // Logout runs only on the confirm button; cancel just closes the dialog through
                // the static CustomDialog.dismiss.
                CustomDialog.showDialog(this, "退出", "是否想要退出？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSetPresenter.loginOut();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onLoginOutForResult() {
        AppUtils.clearToken();
        SysApplication.getInstance().closeAllActivity();
        /*** 清空缓存 ***/
        PreferenceHelper.setPreference(SysApplication.getInstance(), "homes_track", "");
        // Uses the application context because this activity has just been asked to close with the
        // others. Android requires FLAG_ACTIVITY_NEW_TASK when a non-activity context starts an
        // activity.
        Intent it = new Intent(SysApplication.getInstance(), LoginActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SysApplication.getInstance().startActivity(it);
    }

    @Override
    public void onVersionCheckResult(final Version version) {
        // version_no is parsed as an integer and compared with the installed version code. A
        // server value of 12 against an installed 11 shows the update dialog, while 11 or lower
        // shows the up-to-date toast. The if has no braces, so the whole showDialog call is its
        // body. A non-numeric version_no throws NumberFormatException.
        if ( Integer.valueOf(version.getData().getVersion_no()) > AppUtils.getVersionCode(this))
        CustomDialog.showDialog(this, "版本更新","检测到新的版本,是否需要前往下载" , "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            // Confirm opens the download address, with the token and client_type=1, through
            // ACTION_VIEW, which lets the system pick an app such as a browser to fetch it.
            String url = "?token=" + AppUtils.getToken() + "&client_type=1";
            Uri uri = Uri.parse("https://api.example/v2/app/version/download" + url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
            CustomDialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            CustomDialog.dismiss();
            }
        });
        else{
            ToastUtil.showToast("当前版本已是最新版本");
        }
    }

}
