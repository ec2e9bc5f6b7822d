/*
 * Retrofit interface for the settings calls: profile load and save, specialty and city lists,
 * upload token, company info, logout, and teacher lookup, binding and unbinding. Every endpoint is
 * a GET that sends its arguments as query parameters, each led by the login token. Each returns an
 * RxJava Observable, which callers such as the presenters here subscribe to on the io scheduler
 * and observe on the Android main thread.
 */
package com.velreto.genwolian.cn.activity.setting.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SettingService {

    @GET("app/account/logout")
    Observable<LoginOutModel>loginOut(@Query("token") String token,
                                       @Query("device_id") String device_id);

    @GET("app/user/info")
    Observable<UserInfoModel> loadUserInfo(@Query("token") String token);

    /**
     * All eight profile fields go out as query strings on a GET and are sent exactly as the caller
     * gives them. Retrofit leaves out any parameter whose value is null.
     */
    @GET("app/user/save")
    Observable<AppUserModel>saveUserInfo(@Query("token") String token,
                                         @Query("name") String name,
                                         @Query("gender") String gender,
                                         @Query("birthday")String birthday,
                                         @Query("email")String email,
                                         @Query("specialty_id")String specialty_id,
                                         @Query("province_id")String province_id,
                                         @Query("city_id")String city_id,
                                         @Query("image")String image);

    @GET("app/specialty/list")
    Observable<SpecialtyModel>loadSpecialty(@Query("token") String token);

    @GET("app/city/list")
    Observable<CityModel> loadCity(@Query("token") String token);

    @GET("app/qiniu/token")
    Observable<QiniuModel> loadQiniuToken(@Query("token") String token);


    //公司信息
    @GET("app/config/wxinfo")
    Observable<Company> loadCompanyInfo(@Query("token") String token);

    //查询老师
    @GET("app/info/student/getStudentTeacher")
    Observable<TeacherModel> getBindTeacher(@Query("token")String token,@Query("status")String status);


    //解除绑定
    @GET("app/info/student/rmBindTeacher")
    Observable<BaseResponse>unBindTeacher(@Query("token")String token,@Query("teacherId") String teacherId);

    @GET("app/info/student/bindTeacher")
    Observable<BaseResponse>bindTeacher(@Query("token")String token,@Query("mobile") String mobiles);
}
