/*
 * Hosts the ranking screen as two swipeable tabs, specialty ranking first and popularity ranking
 * second. It reads the competitionId from the launching intent and passes it to both fragments as
 * arguments. Then it puts them in a pager and builds a custom tab view for each title. The title
 * list and the fragment list are matched by position, so they must stay in the same order.
 */
package com.velreto.genwolian.cn.activity.match.rank.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.rank.adapter.RankFragmentAdapter;
import com.velreto.genwolian.cn.activity.match.rank.view.fragment.PopularityFragment;
import com.velreto.genwolian.cn.activity.match.rank.view.fragment.SpecialtyFragment;
import com.velreto.genwolian.cn.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 排名
 */

public class RankMainActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;

    /**
     * Index 0 labels the specialty fragment and index 1 labels the popularity fragment, matching
     * the order of mFragments.
     */
    private String[] titles = new String[]{"专业排行", "人气排行"};

    private List<String> mTitles;

    private List<Fragment> mFragments;

    private SpecialtyFragment specialtyFragment;

    private PopularityFragment popularityFragment;


    RankFragmentAdapter fragmentAdapter;

    @Override
    public void initCreate(Bundle bundle) {
        super.initCreate(bundle);
        setContentView(R.layout.layout_rank_main_activity);
    }


    @Override
    public void initView() {
        super.initView();
        initToolBar();

        // Arrays.asList gives a fixed-size list backed by titles, so adding a tab means changing
        // the array.
        mTitles = Arrays.asList(titles);
        mFragments = new ArrayList<>();

        // The value is null if the launcher did not put this extra, and the fragments receive it
        // as it is.
        String competitionId = getIntent().getStringExtra("competitionId");
        // A single Bundle is shared by both fragments, so both see the same competitionId.
        Bundle bundle = new Bundle();
        bundle.putString("competitionId",competitionId);
        specialtyFragment = SpecialtyFragment.newInstance();
        popularityFragment = PopularityFragment.newInstance();
        specialtyFragment.setArguments(bundle);
        popularityFragment.setArguments(bundle);
        mFragments.add(specialtyFragment);
        mFragments.add(popularityFragment);
        fragmentAdapter = new RankFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewpager.setAdapter(fragmentAdapter);
        mTabLayout.setupWithViewPager(mViewpager);

        // Each custom tab view replaces the default tab text, so the title is written into its
        // tv_name.
        for (int i = 0; i < mTitles.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.item_tab);
                TextView tv_name = tab.getCustomView().findViewById(R.id.tv_name);
                tv_name.setText(mTitles.get(i));
            }
        }

        // The first tab's custom view is marked selected at start because page 0 is the page shown
        // first. This line assumes that tab exists, unlike the null-checked loop above.
        mTabLayout.getTabAt(0).getCustomView().setSelected(true);
    }


    void initToolBar() {
        setSupportActionBar(mToolbar);
        setTitle("");
        // The top padding of statusBarHeight keeps the toolbar's content below the status bar.
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
