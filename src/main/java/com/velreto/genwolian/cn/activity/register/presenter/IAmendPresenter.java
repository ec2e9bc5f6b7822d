package com.velreto.genwolian.cn.activity.register.presenter;

/**
 * Password-change entry point taking old, new and confirmation passwords.
 */
public interface IAmendPresenter {

    void amend(String oldPswd,String newPswd, String conPswd);
}
