/*
 * Binds ten views of the layout into fields of ReleaseCourseActivity and clears them again. A
 * constructor looks up each required view by its id under a root view and assigns it to the
 * matching activity field. unbind then sets every one of those fields to null and drops the
 * activity reference, so one binding can be unbound only once.
 */
package com.velreto.genwolian.cn.activity.course.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class ReleaseCourseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the two-argument constructor and cleared by unbind, which treats null as the sign that
   * the bindings are already gone.
   */
  private ReleaseCourseActivity target;

  @UiThread
  public ReleaseCourseActivity_ViewBinding(ReleaseCourseActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseCourseActivity_ViewBinding(ReleaseCourseActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is absent or the
    // view has a different type.
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TextView.class);
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTitle'", EditText.class);
    // Unlike its neighbours, this view is fetched without a type check, so any view type under
    // this id is accepted.
    target.mLayoutTeacher = Utils.findRequiredView(source, R.id.layout_teacher, "field 'mLayoutTeacher'");
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mLayoutCourseImages = Utils.findRequiredViewAsType(source, R.id.layout_course_images, "field 'mLayoutCourseImages'", LinearLayout.class);
    target.mCourseImageAdd = Utils.findRequiredViewAsType(source, R.id.course_image_add, "field 'mCourseImageAdd'", ImageView.class);
    target.mLayoutCourseVideos = Utils.findRequiredViewAsType(source, R.id.layout_course_videos, "field 'mLayoutCourseVideos'", LinearLayout.class);
    target.mCourseVideoAdd = Utils.findRequiredViewAsType(source, R.id.course_video_add, "field 'mCourseVideoAdd'", ImageView.class);
    target.mVideoIntroduce = Utils.findRequiredViewAsType(source, R.id.video_introduce, "field 'mVideoIntroduce'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseCourseActivity target = this.target;
    // A second unbind on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSave = null;
    target.mVideoTitle = null;
    target.mLayoutTeacher = null;
    target.mTeacherName = null;
    target.mPrice = null;
    target.mLayoutCourseImages = null;
    target.mCourseImageAdd = null;
    target.mLayoutCourseVideos = null;
    target.mCourseVideoAdd = null;
    target.mVideoIntroduce = null;
  }
}
