/*
 * Binds LoginActivity's two input fields and its login button, and wires the login and
 * forgot-password views to the activity's click methods. It uses debouncing listeners that
 * suppress rapid repeat clicks. The clicked views are kept so that unbind can detach the
 * listeners.
 */
package com.velreto.genwolian.cn.activity.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View mLoginBtnView;
  /**
   * Held only by this binding, because the forgot-password view has no field on the activity.
   */
  private View mForgetBtnView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mPhoneNumber'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mPassword'", EditText.class);
    // A missing id fails at bind time with a message naming the field or method, rather than
    // leaving a null.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onLoginBtnClick'");
    target.mLoginBtn = view;
    mLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "method 'onForgetBtnClick'");
    mForgetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgetBtnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumber = null;
    target.mPassword = null;
    target.mLoginBtn = null;

    // The listeners capture the final target, so they are removed to stop clicks from reaching an
    // unbound activity.
    mLoginBtnView.setOnClickListener(null);
    mLoginBtnView = null;
    mForgetBtnView.setOnClickListener(null);
    mForgetBtnView = null;
  }
}
