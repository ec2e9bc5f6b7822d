package com.velreto.genwolian.cn.activity.course.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.course.fragmeng.ITeacherView;
import com.velreto.genwolian.cn.activity.course.fragmeng.TeacherFragment;
import com.velreto.genwolian.cn.activity.course.model.DictModel;
import com.velreto.genwolian.cn.activity.course.model.SpecialtyModel;
import com.velreto.genwolian.cn.activity.course.presenter.ITeacherPresenter;
import com.velreto.genwolian.cn.activity.course.presenter.TeacherPresenterImpl;
import com.velreto.genwolian.cn.activity.match.rank.adapter.RankFragmentAdapter;
import com.velreto.genwolian.cn.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Famous teachers: one TeacherFragment page per specialty (the first page holds all of them),
 * filtered by the teacher level chosen in the spinner. The pages read the level through getLevel().
 */
public class TeachersActivity extends BaseActivity implements ITeacherView, AdapterView.OnItemSelectedListener {

    /**
     * The dictionary type of the teacher levels.
     */
    private static final String LEVEL_DICT = "teacher_level";

    /**
     * The four fields are set by TeachersActivity_ViewBinding, and each lookup fails if
     * activity_teachers has no view with that id and type.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.level_spinner)
    Spinner mLevelSpinner;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private ITeacherPresenter mTeacherPresenter;
    private SpecialtyModel mSpecialtyModel;
    private List<Fragment> mFragments;
    /**
     * The list starts empty so that getting the spinner index minus one never reads from a null
     * list. Until the dictionary arrives the spinner has no adapter and reports no selection.
     */
    private List<DictModel.Data> mLevels = new ArrayList<>();
    /**
     * "-1" stands for every level; TeacherPresenterImpl then sends no level.
     */
    private String level = "-1";
    /**
     * This stays 0 until the level dictionary has arrived.
     */
    private int levelStatus;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers);
    }

    @Override
    public void initView() {
        super.initView();
        setSupportActionBar(mToolbar);
        setTitle("");
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mLevelSpinner.setOnItemSelectedListener(this);
        // Both loads answer on their own, in either order. initPages waits for the specialties,
        // and the spinner waits for the levels.
        mTeacherPresenter = new TeacherPresenterImpl(this, this);
        mTeacherPresenter.loadSpecialty();
        mTeacherPresenter.loadDictList(LEVEL_DICT);
    }

    public String getLevel() {
        return level;
    }

    /**
     * 1 when teachers have levels (the level dictionary is not empty): the teacher details then
     * show the level.
     */
    public int getLevelStatus() {
        return levelStatus;
    }

    @Override
    public void onSpecialtyLoadInfo(SpecialtyModel model) {
        mSpecialtyModel = model;
        initPages();
    }

    @Override
    public void onDictList(String tag, DictModel model) {
        mLevels = model.getData();
        levelStatus = mLevels.isEmpty() ? 0 : 1;
        List<String> names = new ArrayList<>();
        // The first entry means every level, so spinner position n maps to mLevels entry n - 1.
        // For example, position 2 maps to mLevels.get(1).
        names.add("全部级别");
        for (DictModel.Data data : mLevels) {
            names.add(data.getLabel());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mLevelSpinner.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 gives "-1", the every-level value. Other positions are shifted by one to skip
        // that entry.
        String selected = position == 0 ? "-1" : mLevels.get(position - 1).getValue();
        // The spinner also reports its first item once it is filled; that is no change.
        if (selected.equals(level)) {
            return;
        }
        level = selected;
        initPages();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Builds the pages anew, so that each loads its teachers with the level now chosen. Before the
     * specialties arrive there is nothing to build.
     */
    void initPages() {
        if (mSpecialtyModel == null) {
            return;
        }
        // The current page is kept so that a level change rebuilds the pages without leaving the
        // tab the user was on.
        int current = mViewpager.getCurrentItem();
        if (mFragments != null) {
            // The pager lets go of the old pages before they are removed.
            mViewpager.setAdapter(null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : mFragments) {
                transaction.remove(fragment);
            }
            // commitNow removes the old pages at once, before the new adapter is set on the same
            // FragmentManager.
            transaction.commitNow();
        }
        mFragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // A page without an id lists the teachers of every specialty.
        mFragments.add(new TeacherFragment());
        titles.add("全部");
        for (SpecialtyModel.Data data : mSpecialtyModel.getData()) {
            TeacherFragment fragment = new TeacherFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", data.getId());
            fragment.setArguments(bundle);
            mFragments.add(fragment);
            titles.add(data.getName());
        }
        mViewpager.setAdapter(new RankFragmentAdapter(getSupportFragmentManager(), mFragments, titles));
        // setupWithViewPager rebuilds the tabs from the adapter titles, so the index saved before
        // the rebuild is restored after it.
        mTabLayout.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(current);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTeacherPresenter is set in initView, so this assumes initView ran before the activity
        // is destroyed.
        mTeacherPresenter.detach();
    }
}
