/*
 * Actions the login screen delegates: submitting credentials and requesting password recovery.
 */
package com.velreto.genwolian.cn.activity.login.presenter;

public interface ILoginPresenter {

    void login(String account, String password);
    void forgotPassword();

}
