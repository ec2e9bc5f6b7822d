package com.velreto.genwolian.cn.activity.register.model;

import com.velreto.genwolian.cn.activity.login.model.LoginModel;

/**
 * Answer of the SMS code, password reset and password change requests; the same token answer as
 * the login.
 */
public class ForgotModel extends LoginModel {
}
