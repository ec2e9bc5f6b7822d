/*
 * Two callbacks: one delivers a loaded GroupListModel, and onRecyclerFailed carries no data.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import com.velreto.genwolian.cn.activity.match.home.model.GroupListModel;
import com.velreto.genwolian.cn.base.BaseView;

public interface IMatchGroupListView extends BaseView {

    void onMatchGroupListForResult(GroupListModel model);
    void onRecyclerFailed();
}
