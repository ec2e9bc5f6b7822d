/*
 * Contract for the plugin presenter: fetching an upload token and saving a video record.
 */
package com.velreto.genwolian.cn.plugin.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface IPluginPresenter extends BasePresenter {

    void loadQiniuToken();

    void saveVideo(String id , String competitionId , String signupId , String url , String title);


}
