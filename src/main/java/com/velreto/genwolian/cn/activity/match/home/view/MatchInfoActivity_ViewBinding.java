/*
 * Connects each view field of MatchInfoActivity to its view in the layout and later clears them
 * again. The constructor looks up every id, checks that the view has the expected type, and writes
 * the result straight into the activity's field. This is why those fields cannot be private.
 * unbind reverses this by setting each field back to null, and it can run only once.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class MatchInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, where it is set to null to mark the bindings as
   * cleared.
   */
  private MatchInfoActivity target;

  @UiThread
  public MatchInfoActivity_ViewBinding(MatchInfoActivity target) {
    // With no root view given, lookups start at the window's decor view, so they must run after
    // setContentView has put the layout in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchInfoActivity_ViewBinding(MatchInfoActivity target, View source) {
    // Remembered so that unbind can reach the same activity later.
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or is
    // the wrong view type. As a result, a layout change that drops one of these ids stops the
    // activity while it is binding.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.bar_right_btn, "field 'rightBtn'", Button.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mIdCard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'mIdCard'", EditText.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mIdCardTitle = Utils.findRequiredViewAsType(source, R.id.id_card_title, "field 'mIdCardTitle'", TextView.class);
    target.mCardBt = Utils.findRequiredViewAsType(source, R.id.card_bt, "field 'mCardBt'", TextView.class);
    target.mImageIdCardPositive = Utils.findRequiredViewAsType(source, R.id.image_id_card_positive, "field 'mImageIdCardPositive'", ImageView.class);
    target.mImageIdCardNegative = Utils.findRequiredViewAsType(source, R.id.image_id_card_negative, "field 'mImageIdCardNegative'", ImageView.class);
    target.mLayoutIdCardPositive = Utils.findRequiredViewAsType(source, R.id.layout_id_card_positive, "field 'mLayoutIdCardPositive'", RelativeLayout.class);
    target.mLayoutIdCardNegative = Utils.findRequiredViewAsType(source, R.id.layout_id_card_negative, "field 'mLayoutIdCardNegative'", RelativeLayout.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'mGroupName'", TextView.class);
    target.xsz_title = Utils.findRequiredViewAsType(source, R.id.xsz_title, "field 'xsz_title'", TextView.class);
    target.xsz_bt = Utils.findRequiredViewAsType(source, R.id.xsz_bt, "field 'xsz_bt'", TextView.class);
    target.mImageStudentIdCardChapter = Utils.findRequiredViewAsType(source, R.id.image_student_id_card_chapter, "field 'mImageStudentIdCardChapter'", ImageView.class);
    target.mImageStudentIdCardTrial = Utils.findRequiredViewAsType(source, R.id.image_student_id_card_trial, "field 'mImageStudentIdCardTrial'", ImageView.class);
    target.mLayoutStudentIdCard = Utils.findRequiredViewAsType(source, R.id.layout_student_id_card, "field 'mLayoutStudentIdCard'", LinearLayout.class);
    target.mLayoutStudentIdCardChapter = Utils.findRequiredViewAsType(source, R.id.layout_student_id_card_chapter, "field 'mLayoutStudentIdCardChapter'", RelativeLayout.class);
    target.mLayoutStudentIdCardTrial = Utils.findRequiredViewAsType(source, R.id.layout_student_id_card_trial, "field 'mLayoutStudentIdCardTrial'", RelativeLayout.class);
    target.grfm_title = Utils.findRequiredViewAsType(source, R.id.grfm_title, "field 'grfm_title'", TextView.class);
    target.grfm_bt = Utils.findRequiredViewAsType(source, R.id.grfm_bt, "field 'grfm_bt'", TextView.class);
    target.text_personal_cover = Utils.findRequiredViewAsType(source, R.id.text_personal_cover, "field 'text_personal_cover'", TextView.class);
    target.mLayoutPersonalCover = Utils.findRequiredViewAsType(source, R.id.layout_personal_cover, "field 'mLayoutPersonalCover'", RelativeLayout.class);
    target.mImagePersonalCover = Utils.findRequiredViewAsType(source, R.id.image_personal_cover, "field 'mImagePersonalCover'", ImageView.class);
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummary'", TextView.class);
    // The id spelled "laout_match_info" must match the layout resource exactly as written.
    target.mLayoutMatchInfo = Utils.findRequiredViewAsType(source, R.id.laout_match_info, "field 'mLayoutMatchInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before nulling the views, so a
    // second call sees null and throws.
    MatchInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any use of these view fields in the activity would hit null.
    target.mToolbar = null;
    target.rightBtn = null;
    target.mName = null;
    target.mIdCard = null;
    target.mPhoneNumber = null;
    target.mEmail = null;
    target.mIdCardTitle = null;
    target.mCardBt = null;
    target.mImageIdCardPositive = null;
    target.mImageIdCardNegative = null;
    target.mLayoutIdCardPositive = null;
    target.mLayoutIdCardNegative = null;
    target.mGroupName = null;
    target.xsz_title = null;
    target.xsz_bt = null;
    target.mImageStudentIdCardChapter = null;
    target.mImageStudentIdCardTrial = null;
    target.mLayoutStudentIdCard = null;
    target.mLayoutStudentIdCardChapter = null;
    target.mLayoutStudentIdCardTrial = null;
    target.grfm_title = null;
    target.grfm_bt = null;
    target.text_personal_cover = null;
    target.mLayoutPersonalCover = null;
    target.mImagePersonalCover = null;
    target.mSummary = null;
    target.mLayoutMatchInfo = null;
  }
}
