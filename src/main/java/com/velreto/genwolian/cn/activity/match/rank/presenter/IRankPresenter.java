/*
 * Declares the ranking loads a screen can ask for: specialty pages, popularity by type, and one
 * group's scores by group and type.
 */
package com.velreto.genwolian.cn.activity.match.rank.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface IRankPresenter extends BasePresenter {

    void loadRankList(String competitionId,String page);

    void loadPopularityList(String competitionId,String type);

    void loadSpecialtyMoreList(String competitionId,String groupId,String type);
}
