/*
 * Contract for loading pages of teachers from the server and for filtering an already loaded
 * teacher list by name.
 */
package com.velreto.genwolian.cn.activity.course.presenter;

import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.base.BasePresenter;

import java.util.List;

public interface ITeacherListPresenter extends BasePresenter {

    void loadTeacherList(String specialtyId,String name, String page, int limit);

    /**
     * The list to filter is supplied by the caller rather than taken from the presenter's own
     * state.
     */
    void searchTeacherList(String s,  List<TeacherModel.Data.Teacher> mAllList);
}
