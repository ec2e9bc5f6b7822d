/*
 * Butter Knife binding for TeacherBindActivity. It looks up the toolbar, the mobile input and the
 * bind button in the window's decor view and stores them in the activity; unbind nulls them.
 */
package com.velreto.genwolian.cn.activity.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class TeacherBindActivity_ViewBinding implements Unbinder {
  private TeacherBindActivity target;

  @UiThread
  public TeacherBindActivity_ViewBinding(TeacherBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherBindActivity_ViewBinding(TeacherBindActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, so a
    // mismatched layout fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.edittext_mobile, "field 'mobile'", EditText.class);
    target.mBindTeacher = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'mBindTeacher'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherBindActivity target = this.target;
    // target is cleared before the fields are nulled, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mobile = null;
    target.mBindTeacher = null;
  }
}
