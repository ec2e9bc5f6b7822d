/*
 * Callback through which a course detail presenter delivers the course's feedback record to its
 * screen.
 */
package com.velreto.genwolian.cn.activity.course.view;

import com.velreto.genwolian.cn.activity.course.model.FeedCourseModel;
import com.velreto.genwolian.cn.base.BaseView;

public interface ICourseDetailView extends BaseView {
    void onFeedCourseForResult(FeedCourseModel feedCourseModel);
}
