/*
 * Base for fragments that build their own view, bind it with ButterKnife, and load data once, when
 * the view exists and is visible to the user. onCreateView and setUserVisibleHint both call
 * lazyLoad, so whichever of them comes second starts initData. Subclasses supply initViews and may
 * override initData, onVisible and onInvisible.
 */
package com.velreto.genwolian.cn.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * des： Fragment基类，进行基本封装，懒加载
 */

public abstract class BaseFragment extends Fragment {

    Unbinder unbinder;


    /**
     * 标志Fragment是否已经 初始化完成
     */
    private boolean isPrepared;
    /**
     * 标志是否是第一次加载
     */
    private boolean isFirstLoad = true;


    public String fragmentTitle;

    /**
     * 标志Fragment是否已经可见
     */
    private boolean isVisible;

    public BaseFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset for each new view, so a fragment whose view is recreated loads its data again.
        isFirstLoad = true;
        View views = initViews(inflater, container, savedInstanceState);
        /** 绑定视图*/
        unbinder = ButterKnife.bind(this, views);
        isPrepared = true;
        lazyLoad();
        return views;
    }


    /**
     * Told by a pager, or by the screen that shows the fragment, whether the user sees it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * 对用户可见时的回调方法
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 对用户不可见时的回调方法
     */
    protected void onInvisible() {

    }

    protected void lazyLoad() {
        // For example, a pager builds an offscreen page: onCreateView runs while isVisible is
        // false, so nothing loads. When the page is swiped in, the hint turns true and initData
        // runs exactly once.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 初始化UI
     */
    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    /**
     * 初始化数据
     */
    protected void initData() {
    }

}
