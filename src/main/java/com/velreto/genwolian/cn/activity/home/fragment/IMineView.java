/*
 * Callbacks a presenter uses to deliver a code and score, user info, and completed logout to its
 * screen.
 */
package com.velreto.genwolian.cn.activity.home.fragment;

import com.velreto.genwolian.cn.activity.setting.model.UserInfoModel;

public interface IMineView {
    void onLoadBgForResult(int code,int score);
    void onLoadUserForResult(UserInfoModel infoModel);
    void onLoginOutForResult();
}
