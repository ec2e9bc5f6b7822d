package com.velreto.genwolian.cn.activity.match.rank.model;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 排名
 */

public interface RankService {

    /**
     *  专业排名
     * @param token 用户token
     * @param competitionId 赛事id
     * @param page 页数
     * @return
     */
    @GET("app/competition/ranking/specialty")
    Observable<SpecialtyModel> getSpecialtyList(@Query("token") String token,
                                                @Query("competitionId") String competitionId,
                                                @Query("page") String page);


    /**
     *  分组得分排名
     * @param token 用户token
     * @param competitionId 赛事id
     * @param groupId 分组id
     * @param type  排行类型
     * @return
     */
    @GET("app/competition/ranking")
    Observable<PopularityListModel> getScoreList( @Query("token") String token,
                                                  @Query("competitionId") String competitionId,
                                                  @Query("groupId") String groupId,
                                                  @Query("type") String type);

    /**
     *  人气排名
     * @param token 用户token
     * @param competitionId 赛事id
     * @param type  排行类型
     * @return
     */
    @GET("app/competition/ranking")
    Observable<PopularityListModel> getPopularityList( @Query("token") String token,
                                                  @Query("competitionId") String competitionId,
                                                  @Query("type") String type);
}
