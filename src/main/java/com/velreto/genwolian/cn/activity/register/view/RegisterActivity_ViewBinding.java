/*
 * Butter Knife binding for RegisterActivity. It assigns the text fields, the checkbox, the
 * countdown code button, the register view and the agreement text. The two buttons get debouncing
 * listeners that call onCaptGetClick and onRegisterClick. unbind nulls all eight fields and
 * detaches the two listeners it set, and it may run only once. Each required lookup throws if its
 * id is missing, so the layout must hold every id used here.
 */
package com.velreto.genwolian.cn.activity.register.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.ui.TimeCountDown;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View captBtnView;

  private View registerBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneMobile = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mPhoneMobile'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mPassword'", EditText.class);
    target.mRepePw = Utils.findRequiredViewAsType(source, R.id.edit_repeat_password, "field 'mRepePw'", EditText.class);
    target.mSmsCode = Utils.findRequiredViewAsType(source, R.id.edit_capt, "field 'mSmsCode'", EditText.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_capt, "field 'captBtn' and method 'onCaptGetClick'");
    // The btn_capt view must be a TimeCountDown, or the cast fails.
    target.captBtn = Utils.castView(view, R.id.btn_capt, "field 'captBtn'", TimeCountDown.class);
    // The button is saved so unbind can still reach it after the activity's field is nulled.
    captBtnView = view;
    // Debouncing drops a repeat tap that arrives before the first has been handled, so a double
    // tap asks for one code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptGetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mRegisterBtn' and method 'onRegisterClick'");
    // The field is typed as a plain View, so the view is assigned without a cast, and the layout
    // may use any view type for btn_register.
    target.mRegisterBtn = view;
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    // Only the field is bound here. Its click listener is set by the activity in initView, so
    // unbind does not remove it.
    target.mDeal = Utils.findRequiredViewAsType(source, R.id.click_text, "field 'mDeal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneMobile = null;
    target.mPassword = null;
    target.mRepePw = null;
    target.mSmsCode = null;
    target.mCheckBox = null;
    target.captBtn = null;
    target.mRegisterBtn = null;
    target.mDeal = null;

    // Only the listeners attached in the constructor are detached, through the saved views.
    captBtnView.setOnClickListener(null);
    captBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
