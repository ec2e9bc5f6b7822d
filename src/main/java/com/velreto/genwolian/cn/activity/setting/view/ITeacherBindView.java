/*
 * Callback that receives the server's answer to a request to bind a teacher.
 */
package com.velreto.genwolian.cn.activity.setting.view;

import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseResponse;

public interface ITeacherBindView extends BaseView{
    void onBindTeacherForResult(BaseResponse baseResponse);
}
