/*
 * Contract for loading one teacher's profile and the videos related to that teacher.
 */
package com.velreto.genwolian.cn.activity.course.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface ITeacherDetailPresenter extends BasePresenter {

    void loadRelevantVideo(String teacher_id);

    void loadTeacherInfo(String teacher_id);
}
