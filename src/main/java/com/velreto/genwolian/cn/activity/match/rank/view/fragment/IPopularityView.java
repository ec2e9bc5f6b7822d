/*
 * Callbacks the popularity fragment gets with the overall popularity list, or when loading that
 * list fails.
 */
package com.velreto.genwolian.cn.activity.match.rank.view.fragment;

import com.velreto.genwolian.cn.activity.match.rank.model.PopularityListModel;
import com.velreto.genwolian.cn.base.BaseView;

public interface IPopularityView extends BaseView {
    //获取综合人气列表
    void onPopularityForResult(PopularityListModel rankModel);

    //列表加载失败
    void onRecyclerFailed();
}
