/*
 * Binds the view fields of FinalsInfoActivity to the views with matching ids in its layout, and
 * clears them again. The one-argument constructor uses the activity's window decor view as the
 * root. The two-argument constructor looks up each id under that root and stores the result in the
 * activity's field, casting it to the given widget class where one is passed. unbind may run only
 * once: it drops its own target reference first, then sets to null the same fields the constructor
 * filled, so the activity stops holding its layout's views.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class FinalsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value here is how a repeated unbind
   * is detected.
   */
  private FinalsInfoActivity target;

  /**
   * Searches the whole window, so the activity's content view must already be set. Otherwise the
   * required lookups find nothing and throw.
   */
  @UiThread
  public FinalsInfoActivity_ViewBinding(FinalsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent under source, and the quoted field description
   * appears in the message.
   */
  @UiThread
  public FinalsInfoActivity_ViewBinding(FinalsInfoActivity target, View source) {
    this.target = target;

    // Typed lookups also throw when the found view is not of the given class, so changing a widget
    // type in the layout means changing it here and in the activity's field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The container and the three layout rows are stored as plain View, with no cast.
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mLayoutHeader = Utils.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader'");
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mLayoutSex = Utils.findRequiredView(source, R.id.layout_sex, "field 'mLayoutSex'");
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", TextView.class);
    target.mNationality = Utils.findRequiredViewAsType(source, R.id.nationality, "field 'mNationality'", TextView.class);
    target.mLayoutBirthday = Utils.findRequiredView(source, R.id.layout_birthday, "field 'mLayoutBirthday'");
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
    target.mGuardian = Utils.findRequiredViewAsType(source, R.id.guardian, "field 'mGuardian'", TextView.class);
    // Email, phone and many fields whose names end in Tv are bound as EditText, not TextView.
    // Their declared types in the activity must allow that.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneNumber'", EditText.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcardTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressTv'", EditText.class);
    target.wechatTv = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechatTv'", EditText.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group, "field 'groupTv'", TextView.class);
    target.tracknameTv = Utils.findRequiredViewAsType(source, R.id.trackname, "field 'tracknameTv'", EditText.class);
    target.advisernameTv = Utils.findRequiredViewAsType(source, R.id.advisername, "field 'advisernameTv'", EditText.class);
    target.advisertelTv = Utils.findRequiredViewAsType(source, R.id.advisertel, "field 'advisertelTv'", EditText.class);
    target.adviserunitTv = Utils.findRequiredViewAsType(source, R.id.adviserunit, "field 'adviserunitTv'", EditText.class);
    target.escortname1Tv = Utils.findRequiredViewAsType(source, R.id.escortname1, "field 'escortname1Tv'", EditText.class);
    target.escortrelation1Tv = Utils.findRequiredViewAsType(source, R.id.escortrelation1, "field 'escortrelation1Tv'", EditText.class);
    target.escorttel1Tv = Utils.findRequiredViewAsType(source, R.id.escorttel1, "field 'escorttel1Tv'", EditText.class);
    target.escortidcard1Tv = Utils.findRequiredViewAsType(source, R.id.escortidcard1, "field 'escortidcard1Tv'", EditText.class);
    target.escortname2Tv = Utils.findRequiredViewAsType(source, R.id.escortname2, "field 'escortname2Tv'", EditText.class);
    target.escortrelation2Tv = Utils.findRequiredViewAsType(source, R.id.escortrelation2, "field 'escortrelation2Tv'", EditText.class);
    target.escorttel2Tv = Utils.findRequiredViewAsType(source, R.id.escorttel2, "field 'escorttel2Tv'", EditText.class);
    target.escortidcard2Tv = Utils.findRequiredViewAsType(source, R.id.escortidcard2, "field 'escortidcard2Tv'", EditText.class);
    target.escortname3Tv = Utils.findRequiredViewAsType(source, R.id.escortname3, "field 'escortname3Tv'", EditText.class);
    target.escortrelation3Tv = Utils.findRequiredViewAsType(source, R.id.escortrelation3, "field 'escortrelation3Tv'", EditText.class);
    target.escorttel3Tv = Utils.findRequiredViewAsType(source, R.id.escorttel3, "field 'escorttel3Tv'", EditText.class);
    target.escortidcard3Tv = Utils.findRequiredViewAsType(source, R.id.escortidcard3, "field 'escortidcard3Tv'", EditText.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remarkTv'", EditText.class);
    // The submit and pay buttons are bound as TextView.
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    target.payStateTv = Utils.findRequiredViewAsType(source, R.id.pay_state_tv, "field 'payStateTv'", TextView.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinalsInfoActivity target = this.target;
    // A second call finds target already null and fails here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer points at the activity
    // even though the field writes below still go through the local copy.
    this.target = null;

    target.mToolbar = null;
    target.mContainer = null;
    target.mLayoutHeader = null;
    target.mHeader = null;
    target.mUserName = null;
    target.mLayoutSex = null;
    target.mSex = null;
    target.mNationality = null;
    target.mLayoutBirthday = null;
    target.mBirthday = null;
    target.mGuardian = null;
    target.mEmail = null;
    target.mPhoneNumber = null;
    target.idcardTv = null;
    target.addressTv = null;
    target.wechatTv = null;
    target.groupTv = null;
    target.tracknameTv = null;
    target.advisernameTv = null;
    target.advisertelTv = null;
    target.adviserunitTv = null;
    target.escortname1Tv = null;
    target.escortrelation1Tv = null;
    target.escorttel1Tv = null;
    target.escortidcard1Tv = null;
    target.escortname2Tv = null;
    target.escortrelation2Tv = null;
    target.escorttel2Tv = null;
    target.escortidcard2Tv = null;
    target.escortname3Tv = null;
    target.escortrelation3Tv = null;
    target.escorttel3Tv = null;
    target.escortidcard3Tv = null;
    target.remarkTv = null;
    target.submitBtn = null;
    target.payStateTv = null;
    target.payBtn = null;
  }
}
