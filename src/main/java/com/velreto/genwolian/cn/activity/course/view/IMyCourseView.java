/*
 * Screen callbacks for course lists: one receives the loaded curriculum, the other a QiniuModel
 * result along with the course item it belongs to.
 */
package com.velreto.genwolian.cn.activity.course.view;

import com.velreto.genwolian.cn.activity.course.model.Curriculum;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.plugin.model.QiniuModel;

public interface IMyCourseView extends BaseView {
    void onCourseLoadInfo(Curriculum curriculum);
    void onLoadQiniuForResult(QiniuModel qiniuModel, Curriculum.Data.CourseList item);
}
