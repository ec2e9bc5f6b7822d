/*
 * Binds the views of MatchStepSecondActivity's layout to that activity's fields and later clears
 * them. A constructor looks up each view by resource id under a root view and stores it in the
 * matching field. unbind() then sets every one of those fields back to null. The binding must be
 * built after the layout exists and before the fields are read, and unbind() may run only once per
 * instance.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class MatchStepSecondActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null means the bindings have already been cleared.
   */
  private MatchStepSecondActivity target;

  @UiThread
  public MatchStepSecondActivity_ViewBinding(MatchStepSecondActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // window; the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchStepSecondActivity_ViewBinding(MatchStepSecondActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent, so a layout
    // missing any of these ids cannot be bound.
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    // The typed lookups also cast to the given class, so a layout element of an incompatible type
    // fails here rather than later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'mGroupName'", TextView.class);
    target.mLayoutGroup = Utils.findRequiredView(source, R.id.layout_group, "field 'mLayoutGroup'");
    target.mStudentIdCardLayout = Utils.findRequiredView(source, R.id.layout_student_id_card, "field 'mStudentIdCardLayout'");
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioGXZ = Utils.findRequiredViewAsType(source, R.id.radio_gxz, "field 'mRadioGXZ'", RadioButton.class);
    target.mRadioZYZ = Utils.findRequiredViewAsType(source, R.id.radio_zyz, "field 'mRadioZYZ'", RadioButton.class);
    target.mImageStudentIdCardChapter = Utils.findRequiredViewAsType(source, R.id.image_student_id_card_chapter, "field 'mImageStudentIdCardChapter'", ImageView.class);
    target.mImageStudentIdCardTrial = Utils.findRequiredViewAsType(source, R.id.image_student_id_card_trial, "field 'mImageStudentIdCardTrial'", ImageView.class);
    target.mLayoutStudentIdCardChapter = Utils.findRequiredViewAsType(source, R.id.layout_student_id_card_chapter, "field 'mLayoutStudentIdCardChapter'", RelativeLayout.class);
    target.mLayoutStudentIdCardTrial = Utils.findRequiredViewAsType(source, R.id.layout_student_id_card_trial, "field 'mLayoutStudentIdCardTrial'", RelativeLayout.class);
    target.mLayoutPersonalCover = Utils.findRequiredViewAsType(source, R.id.layout_personal_cover, "field 'mLayoutPersonalCover'", RelativeLayout.class);
    target.mImagePersonalCover = Utils.findRequiredViewAsType(source, R.id.image_personal_cover, "field 'mImagePersonalCover'", ImageView.class);
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummary'", EditText.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchStepSecondActivity target = this.target;
    // A second unbind() on the same instance throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind() hit the check above.
    this.target = null;

    // After this, all listed activity fields are null, so activity code must not touch them once
    // unbinding has happened.
    target.main = null;
    target.mToolbar = null;
    target.mTitle = null;
    target.mGroupName = null;
    target.mLayoutGroup = null;
    target.mStudentIdCardLayout = null;
    target.mRadioGroup = null;
    target.mRadioGXZ = null;
    target.mRadioZYZ = null;
    target.mImageStudentIdCardChapter = null;
    target.mImageStudentIdCardTrial = null;
    target.mLayoutStudentIdCardChapter = null;
    target.mLayoutStudentIdCardTrial = null;
    target.mLayoutPersonalCover = null;
    target.mImagePersonalCover = null;
    target.mSummary = null;
    target.mBtnNext = null;
  }
}
