/*
 * Callbacks that deliver the registration reply, the SMS-code success and a web navigation.
 */
package com.velreto.genwolian.cn.activity.register.view;

import com.velreto.genwolian.cn.activity.register.model.RegisterModel;

public interface IRegisterView {

    void onRegisterForResult(RegisterModel registerModel);
    void toWebIndex();
    void onSmsCodeSuccess(RegisterModel registerModel);

}
