/*
 * Contract for loading one course's detail by its id, on top of attach and detach.
 */
package com.velreto.genwolian.cn.activity.course.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

public interface ICourseDetailPresenter extends BasePresenter {

    void courseGet(String id);
}
