/*
 * Contract for loading company information for the about screen.
 */
package com.velreto.genwolian.cn.activity.setting.presenter;

public interface IAboutPresenter {
    void loadCompanyInfo();
}
