/*
 * Result callbacks through which a view receives the models from adding, fetching and updating
 * finals info, and from loading Qiniu and WeChat data.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import com.velreto.genwolian.cn.activity.match.home.model.FinalsInfoModel;
import com.velreto.genwolian.cn.activity.setting.model.QiniuModel;
import com.velreto.genwolian.cn.activity.track.model.WechatModel;
import com.velreto.genwolian.cn.base.BaseView;

public interface IFinalsInfoView extends BaseView {
    void onAddFinalsInfoResult(FinalsInfoModel model);

    void onLoadQiniuForResult(QiniuModel model);

    void onLoadWechatResult(WechatModel model);

    void onGetFinalsInfoResult(FinalsInfoModel model);

    void onUpFinalsInfoResult(FinalsInfoModel model);
}
