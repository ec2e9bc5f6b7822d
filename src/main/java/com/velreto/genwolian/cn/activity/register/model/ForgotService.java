/*
 * Retrofit declaration of three GET endpoints used by the forgot-password and change-password
 * presenters; each parameter is sent as a query-string value and each call returns an Observable
 * of ForgotModel.
 */
package com.velreto.genwolian.cn.activity.register.model;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ForgotService {

    /**
     * Asks the server to send an SMS verification code to the given number; RegisterService
     * declares the same path.
     */
    @GET("app/sms/code")
    Observable<ForgotModel> getCapt(@Query("mobile") String mobile);

    @GET("app/account/forget")
    Observable<ForgotModel> forget(@Query("mobile") String mobile,
                                      @Query("password") String password,
                                      @Query("sms_code") String sms_code,
                                      @Query("app_version") String app_version,
                                      @Query("os_type") String os_type,
                                      @Query("os_version") String os_version,
                                      @Query("device_id") String device_id);

    @GET("app/account/updatePwd")
    Observable<ForgotModel> amend(@Query("token") String token,
                                   @Query("old_password") String old_password,
                                   @Query("new_password") String new_password);

}
