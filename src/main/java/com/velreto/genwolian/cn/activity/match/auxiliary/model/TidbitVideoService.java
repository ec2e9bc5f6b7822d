/*
 * Retrofit endpoint returning one page of the clip-video list as an Observable, with the token and
 * page as query parameters.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.model;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TidbitVideoService {

    @GET("app/competition/goedeClipVideo/list")
    Observable<TidbitVideoListModel> loadTidbitVideoList(@Query("token") String token, @Query("page") String page);
}
