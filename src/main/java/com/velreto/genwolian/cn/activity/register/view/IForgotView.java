/*
 * Callbacks that deliver the reset reply and the SMS-code success.
 */
package com.velreto.genwolian.cn.activity.register.view;

import com.velreto.genwolian.cn.activity.register.model.ForgotModel;

public interface IForgotView {
    void onForgotForResult(ForgotModel model);
    void onSmsCodeSuccess(ForgotModel model);
}
