package com.velreto.genwolian.cn.plugin.view;

import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.plugin.model.QiniuModel;
import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * Callbacks for the recorder screens: the upload token, then the saved video's answer.
 */
public interface IPluginView extends BaseView {

    /**
     * Both callbacks receive the body whatever its status, so implementations check getStatus().
     */
    void onLoadQiniuForResult(QiniuModel qiniuModel);

    void onSaveVideoResponse(BaseResponse baseResponse);
}
