/*
 * Presenter contract for fetching one signup record by competition and record id.
 */
package com.velreto.genwolian.cn.activity.match.home.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface IMatchInfoPresenter extends BasePresenter{
    void signupGet(String competitionId,String id);
}
