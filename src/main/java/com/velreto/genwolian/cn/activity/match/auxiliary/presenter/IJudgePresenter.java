/*
 * Presenter contract: load a page of judges, or one judge's details by id.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface IJudgePresenter extends BasePresenter {
    void JudgesListGet(String page);
    void JudgesGet(String id);
}
