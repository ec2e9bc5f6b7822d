package com.velreto.genwolian.cn.activity.register.presenter;

/**
 * Forgot-password actions: request an SMS code, then submit the reset.
 */
public interface IForgotPresenter {

    void getCapt(String phone);

    void forget(String phone, String pwd, String conPwd, String capt);
}
