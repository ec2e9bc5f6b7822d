/*
 * Finds NotContentActivity's toolbar and title views and writes them into its fields; unbind sets
 * both back to null. Both lookups are required, so a layout that lacks either id, or holds another
 * view type under it, throws during binding.
 */
package com.velreto.genwolian.cn.activity.custom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class NotContentActivity_ViewBinding implements Unbinder {
  private NotContentActivity target;

  @UiThread
  public NotContentActivity_ViewBinding(NotContentActivity target) {
    // The window's decor view is the root searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotContentActivity_ViewBinding(NotContentActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotContentActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
  }
}
