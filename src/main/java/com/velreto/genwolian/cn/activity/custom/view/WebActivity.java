package com.velreto.genwolian.cn.activity.custom.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;

/**
 * Shows one web page (news, agreement, rules, competition services) under a toolbar. The page
 * address and the toolbar text come from the url and title extras.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initView() {
        super.initView();
        initToolBar();
        mTitle.setText(getIntent().getStringExtra("title"));
        // Scripts on the loaded pages run only because of this setting.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links stay inside this page instead of opening a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The page comes from the same backend as the services, so it follows the api.host setting.
        mWebView.loadUrl(RetrofitUtils.hostUrl(getIntent().getStringExtra("url")));
    }

    /**
     * This is the same toolbar setup as the other screens, with the title shown in mTitle rather
     * than the action bar.
     */
    void initToolBar() {
        setSupportActionBar(mToolbar);
        setTitle("");
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through the pages opened inside the WebView.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and must not be used after this call.
        mWebView.destroy();
        super.onDestroy();
    }
}
