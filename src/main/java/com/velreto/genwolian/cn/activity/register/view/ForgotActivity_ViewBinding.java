/*
 * Butter Knife binding for ForgotActivity. It assigns the four text fields, the countdown code
 * button and the submit button, and it routes each button's click to onCaptGetClick or
 * onForgetClick through debouncing listeners. unbind nulls every bound field and detaches both
 * listeners, and it may run only once. Each required lookup throws if its id is missing from the
 * layout.
 */
package com.velreto.genwolian.cn.activity.register.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.ui.TimeCountDown;

public class ForgotActivity_ViewBinding implements Unbinder {
  private ForgotActivity target;

  private View captBtnView;

  private View registerBtnView;

  @UiThread
  public ForgotActivity_ViewBinding(ForgotActivity target) {
    // The decor view is the default search root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotActivity_ViewBinding(final ForgotActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneMobile = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mPhoneMobile'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mPassword'", EditText.class);
    target.mRepePw = Utils.findRequiredViewAsType(source, R.id.edit_repeat_password, "field 'mRepePw'", EditText.class);
    target.mSmsCode = Utils.findRequiredViewAsType(source, R.id.edit_capt, "field 'mSmsCode'", EditText.class);
    // The one local view is reused for both buttons, so each button is saved into its own field
    // before view is reassigned.
    view = Utils.findRequiredView(source, R.id.btn_capt, "field 'captBtn' and method 'onCaptGetClick'");
    // The cast requires the btn_capt view in the layout to be a TimeCountDown.
    target.captBtn = Utils.castView(view, R.id.btn_capt, "field 'captBtn'", TimeCountDown.class);
    captBtnView = view;
    // Debouncing drops a second tap that arrives before the first has been handled, which keeps
    // one tap from sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptGetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mRegisterBtn' and method 'onForgetClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.btn_register, "field 'mRegisterBtn'", Button.class);
    registerBtnView = view;
    // The same debouncing keeps one tap from sending two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneMobile = null;
    target.mPassword = null;
    target.mRepePw = null;
    target.mSmsCode = null;
    // After captBtn is nulled, the activity's countdown callbacks skip their updates through their
    // null checks.
    target.captBtn = null;
    target.mRegisterBtn = null;

    // The listeners are removed through the saved views, because the activity's fields are already
    // null here.
    captBtnView.setOnClickListener(null);
    captBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
