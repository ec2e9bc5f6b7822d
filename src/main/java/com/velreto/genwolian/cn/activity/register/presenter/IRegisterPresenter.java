package com.velreto.genwolian.cn.activity.register.presenter;

/**
 * Registration actions: SMS code request, account creation, and navigation to the web index.
 */
public interface IRegisterPresenter {

    void getCapt(String phone);

    void register(String phone, String pwd, String conPwd, String capt, boolean is_order);

    void toWebIndex();
}
