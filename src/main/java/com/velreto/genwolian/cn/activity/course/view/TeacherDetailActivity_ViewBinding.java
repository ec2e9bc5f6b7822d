/*
 * Binds eight views of the teacher detail layout to fields of TeacherDetailActivity and clears
 * them again. A constructor looks up each view by its id under a root view, and unbind sets those
 * fields to null and drops the activity reference so that a second unbind can be detected.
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

public class TeacherDetailActivity_ViewBinding implements Unbinder {
  private TeacherDetailActivity target;

  @UiThread
  public TeacherDetailActivity_ViewBinding(TeacherDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherDetailActivity_ViewBinding(TeacherDetailActivity target, View source) {
    this.target = target;

    // A missing or mistyped view raises an exception naming the field given in the quoted text.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
    target.mSpecialty = Utils.findRequiredViewAsType(source, R.id.specialty, "field 'mSpecialty'", TextView.class);
    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'mIntroduce'", TextView.class);
    target.mLayoutRelevantVideo = Utils.findRequiredViewAsType(source, R.id.layout_relevant_video, "field 'mLayoutRelevantVideo'", LinearLayout.class);
    target.mRelevantVideo = Utils.findRequiredViewAsType(source, R.id.relevant_video, "field 'mRelevantVideo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailActivity target = this.target;
    // A null target means unbind has already run, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mHeader = null;
    target.mName = null;
    target.mLevel = null;
    target.mSpecialty = null;
    target.mIntroduce = null;
    target.mLayoutRelevantVideo = null;
    target.mRelevantVideo = null;
  }
}
