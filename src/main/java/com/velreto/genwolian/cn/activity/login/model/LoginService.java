package com.velreto.genwolian.cn.activity.login.model;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every parameter travels as a URL query value of a GET request. The password argument is the
 * digest built by the presenter, not the typed text.
 */
public interface LoginService {


    /**
     * 登陆接口
     *
     * @param mobile      手机号
     * @param password    登陆密码
     * @param appVersion  app 版本号
     * @param osType      设备类型  android or ios
     * @param osVersion   设备型号和版本
     * @param device_id   设备id
     */

    @GET("app/account/login")
    Observable<LoginModel> login(@Query("mobile") String mobile, @Query("password") String password,
                                 @Query("app_version") String appVersion, @Query("os_type") String osType,
                                 @Query("os_version") String osVersion, @Query("device_id") String device_id);
}
