/*
 * Binds ExerciseFragment's five clickable views by id under a root view, and releases them in
 * unbind. The fragment's click listeners depend on these fields being set first. A second unbind
 * throws.
 */
package com.velreto.genwolian.cn.activity.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class ExerciseFragment_ViewBinding implements Unbinder {
  private ExerciseFragment target;

  @UiThread
  public ExerciseFragment_ViewBinding(ExerciseFragment target, View source) {
    this.target = target;

    // Four fields are plain View, so only the presence of the id is checked. mFamousTeacher must
    // also be a TextView.
    target.addCourseTv = Utils.findRequiredView(source, R.id.add_course_tv, "field 'addCourseTv'");
    target.mMyCourse = Utils.findRequiredView(source, R.id.layout_my_course, "field 'mMyCourse'");
    target.mWaitFeedback = Utils.findRequiredView(source, R.id.layout_wait_feedback, "field 'mWaitFeedback'");
    target.mAlreadyFeedback = Utils.findRequiredView(source, R.id.layout_already_feedback, "field 'mAlreadyFeedback'");
    target.mFamousTeacher = Utils.findRequiredViewAsType(source, R.id.famous_teacher, "field 'mFamousTeacher'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind hits the exception above.
    this.target = null;

    target.addCourseTv = null;
    target.mMyCourse = null;
    target.mWaitFeedback = null;
    target.mAlreadyFeedback = null;
    target.mFamousTeacher = null;
  }
}
