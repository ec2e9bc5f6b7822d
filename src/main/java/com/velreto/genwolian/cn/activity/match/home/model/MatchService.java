/*
 * Declares the competition HTTP API for Retrofit. Each method maps to one GET endpoint, and each
 * argument is sent as the query parameter named in its @Query annotation. Calls return RxJava
 * Observables that make the request when subscribed and emit the parsed response. The token comes
 * first in every call. Create and update pairs share the same field lists, and the update adds the
 * record id. The match list is paged with page and limit, which are sent as strings.
 */
package com.velreto.genwolian.cn.activity.match.home.model;

import com.velreto.genwolian.cn.activity.match.home.model.post.GroupModel;
import com.velreto.genwolian.cn.activity.track.model.WechatModel;
import com.velreto.genwolian.cn.retrofit.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Its match-list and group-list responses hold the item types that MatchListAdapter and
 * MatchGroupListAdapter render.
 */
public interface MatchService {

    //根据Token获取比赛信息
    @GET("app/competition/match/list")
    Observable<MatchModel> getMatchList(@Query("token") String token, @Query("page") String page,
                                        @Query("limit") String limit);

    /**
     * Retrofit leaves out any query parameter whose argument is null, so a null field is omitted
     * rather than sent empty. Everything here, including the images' string references, goes in
     * the URL query string.
     */
    @GET("app/competition/signup/create")
    Observable<BaseResponse> PostMatchInfo(@Query("token") String token, @Query("competitionId") String competitionId,
                                           @Query("identityCards") String identityCards, @Query("realName") String realName,
                                           @Query("email") String email,
                                           @Query("idCardFront") String idCardFront, @Query("idCardBack") String idCardBack,
                                           @Query("groupId") String groupId, @Query("heading") String heading,
                                           @Query("studentCardStamp") String studentCardStamp,
                                           @Query("studentCardExamined") String studentCardExamined,
                                           @Query("introduce") String introduce, @Query("mobile") String mobile);

    /**
     * Takes the same parameters as PostMatchInfo, plus id after competitionId. When a field is
     * added to one of the two methods, add it to the other too.
     */
    @GET("app/competition/signup/update")
    Observable<BaseResponse> updateMatchInfo(@Query("token") String token, @Query("competitionId") String competitionId,
                                             @Query("id") String id,
                                             @Query("identityCards") String identityCards, @Query("realName") String realName,
                                             @Query("email") String email,
                                             @Query("idCardFront") String idCardFront, @Query("idCardBack") String idCardBack,
                                             @Query("groupId") String groupId, @Query("heading") String heading,
                                             @Query("studentCardStamp") String studentCardStamp,
                                             @Query("studentCardExamined") String studentCardExamined,
                                             @Query("introduce") String introduce, @Query("mobile") String mobile);

    /**
     * Returns a SignupModel whose Data carries one signup's stored fields, such as the id card
     * images, group, heading and introduce values that the create and update calls send.
     */
    @GET("app/competition/signup/get")
    Observable<SignupModel> signupGet(@Query("token") String token, @Query("competitionId") String competitionId,
                                      @Query("id") String id);

    /**
     * Sends idCardNo with the competition and returns a GroupModel from the post package, not the
     * GroupListModel that getGroupList returns.
     */
    @GET("app/competition/group/auto")
    Observable<GroupModel> getGroupByIdCard(@Query("token") String token, @Query("competitionId") String competitionId,
                                            @Query("idCardNo") String idCardNo);

    /**
     * The type argument is passed through as text. The Data items of the result are the type
     * MatchGroupListAdapter displays.
     */
    @GET("app/competition/group/find")
    Observable<GroupListModel> getGroupList(@Query("token") String token, @Query("competitionId") String competitionId,
                                            @Query("type") String type);

    /**
     * Loads payment data for record id as a WechatModel, the same response type the track module
     * uses.
     */
    @GET("app/wc/fkEntryFee")
    Observable<WechatModel> loadWechatFinalsPay(@Query("token") String token, @Query("id") String id);

