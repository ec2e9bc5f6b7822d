/*
 * A single callback through which the implementing view receives a QiniuModel result.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import com.velreto.genwolian.cn.activity.setting.model.QiniuModel;
import com.velreto.genwolian.cn.base.BaseView;

public interface IMatchStepFirstView extends BaseView {

    void onLoadQiniuForResult(QiniuModel model);
}
