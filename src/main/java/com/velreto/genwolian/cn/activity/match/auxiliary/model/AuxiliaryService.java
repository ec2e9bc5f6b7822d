/*
 * Retrofit endpoints for one judge's details by id and for a page of the judge list; both send the
 * token as a query parameter and return RxJava Observables.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.model;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AuxiliaryService {

    @GET("app/judge/get")
    Observable<JudgeDetailsModel> judgeGet(@Query("token") String token, @Query("id") String id);

    @GET("app/judge/list")
    Observable<JudgesModel> judgesListGet(@Query("token") String token, @Query("page") String page);
}
