/*
 * Presenter contract for the signup steps: add or update signup data from a PostMatchModel, look
 * up competition groups by ID card number, and request the Qiniu token.
 */
package com.velreto.genwolian.cn.activity.match.home.presenter;

import com.velreto.genwolian.cn.activity.match.home.model.PostMatchModel;
import com.velreto.genwolian.cn.base.BasePresenter;

public interface IMatchStepPresenter extends BasePresenter{

    /**
     * 添加报名信息
     *
     *
     */
    void PostMatchInfo(PostMatchModel postMatchModel);


    /**
     * 更新报名信息
     *
     *
     */
    void updateMatchInfo(PostMatchModel postMatchModel);


    /**
     * 获取比赛分组
     *
     *
     */
    void getGroupByIdCard(String competitionId, String idCardNo);
    /**
     * 获取七牛云token
     */
    void loadQiniuToken();
}
