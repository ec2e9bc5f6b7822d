/*
 * Shows a page with only a toolbar and a title, whose text comes from the title extra of the
 * starting Intent. initCreate sets the layout from which the toolbar and title fields are bound,
 * so it has to run before initView uses them.
 */
package com.velreto.genwolian.cn.activity.custom.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.base.BaseActivity;

/**
 * The "no content yet" page of a section that has nothing to show; the title extra names the
 * section.
 */
public class NotContentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.activity_not_content);
    }

    @Override
    public void initView() {
        super.initView();
        setSupportActionBar(mToolbar);
        setTitle("");
        // The top padding of statusBarHeight moves the toolbar's content below the status bar.
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra gives null, and a TextView shows null as empty text.
        mTitle.setText(getIntent().getStringExtra("title"));
    }
}
