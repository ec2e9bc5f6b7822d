/*
 * Contract for binding a teacher by mobile number.
 */
package com.velreto.genwolian.cn.activity.setting.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface ITeacherBindPresenter extends BasePresenter{

    void bindTeacher(String mobile);
}
