/*
 * Declares the home screen's Retrofit GET endpoints, each returning an RxJava Observable of a
 * response model. Every call carries a token query parameter.
 */
package com.velreto.genwolian.cn.activity.home.model;

import com.velreto.genwolian.cn.activity.track.model.AllTrackModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @ClassName : 主页的apiService
 */
public interface MainService {

    /**
     * Paging and category values are passed as strings exactly as given; Retrofit leaves out any
     * query parameter whose value is null.
     */
    @GET("app/news/list")
    Observable<NewsModel> loadNewsList(@Query("token") String token, @Query("category_id") String category_id, @Query("page") String page, @Query("limit") String limit);

    @GET("app/version/latest")
    Observable<Version> versionCheck(@Query("token") String token, @Query("client_type") String client_type, @Query("os_type") String os_type);

    @GET("app/carousel/all")
    Observable<AdplayModel> loadAdplay(@Query("token") String token);

    @GET("app/track/all")
    Observable<AllTrackModel> loadTrackList(@Query("token") String token);

    @GET("app/media/list")
    Observable<MediaModel> loadMedia(@Query("token") String token, @Query("page") String page, @Query("limit") String limit);

}
