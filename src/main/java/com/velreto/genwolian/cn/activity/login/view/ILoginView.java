/*
 * Callbacks the presenter uses to hand back login results and forgot-password navigation.
 */
package com.velreto.genwolian.cn.activity.login.view;

import com.velreto.genwolian.cn.activity.login.model.LoginModel;

public interface ILoginView {
    void onLoginResult(LoginModel result);
    void onForgot();
}
