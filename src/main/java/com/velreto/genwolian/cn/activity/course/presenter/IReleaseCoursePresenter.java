/*
 * Contract for publishing a course video with its cover images, text, music name and teacher.
 */
package com.velreto.genwolian.cn.activity.course.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface IReleaseCoursePresenter extends BasePresenter {

    void postVideoInfo(int type, String musicName, String content, String videoUrl, String imagesUrl, String teacherId);
}
