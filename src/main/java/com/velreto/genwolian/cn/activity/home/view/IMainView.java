/*
 * Callback through which the home screen receives a version check result.
 */
package com.velreto.genwolian.cn.activity.home.view;

import com.velreto.genwolian.cn.activity.home.model.Version;

public interface IMainView {
    void onVersionCheckResult(Version checkVersionResult);
}
