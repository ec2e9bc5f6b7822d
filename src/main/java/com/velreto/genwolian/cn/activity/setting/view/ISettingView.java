/*
 * Callback invoked when the settings screen's sign-out request finishes.
 */
package com.velreto.genwolian.cn.activity.setting.view;

public interface ISettingView {
    void onLoginOutForResult();
}
