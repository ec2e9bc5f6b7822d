package com.velreto.genwolian.cn.activity.match.vote.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 投票api
 */

public interface VoteService {

    // 分组列表
    @GET("app/competition/group/find")
    Observable<GroupListModel> getGroupList(@Query("token") String token, @Query("competitionId") String competitionId,
                                            @Query("type") String type);

    // 分组-选手列表
    @GET("app/competition/vote/list")
    Observable<MatchVoteListModel> getMatchVoteGroupList(@Query("token") String token, @Query("page") String
            page, @Query("keyword") String keyword, @Query("groupId") String groupId, @Query("competitionId") String competitionId);

    // 获取选手详情
    @GET("app/competition/vote/get")
    Observable<MatchVoteDetailModel> getMatchVoteDetails(@Query("token") String token, @Query("id") String id);

    // 投票
    @GET("app/competition/vote")
    Observable<BaseResponse> matchVote(@Query("token") String token, @Query("signupId") String signupId);

    // 投票页面信息
    @GET("app/competition/vote/info")
    Observable<MatchVoteInfoModel> getMatchVoteInfo(@Query("token") String token, @Query("competitionId") String competitionId,
                                                    @Query("groupId") String groupId);

}
