package com.velreto.genwolian.cn.activity.track.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.track.fragment.BuyedFragment;
import com.velreto.genwolian.cn.base.BaseActivity;

/**
 * 已购伴奏: the tracks the user bought (BuyedFragment) under a toolbar with the up arrow; opened from
 * the Me tab.
 */
public class BuyedTrackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * The content view has to be set here: BaseActivity binds the views right after initCreate, so
     * setting it later leaves mToolbar unbound.
     */
    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.activity_buyed_track);
    }

    @Override
    public void initView() {
        super.initView();
        setSupportActionBar(mToolbar);
        setTitle("");
        // Moves the toolbar content below the status bar; statusBarHeight stays 0 when the system
        // dimension is not found.
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        // Not null here, since setSupportActionBar has just run. The up arrow is handled by
        // BaseActivity, which finishes the screen.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BuyedFragment fragment = BuyedFragment.newInstance();
        // Shown at once, not in a pager: visible, so it loads as soon as its view is made.
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
    }
}
