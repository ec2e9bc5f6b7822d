/*
 * Wires AmendPasswordActivity's Butter Knife fields and the click on the register button. The
 * constructor looks up each required view under the given root, assigns it to the activity and
 * attaches a debouncing click listener. unbind reverses this: it nulls the activity's fields and
 * detaches the listener, and it may run only once.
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

public class AmendPasswordActivity_ViewBinding implements Unbinder {
  private AmendPasswordActivity target;

  private View registerBtnView;

  @UiThread
  public AmendPasswordActivity_ViewBinding(AmendPasswordActivity target) {
    // With no root given, the window's decor view is used, so every view in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmendPasswordActivity_ViewBinding(final AmendPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'mOldPassword'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mPassword'", EditText.class);
    target.mRepePw = Utils.findRequiredViewAsType(source, R.id.edit_repeat_password, "field 'mRepePw'", EditText.class);
    // findRequiredView throws if the id is absent, so the layout must contain btn_register and
    // every id bound above.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mRegisterBtn' and method 'onAmendClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.btn_register, "field 'mRegisterBtn'", Button.class);
    // The button is kept here so that unbind can detach the listener after the activity's field is
    // nulled.
    registerBtnView = view;
    // Butter Knife's debouncing listener ignores a repeat tap that comes before the first one has
    // been handled, so a quick double tap sends one amend request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AmendPasswordActivity target = this.target;
    // A second call to unbind throws instead of running on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPassword = null;
    target.mPassword = null;
    target.mRepePw = null;
    target.mRegisterBtn = null;

    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
