/*
 * Contract for the bound-teacher list: query teachers by status, pass one teacher record on, and
 * unbind by id.
 */
package com.velreto.genwolian.cn.activity.setting.presenter;

import com.velreto.genwolian.cn.activity.setting.model.TeacherModel;
import com.velreto.genwolian.cn.base.BasePresenter;

public interface ITeacherBindListPresenter extends BasePresenter {

    void getBindTeacher(String status);

    void paramsToTeacher(TeacherModel.Data data);

    void unBindTeacher(String id);
}
