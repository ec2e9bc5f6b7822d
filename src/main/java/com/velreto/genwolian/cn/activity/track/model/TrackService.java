/*
 * Retrofit interface for the track endpoints: each method is a GET whose relative path resolves
 * against the base URL the caller gives RetrofitUtils, whose parameters all go in the query
 * string, always including the user token, and whose response arrives as an RxJava Observable of
 * the matching model class.
 */
package com.velreto.genwolian.cn.activity.track.model;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TrackService {

    //获取用户所有的声音
    @GET("app/track/all")
    Observable<AllTrackModel> loadAllTrack(@Query("token") String token, @Query("client_type") String client_type, @Query("os_type") String os_type, @Query("app_version") String app_version, @Query("no") int no);

    //获取已购买的声音
    @GET("app/track/user")
    Observable<TrackModel> loadBuyedTrack(@Query("token") String token);

    //去购买声音
    @GET("app/wc/fkAll")
    Observable<WechatModel> loadWechat(@Query("token") String token, @Query("track_id") String track_id);

    //去购买声音
    @GET("app/fb/fkAll")
    Observable<AlipayModel> loadAlipay(@Query("token") String token, @Query("track_id") String track_id);

    //获取一个声音信息
    @GET("app/track/get")
    Observable<TrackInfo> loadTrackInfo(@Query("token") String token, @Query("track_id") String track_id);

}
