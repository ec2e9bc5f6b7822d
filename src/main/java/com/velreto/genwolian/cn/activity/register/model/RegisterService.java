/*
 * Retrofit declaration of the SMS-code and registration GET endpoints, each answering with a
 * RegisterModel through an Observable; the presenter fills in every query value, including the
 * hashed password and device details.
 */
package com.velreto.genwolian.cn.activity.register.model;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RegisterService {

    @GET("app/sms/code")
    Observable<RegisterModel> getCapt(@Query("mobile") String mobile);

    /**
     * Takes the same seven query values, in the same order, as the forgot-password request.
     */
    @GET("app/account/register")
    Observable<RegisterModel> register(@Query("mobile") String mobile,
                                      @Query("password") String password,
                                      @Query("sms_code") String sms_code,
                                      @Query("app_version") String app_version,
                                      @Query("os_type") String os_type,
                                      @Query("os_version") String os_version,
                                      @Query("device_id") String device_id);
}
