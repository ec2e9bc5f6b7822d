/*
 * Shows one judge. initView sets up the toolbar and asks JudgesPresenterImpl for the judge whose
 * id came in the intent's id extra. The presenter answers through onJudgeDetailsForResult, which
 * fills the name, introduction and photo. onDestroy detaches the presenter.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.auxiliary.model.JudgeDetailsModel;
import com.velreto.genwolian.cn.activity.match.auxiliary.presenter.IJudgePresenter;
import com.velreto.genwolian.cn.activity.match.auxiliary.presenter.JudgesPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;

/**
 * One judge's photo, name and introduction, loaded by the id extra.
 */
public class JudgeDetailsActivity extends BaseActivity implements IJudgeDetailsView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.photo)
    ImageView mPhoto;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.summary)
    TextView mSummary;

    /**
     * Created in initView and detached in onDestroy.
     */
    private IJudgePresenter judgePresenter;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.activity_judge_details);
    }

    @Override
    public void initView() {
        super.initView();
        setSupportActionBar(mToolbar);
        setTitle("");
        // Moves the toolbar content below the status bar by statusBarHeight.
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The details-view constructor: this screen is only an IJudgeDetailsView.
        judgePresenter = new JudgesPresenterImpl(this, this);
        // A missing id extra passes null as the judge id.
        judgePresenter.JudgesGet(getIntent().getStringExtra("id"));
    }

    @Override
    public void onJudgeDetailsForResult(JudgeDetailsModel model) {
        // A response without data leaves the views as they were laid out.
        if (model.getData() == null) {
            return;
        }
        mName.setText(model.getData().getName());
        // The same placeholder text as the judges list for an empty introduction.
        mSummary.setText(TextUtils.isEmpty(model.getData().getDesc()) ? "暂无简介" : model.getData().getDesc());
        // The same loading drawable is shown while the photo loads and stays if the load fails.
        Glide.with(this).load(model.getData().getPhoto())
                .error(R.drawable.bg_banner_loadding)
                .placeholder(R.drawable.bg_banner_loadding)
                .into(mPhoto);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's link to this screen as the screen is destroyed.
        judgePresenter.detach();
    }
}
