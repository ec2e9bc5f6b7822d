package com.velreto.genwolian.cn.activity.course.view;

import com.velreto.genwolian.cn.activity.track.model.WechatModel;
import com.velreto.genwolian.cn.base.BaseView;

public interface IReleaseCourseView extends BaseView {
    /**
     * Called with the result of posting a video.
     */
    void onPostVideoForResult(WechatModel model);

    /**
     * Called when posting failed on the network or the server.
     */
    void onPostVideoError();
}
