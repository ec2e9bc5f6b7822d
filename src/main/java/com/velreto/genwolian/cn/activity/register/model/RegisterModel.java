package com.velreto.genwolian.cn.activity.register.model;

import com.velreto.genwolian.cn.activity.login.model.LoginModel;

/**
 * Answer of the SMS code and register requests; the same token answer as the login.
 */
public class RegisterModel extends LoginModel {
}
