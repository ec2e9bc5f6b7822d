/*
 * Retrofit interface for the video endpoints. Every method issues a GET, sends the session token
 * as the token query parameter and returns an RxJava Observable of the typed response, leaving
 * threading to the caller. The media paths serve single videos, and the campus paths serve the
 * list, upload parameters, saving, related videos, focus and comments.
 */
package com.velreto.genwolian.cn.activity.video.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoService {

    @GET("app/media/video/get")
    Observable<VideoModel> loadVideoInfo(@Query("token") String token, @Query("id") String id);


    @GET("app/media/video/focus")
    Observable<FocusModel> loadFocus(@Query("token") String token, @Query("id") String id);

    //校园
    @GET("app/campus/video/list")
    Observable<VideoListModel> loadVideoList(@Query("token") String token, @Query("page") String page, @Query("limit") String limit, @Query("type") String type);

    @GET("app/campus/video/videoParam")
    Observable<VideoParamModel> loadParam(@Query("token") String token);

    /**
     * Saving is also a GET, so the title, introduction and video URL travel in the query string,
     * where Retrofit URL-encodes them.
     */
    @GET("app/campus/video/save")
    Observable<BaseResponse> postVideoInfo(@Query("token") String token, @Query("title") String title, @Query("introduce") String introduce, @Query("videoUrl") String videoUrl);

    @GET("app/campus/video/relatedVideo")
    Observable<RelatedModel> loadCampusRelateInfo(@Query("token") String token, @Query("id") String id);

    @GET("app/campus/video/focus")
    Observable<FocusModel> loadCampusFocus(@Query("token") String token, @Query("id") String id);

    @GET("app/media/video/relatedVideo")
    Observable<RelatedModel> loadRelateInfo(@Query("token") String token, @Query("id") String id);

    @GET("app/campus/comment/list")
    Observable<CommentListModel> getCommentList(@Query("token") String token, @Query("campusVideoId") String campusVideoId, @Query("page") int page, @Query("limit") int limit);


    /**
     * The type and typeflag values are sent as plain ints, and the comment text also goes in the
     * query string.
     */
    @GET("app/campus/comment/create")
    Observable<CommentModel> addComment(@Query("token") String token, @Query("campusVideoId") String campusVideoId, @Query("type") int type, @Query("typeflag") int typeflag, @Query("content") String content);

}
