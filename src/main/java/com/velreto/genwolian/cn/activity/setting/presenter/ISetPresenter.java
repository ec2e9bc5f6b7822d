/*
 * Contract for the settings screen's single logout action.
 */
package com.velreto.genwolian.cn.activity.setting.presenter;

public interface ISetPresenter {
    void loginOut();
}
