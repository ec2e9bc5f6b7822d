/*
 * Declares background selection and user-info loading for the mine presenter.
 */
package com.velreto.genwolian.cn.activity.home.presenter;

public interface  IMinePresenter {

    /**
     * 根据日期加载背景图
     */
    void loadBackground();

    /**
     * 加载用户信息
     */
    void loadUserInfo();

}
