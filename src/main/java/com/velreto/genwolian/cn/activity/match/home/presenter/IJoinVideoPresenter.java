/*
 * Presenter contract for the highlight video screen: list, save, submit and delete clips, and load
 * user info, with attach and detach from BasePresenter.
 */
package com.velreto.genwolian.cn.activity.match.home.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface IJoinVideoPresenter extends BasePresenter {
    void videoCollectList(String competitionId, String signupId); //获取视频集锦列表

    void submitVideo(String id);//提交剪辑视频

    void deleteVideo(String id);//删除剪辑视频

    void getUserInfo();//获取用户信息

    void saveVideo(String id, String competitionId, String signupId, String url, String title);//保存剪辑视频
}
