/*
 * These are the callbacks the presenter runs on the main thread with one group's full ranking, or
 * after a load fails.
 */
package com.velreto.genwolian.cn.activity.match.rank.view;

import com.velreto.genwolian.cn.activity.match.rank.model.PopularityListModel;
import com.velreto.genwolian.cn.base.BaseView;

public interface ISpecialtyMoreView extends BaseView {
    void onSpecialtyMoreForResult(PopularityListModel model);
    void onRecyclerFailed();
}
