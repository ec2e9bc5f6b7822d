/*
 * Callbacks for a list of bound teachers: the loaded teacher data, a teacher picked to pass on,
 * and the answer to an unbind request.
 */
package com.velreto.genwolian.cn.activity.setting.view;

import com.velreto.genwolian.cn.activity.setting.model.TeacherModel;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseResponse;

public interface ITeacherBindListView extends BaseView{
    void onGetTeacherInfo(TeacherModel teacherModel);

    void onParamsToTeacher(com.velreto.genwolian.cn.activity.course.model.TeacherModel.Data.Teacher teacher);

    void onUnbindTeacher(BaseResponse baseResponse);
}
