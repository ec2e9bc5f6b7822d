/*
 * Binds the ten annotated views of MatchStepFirstActivity by ID into its fields, and clears them
 * again on unbind. Each lookup uses findRequiredViewAsType, which fails with the quoted field name
 * if a view is missing or has another type. unbind nulls the fields and its own target reference.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class MatchStepFirstActivity_ViewBinding implements Unbinder {
  private MatchStepFirstActivity target;

  @UiThread
  public MatchStepFirstActivity_ViewBinding(MatchStepFirstActivity target) {
    // The one-argument form searches from the window's decor view, so the toolbar and form views
    // in the content layout can all be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchStepFirstActivity_ViewBinding(MatchStepFirstActivity target, View source) {
    this.target = target;

    // menuWindow and uri are not bound here; the activity assigns them itself.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageIdCardPositive = Utils.findRequiredViewAsType(source, R.id.image_id_card_positive, "field 'mImageIdCardPositive'", ImageView.class);
    target.mImageIdCardNegative = Utils.findRequiredViewAsType(source, R.id.image_id_card_negative, "field 'mImageIdCardNegative'", ImageView.class);
    target.mLayoutIdCardPositive = Utils.findRequiredViewAsType(source, R.id.layout_id_card_positive, "field 'mLayoutIdCardPositive'", RelativeLayout.class);
    target.mLayoutIdCardNegative = Utils.findRequiredViewAsType(source, R.id.layout_id_card_negative, "field 'mLayoutIdCardNegative'", RelativeLayout.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mIdCard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'mIdCard'", EditText.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchStepFirstActivity target = this.target;
    // The target is cleared first, so a second unbind is detected and throws IllegalStateException
    // instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.mToolbar = null;
    target.mImageIdCardPositive = null;
    target.mImageIdCardNegative = null;
    target.mLayoutIdCardPositive = null;
    target.mLayoutIdCardNegative = null;
    target.mName = null;
    target.mIdCard = null;
    target.mPhoneNumber = null;
    target.mEmail = null;
    target.mBtnNext = null;
  }
}
