/*
 * Declares the Retrofit endpoints the plugin presenter calls. Both are GET requests whose
 * arguments are sent as query parameters, and each reply arrives through an RxJava Observable.
 */
package com.velreto.genwolian.cn.plugin.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PluginService {

    @GET("app/qiniu/token")
    Observable<QiniuModel> loadQiniuToken(@Query("token") String token);

    @GET("app/competition/videoCollect/save")
    Observable<BaseResponse> saveVideo(@Query("token") String token , @Query("id") String id , @Query("competitionId") String competitionId , @Query("signupId") String signupId , @Query("url") String url , @Query("title") String title);
}
