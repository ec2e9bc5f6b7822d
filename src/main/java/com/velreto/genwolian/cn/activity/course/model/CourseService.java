/*
 * Declares the Retrofit HTTP API behind the course screens: teacher list and details, a teacher's
 * videos, courses, specialties, dictionary lists, one course's feedback, and course upload. Every
 * method is a GET to a relative path, resolved against the base URL the Retrofit instance is built
 * with, and each argument is sent as a query parameter. Each method returns an RxJava Observable,
 * and the request runs when that Observable is subscribed. A null String argument leaves its
 * parameter out, while int arguments such as limit and type are always sent.
 */
package com.velreto.genwolian.cn.activity.course.model;

import com.velreto.genwolian.cn.activity.track.model.WechatModel;
import com.velreto.genwolian.cn.activity.video.model.VideoListModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CourseService {

    /**
     * 查询老师列表
     */
    @GET("app/info/teacher/list")
    Observable<TeacherModel> loadTeacherList(@Query("name") String name,
                                             @Query("remark") String remark,
                                             @Query("specialtyId") String specialtyId,
                                             @Query("level") String level,
                                             @Query("token")String token,
                                             @Query("page")String page,
                                             @Query("limit")int limit);


    /**
     * Pages through courses; replyStatus and page are sent as strings, and limit as a number.
     */
    @GET("app/course/find")
    Observable<Curriculum> loadCourse(@Query("token")String token,@Query("replyStatus")String replyStatus,
                                      @Query("page")String page,
                                      @Query("limit")int limit);

    /**
     * 查询老师信息接口
     */
    @GET("app/info/teacher/get")
    Observable<TeacherInfoModel> loadTeacherInfo(@Query("token")String token,
                                                 @Query("id") String id);

    /**
     * 视频列表
     */
    @GET("app/campus/video/list")
    Observable<VideoListModel> loadVideoList(@Query("token")String token,@Query("teacherId")String id);


    @GET("app/specialty/list")
    Observable<SpecialtyModel>  loadSpecialty(@Query("token") String token);

    /**
     * One endpoint serves every dictionary list; the lists differ only by the type query value.
     */
    @GET("app/system/dict/getDictList")
    Observable<DictModel> loadDictList(@Query("token") String token,
                                       @Query("type")String type);

    /**
     * Fetches one course by id; the body maps to FeedCourseModel, including any nested
     * course_reply.
     */
    @GET("app/course/get")
    Observable<FeedCourseModel> getFeedCourse(@Query("token")String token,@Query("id")String id);

    //上传课程接口
    @GET("app/course/create")
    Observable<WechatModel> uploadCourse(@Query("token")String token, @Query("type") int type,
                                         @Query("videoUrl")String videoUrl,
                                         @Query("imagesUrl")String imagesUrl, @Query("content")String text,
                                         @Query("feedbackStatus")String feedbackStatus,
                                         @Query("musicName")String musicName,
                                         @Query("teacherId")String teacherId);

}
