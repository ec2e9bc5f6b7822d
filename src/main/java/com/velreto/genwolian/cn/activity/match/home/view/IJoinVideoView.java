/*
 * Callbacks that JoinVideoActivity implements to receive the video list, the submit, delete and
 * save responses, and the user info. It reloads the list after delete and save.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import com.velreto.genwolian.cn.activity.match.home.model.VideoCollectListModel;
import com.velreto.genwolian.cn.activity.setting.model.UserInfoModel;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseResponse;

public interface IJoinVideoView extends BaseView {

    void onVideoListForResult(VideoCollectListModel model);
    void onSubmitForResult(BaseResponse model);
    void onDeleteForResult(BaseResponse model);
    void onUserInfoGet(UserInfoModel model);
    void onSaveVideoResponse(BaseResponse model);

}