    /**
     * Only the token and competitionId are sent, so no record id is needed to fetch finals info.
     */
    @GET("app/competition/finalinfo/getFinalInfoToCid")
    Observable<FinalsInfoModel> getFinalsInfoToCid(@Query("token") String token, @Query("competitionId") String competitionId);

    @GET("app/competition/finalinfo/create")
    Observable<FinalsInfoModel> addFinalsInfo(@Query("token") String token, @Query("competitionId") String competitionId,
                                              @Query("groupName") String groupName, @Query("groupId") String groupId,
                                              @Query("name") String name, @Query("sex") String sex, @Query("nationality") String nationality,
                                              @Query("guardian") String guardian, @Query("tel") String tel,
                                              @Query("email") String email, @Query("address") String address, @Query("img") String img,
                                              @Query("wechat") String wechat, @Query("cardNo") String cardNo, @Query("program") String program,
                                              @Query("tutor") String tutor, @Query("tutorTel") String tutorTel, @Query("tutorCompany") String tutorCompany,
                                              @Query("birth") String birth, @Query("accompanyCard1") String accompanyCard1,
                                              @Query("accompanyCard2") String accompanyCard2, @Query("accompanyCard3") String accompanyCard3,
                                              @Query("accompanyName2") String accompanyName2, @Query("accompanyName3") String accompanyName3,
                                              @Query("accompanyGx1") String accompanyGx1, @Query("accompanyGx2") String accompanyGx2,
                                              @Query("accompanyGx3") String accompanyGx3, @Query("accompanyName1") String accompanyName1,
                                              @Query("accompanyTel1") String accompanyTel1, @Query("accompanyTel2") String accompanyTel2,
                                              @Query("accompanyTel3") String accompanyTel3, @Query("remark") String remark);

    /**
     * Uses the same parameter order as addFinalsInfo, with id inserted as the third argument (33
     * in all). Both calls return FinalsInfoModel.
     */
    @GET("app/competition/finalinfo/update")
    Observable<FinalsInfoModel> updateFinalsInfo(@Query("token") String token, @Query("competitionId") String competitionId,
                                              @Query("id") String id,
                                              @Query("groupName") String groupName, @Query("groupId") String groupId,
                                              @Query("name") String name, @Query("sex") String sex, @Query("nationality") String nationality,
                                              @Query("guardian") String guardian, @Query("tel") String tel,
                                              @Query("email") String email, @Query("address") String address, @Query("img") String img,
                                              @Query("wechat") String wechat, @Query("cardNo") String cardNo, @Query("program") String program,
                                              @Query("tutor") String tutor, @Query("tutorTel") String tutorTel, @Query("tutorCompany") String tutorCompany,
                                              @Query("birth") String birth, @Query("accompanyCard1") String accompanyCard1,
                                              @Query("accompanyCard2") String accompanyCard2, @Query("accompanyCard3") String accompanyCard3,
                                              @Query("accompanyName2") String accompanyName2, @Query("accompanyName3") String accompanyName3,
                                              @Query("accompanyGx1") String accompanyGx1, @Query("accompanyGx2") String accompanyGx2,
                                              @Query("accompanyGx3") String accompanyGx3, @Query("accompanyName1") String accompanyName1,
                                              @Query("accompanyTel1") String accompanyTel1, @Query("accompanyTel2") String accompanyTel2,
                                              @Query("accompanyTel3") String accompanyTel3, @Query("remark") String remark);

    /**
     * Filters by both competitionId and signupId and returns a VideoCollectListModel.
     */
    @GET("app/competition/videoCollect/list")
    Observable<VideoCollectListModel> getVideoCollectList(@Query("token") String token, @Query("competitionId") String competitionId,
                                              @Query("signupId") String signupId);

    /**
     * Only the record id is sent. The reply is a bare BaseResponse with no payload type.
     */
    @GET("app/competition/videoCollect/submit")
    Observable<BaseResponse> submitVideo(@Query("token") String token, @Query("id") String id);

    /**
     * Like submitVideo, this takes just the id and returns a bare BaseResponse.
     */
    @GET("app/competition/videoCollect/delete")
    Observable<BaseResponse> videoCollectDelete(@Query("token") String token, @Query("id") String id);
}
