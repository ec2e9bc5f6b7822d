package com.velreto.genwolian.cn.activity.course.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

/**
 * Contract for publishing a course from the teacher and display fields given.
 */
public interface IReleaseCoursePresenter extends BasePresenter {

    void postVideoInfo(int teacher_id, String show_name, String show_content, String subject, String video_price, String video_img);
}
