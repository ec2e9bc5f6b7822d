package com.velreto.genwolian.cn.activity.match.rank.view.fragment;

import com.velreto.genwolian.cn.activity.match.rank.model.SpecialtyModel;
import com.velreto.genwolian.cn.base.BaseView;

/**
 * Callbacks the specialty fragment receives from the rank presenter with one page of group
 * results, or when the page fails.
 */
public interface ISpecialtyView extends BaseView {
    //获取专项风采列表
    void onSpecialtyListForResult(SpecialtyModel specialtyModel);

    //列表加载失败
    void onRecyclerFailed();
}
