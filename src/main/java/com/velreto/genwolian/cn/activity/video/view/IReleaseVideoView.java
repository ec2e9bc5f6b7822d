/*
 * Callback the release screen implements to receive the server response to its video post.
 */
package com.velreto.genwolian.cn.activity.video.view;

import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseResponse;

public interface IReleaseVideoView extends BaseView{
    void onPostVideoForResult(BaseResponse baseResponse);
}
