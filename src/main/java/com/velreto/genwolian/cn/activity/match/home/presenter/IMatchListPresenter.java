/*
 * Presenter contract for paged match lists; page and limit are passed as strings.
 */
package com.velreto.genwolian.cn.activity.match.home.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface IMatchListPresenter extends BasePresenter{
    void matchList(String type,String page,String limit);
}
