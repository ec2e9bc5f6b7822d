/*
 * Contract for loading teachers by specialty, name, level and page, plus the specialty list and a
 * dictionary list fetched with a token.
 */
package com.velreto.genwolian.cn.activity.course.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface ITeacherPresenter extends BasePresenter {

    //老师列表
    void loadTeacherList(String specialtyId, String name,String level,String page);


    //专业
    void loadSpecialty();

    void loadDictList(String token);
}
