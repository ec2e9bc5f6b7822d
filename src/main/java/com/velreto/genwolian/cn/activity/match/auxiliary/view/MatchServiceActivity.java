/*
 * Builds the service menu of one competition from the competitionId extra. Four entries go through
 * openPage, which opens WebActivity with the entry's own label as title and a URL built from
 * PUBLIC_URL, the entry's path, the competition id and the user's token. The finals entry instead
 * opens FinalsInfoActivity with the same id. The finals entry is hidden when the pjType extra is
 * missing or empty.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.custom.view.WebActivity;
import com.velreto.genwolian.cn.activity.match.home.view.FinalsInfoActivity;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.common.Constant;
import com.velreto.genwolian.cn.utils.AppUtils;

/**
 * The services of one competition: its live, score inquiry, message and result pages, and, for a
 * contestant whose sign-up carries a pj_type (the pjType extra), the finals form.
 */
public class MatchServiceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.service_live)
    TextView mServiceLive;
    @BindView(R.id.service_score)
    TextView mServiceScore;
    @BindView(R.id.service_message)
    TextView mServiceMessage;
    @BindView(R.id.service_result)
    TextView mServiceResult;
    @BindView(R.id.service_finals)
    TextView mServiceFinals;

    /**
     * Set once in initView from the intent and reused by every entry.
     */
    private String competitionId;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.activity_match_service);
    }

    @Override
    public void initView() {
        super.initView();
        setSupportActionBar(mToolbar);
        setTitle("");
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        competitionId = getIntent().getStringExtra("competitionId");
        // MatchHomeActivity sends pjType only when the user's sign-up has one.
        if (TextUtils.isEmpty(getIntent().getStringExtra("pjType"))) {
            // GONE also frees the row's space in the layout. Its listener is still set below, but
            // a hidden view receives no taps.
            mServiceFinals.setVisibility(View.GONE);
        }
        mServiceLive.setOnClickListener(this);
        mServiceScore.setOnClickListener(this);
        mServiceMessage.setOnClickListener(this);
        mServiceResult.setOnClickListener(this);
        mServiceFinals.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each of the five entry views has this listener.
        switch (v.getId()) {
            case R.id.service_live:
                // The label shown on the entry becomes the web page's title.
                openPage(mServiceLive.getText().toString(), Constant.URL.URL_WEB_LIVE);
                break;
            case R.id.service_score:
                openPage(mServiceScore.getText().toString(), Constant.URL.URL_WEB_CJCX);
                break;
            case R.id.service_message:
                openPage(mServiceMessage.getText().toString(), Constant.URL.URL_WEB_WTLY);
                break;
            case R.id.service_result:
                openPage(mServiceResult.getText().toString(), Constant.URL.URL_WEB_JGGB);
                break;
            case R.id.service_finals:
                // The finals form is a native screen rather than a web page and needs only the
                // competition id.
                Intent intent = new Intent(this, FinalsInfoActivity.class);
                intent.putExtra("competitionId", competitionId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the competition's page at path, with its id and the user's token.
     */
    void openPage(String title, String path) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", title);
        // Example: with competitionId "12" the URL is PUBLIC_URL + path +
        // "?competitionId=12&token=" + the token, so each path must carry no query of its own.
        intent.putExtra("url", Constant.URL.PUBLIC_URL + path + "?competitionId=" + competitionId + "&token=" + AppUtils.getToken());
        startActivity(intent);
    }
}
