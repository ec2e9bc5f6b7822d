/*
 * Binds the activity's annotated view fields: the constructor looks each one up by id under a root
 * view and assigns it, and unbind sets them all back to null. Every lookup is required, so a
 * missing or wrongly typed view fails at bind time with a message naming the field.
 */
package com.velreto.genwolian.cn.activity.course.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // using the description string to name the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTitle'", TextView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mLayoutCourseImages = Utils.findRequiredViewAsType(source, R.id.layout_course_images, "field 'mLayoutCourseImages'", LinearLayout.class);
    target.mCourseImageAdd = Utils.findRequiredViewAsType(source, R.id.course_image_add, "field 'mCourseImageAdd'", ImageView.class);
    target.mLayoutCourseVideos = Utils.findRequiredViewAsType(source, R.id.layout_course_videos, "field 'mLayoutCourseVideos'", LinearLayout.class);
    target.mCourseVideoAdd = Utils.findRequiredViewAsType(source, R.id.course_video_add, "field 'mCourseVideoAdd'", ImageView.class);
    target.mVideoIntroduce = Utils.findRequiredViewAsType(source, R.id.video_introduce, "field 'mVideoIntroduce'", TextView.class);
    target.mLayoutImages = Utils.findRequiredViewAsType(source, R.id.layout_images, "field 'mLayoutImages'", LinearLayout.class);
    target.mImageAdd = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'mImageAdd'", ImageView.class);
    target.mLayoutVideos = Utils.findRequiredViewAsType(source, R.id.layout_videos, "field 'mLayoutVideos'", LinearLayout.class);
    target.mVideoAdd = Utils.findRequiredViewAsType(source, R.id.video_add, "field 'mVideoAdd'", ImageView.class);
    target.mFeedbackIntroduce = Utils.findRequiredViewAsType(source, R.id.feedback_introduce, "field 'mFeedbackIntroduce'", TextView.class);
    // Bound with findRequiredView and no cast, because the field is a plain View.
    target.mLayoutFeedBack = Utils.findRequiredView(source, R.id.layout_feedback, "field 'mLayoutFeedBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its activity reference before clearing the fields, so it keeps no reference
    // afterwards.
    this.target = null;

    // Every bound field is nulled, so the activity holds no views after unbind; using one later
    // gives a NullPointerException.
    target.mToolbar = null;
    target.mVideoTitle = null;
    target.mTeacherName = null;
    target.mPrice = null;
    target.mLayoutCourseImages = null;
    target.mCourseImageAdd = null;
    target.mLayoutCourseVideos = null;
    target.mCourseVideoAdd = null;
    target.mVideoIntroduce = null;
    target.mLayoutImages = null;
    target.mImageAdd = null;
    target.mLayoutVideos = null;
    target.mVideoAdd = null;
    target.mFeedbackIntroduce = null;
    target.mLayoutFeedBack = null;
  }
}
