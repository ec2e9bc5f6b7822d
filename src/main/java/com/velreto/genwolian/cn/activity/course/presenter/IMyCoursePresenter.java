/*
 * Contract for loading a course list filtered by state and name, and for fetching Qiniu parameters
 * tied to one course.
 */
package com.velreto.genwolian.cn.activity.course.presenter;

import com.velreto.genwolian.cn.activity.course.model.Curriculum;
import com.velreto.genwolian.cn.base.BasePresenter;

public interface IMyCoursePresenter extends BasePresenter {

    void loadCourse(String state,String name);

    void loadQiniuParams(Curriculum.Data.CourseList courseList);
}
