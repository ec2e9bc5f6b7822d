/*
 * A single callback that hands the implementing view a SignupModel result.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import com.velreto.genwolian.cn.activity.match.home.model.SignupModel;
import com.velreto.genwolian.cn.base.BaseView;

public interface IMatchInfoView extends BaseView {

    void onSignupForResult(SignupModel model);
}
