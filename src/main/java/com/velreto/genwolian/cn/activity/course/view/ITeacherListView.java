/*
 * Screen callbacks for a teacher list: one receives the whole teacher model, the other the teacher
 * records of a search.
 */
package com.velreto.genwolian.cn.activity.course.view;

import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.base.BaseView;

import java.util.List;

public interface ITeacherListView extends BaseView {
    void onLoadTeacherList(TeacherModel teacherModel);
    void onSearchLoadResult(List<TeacherModel.Data.Teacher> data);
}
