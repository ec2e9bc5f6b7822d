/*
 * Two callbacks: one delivers a MatchModel result, and onRecyclerFailed carries no data.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import com.velreto.genwolian.cn.activity.match.home.model.MatchModel;
import com.velreto.genwolian.cn.base.BaseView;

public interface IMatchListView extends BaseView {

    void onMatchListForResult(MatchModel model);
    void onRecyclerFailed();
}
