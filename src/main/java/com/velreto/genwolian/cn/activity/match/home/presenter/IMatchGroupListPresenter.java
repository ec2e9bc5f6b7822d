/*
 * Presenter contract with one call loading groups for a competition id and type.
 */
package com.velreto.genwolian.cn.activity.match.home.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface IMatchGroupListPresenter extends BasePresenter{
    void getMatchGroupList(String competitionId, String type);
}
