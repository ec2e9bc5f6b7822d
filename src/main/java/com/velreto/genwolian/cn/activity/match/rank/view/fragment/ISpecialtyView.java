package com.velreto.genwolian.cn.activity.match.rank.view.fragment;

import com.velreto.genwolian.cn.activity.match.rank.model.SpecialtyModel;
import com.velreto.genwolian.cn.base.BaseView;

/**
 * Callback the specialty fragment receives from the rank presenter with one page of group results.
 */
public interface ISpecialtyView extends BaseView {
    //获取专项风采列表
    void onSpecialtyListForResult(SpecialtyModel specialtyModel);
}
