/*
 * Declares the single version-check request of the main presenter.
 */
package com.velreto.genwolian.cn.activity.home.presenter;

public interface  IMainPresenter {

    /**
     * 检测版本
     */
    void versionCheck();
}
