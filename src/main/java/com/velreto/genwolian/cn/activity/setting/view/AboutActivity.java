/*
 * Shows the about-us screen: the app version, a service phone number, a WeChat number and a
 * toolbar back arrow. Contact details come first from a JSON copy cached in preferences and then
 * from the about presenter. Both sources go through onLoadCompanyInfo, which also stores the
 * number that a tap on the service row dials.
 */
package com.velreto.genwolian.cn.activity.setting.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.setting.model.Company;
import com.velreto.genwolian.cn.activity.setting.presenter.AboutPresenterCompl;
import com.velreto.genwolian.cn.activity.setting.presenter.IAboutPresenter;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.JsonUtil;
import com.velreto.genwolian.cn.utils.PreferenceHelper;

/**
 * 关于我们Activity
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener, IAboutView {

    @BindView(R.id.version_no) TextView mVersionNo;
    @BindView(R.id.service_tel) View mServiceTel;
    @BindView(R.id.mobile) TextView mobile;
    @BindView(R.id.wechat_no) TextView mWechatNo;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    IAboutPresenter mAboutPresenter;
    /**
     * Set only by onLoadCompanyInfo, so until then a tap on the service row does nothing.
     */
    String mPhoneNumber;
    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Sets the layout that holds the views bound by @BindView.
        setContentView(R.layout.layout_about_us);
    }

    @Override
    public void initView() {
        super.initView();
        // Prefixes the version name, so version name 1.4.2 is shown as v1.4.2.
        mVersionNo.setText("v" + AppUtils.getVersionName(this));
        mServiceTel.setOnClickListener(this);
        initTitle();
        initInfo();
    }

    //先显示本地缓存的联系信息，再从服务器加载
    private void initInfo() {

        String companyInfo = PreferenceHelper.getPreference(SysApplication.getInstance(), "company_info", "");
        // The empty default means no cache, and in that case nothing is shown from cache before
        // the presenter answers.
        if (!StringUtils.isNullOrEmpty(companyInfo)){
            Company company = JsonUtil.jsonToBean(companyInfo, Company.class);
            onLoadCompanyInfo(company);
        }

        // The presenter is created after the cached info is shown, so a result it delivers
        // replaces the cached values.
        mAboutPresenter = new AboutPresenterCompl(this,this);
        mAboutPresenter.loadCompanyInfo();
    }

    /**标题栏***/
    void initTitle(){
        setSupportActionBar(mToolbar);
        setTitle("");
        // Top padding of statusBarHeight keeps the toolbar content below the status bar, and
        // setTitle("") hides the default activity title.
        mToolbar.setPadding(0,statusBarHeight,0,0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.service_tel){
            if (!StringUtils.isNullOrEmpty(mPhoneNumber)){
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNumber)));

            }
        }
    }

    @Override
    public void onLoadCompanyInfo(Company companyInfo) {
        // Only status "1" updates the views, and any other status leaves the current, possibly
        // cached, values. getStatus() must be non-null, or equals throws.
        if (companyInfo.getStatus().equals("1")) {
            mobile.setText(companyInfo.getData().getMobile());
            mWechatNo.setText(companyInfo.getData().getWxno());
            mPhoneNumber = companyInfo.getData().getMobile();
        }
    }
}
