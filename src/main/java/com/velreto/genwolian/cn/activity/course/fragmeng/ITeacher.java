/*
 * Callback through which the teacher list presenter hands a fetched page of teachers to its view.
 */
package com.velreto.genwolian.cn.activity.course.fragmeng;

import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.base.BaseView;

/**
 * 老师列表view层
 */

public interface ITeacher extends BaseView {

    void onLoadTeacherListInfo(TeacherModel model);
}
