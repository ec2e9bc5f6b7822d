/*
 * Screen callbacks for a teacher's detail page: one receives a single teacher record, the other a
 * list of related videos.
 */
package com.velreto.genwolian.cn.activity.course.view;

import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.activity.video.model.VideoListModel;
import com.velreto.genwolian.cn.base.BaseView;

public interface ITeacherDetailView extends BaseView {
    void onLoadTeacherInfoResult(TeacherModel.Data.Teacher teacher);

    void onLoadRelevantVideoForResult(VideoListModel videoListModel);
}
