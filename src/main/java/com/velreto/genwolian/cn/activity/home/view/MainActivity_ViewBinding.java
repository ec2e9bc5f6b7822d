/*
 * Fills MainActivity's bound view fields from the views with matching ids and clears them again.
 * The one-argument constructor searches the window's decor view, while the two-argument one
 * searches any given root and fills the ten fields. findRequiredView fails when an id is missing,
 * and findRequiredViewAsType also checks the view's class. unbind sets every field and the target
 * to null, so a second call throws IllegalStateException.
 */
package com.velreto.genwolian.cn.activity.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view holds the layout set by setContentView, so this binding finds the views only
    // after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutFind = Utils.findRequiredView(source, R.id.layout_find, "field 'mLayoutFind'");
    target.mLayoutExercise = Utils.findRequiredView(source, R.id.layout_exercise, "field 'mLayoutExercise'");
    target.mLayoutMine = Utils.findRequiredView(source, R.id.layout_mime, "field 'mLayoutMine'");
    target.mFindImage = Utils.findRequiredViewAsType(source, R.id.icon_find, "field 'mFindImage'", ImageView.class);
    target.mExerciseImage = Utils.findRequiredViewAsType(source, R.id.icon_exercise, "field 'mExerciseImage'", ImageView.class);
    target.mMineImage = Utils.findRequiredViewAsType(source, R.id.icon_mime, "field 'mMineImage'", ImageView.class);
    target.mFindText = Utils.findRequiredViewAsType(source, R.id.text_find, "field 'mFindText'", TextView.class);
    target.mExerciseText = Utils.findRequiredViewAsType(source, R.id.text_exercise, "field 'mExerciseText'", TextView.class);
    target.mMineText = Utils.findRequiredViewAsType(source, R.id.text_mime, "field 'mMineText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind stop at the check above.
    this.target = null;

    target.mLayoutContent = null;
    target.mLayoutFind = null;
    target.mLayoutExercise = null;
    target.mLayoutMine = null;
    target.mFindImage = null;
    target.mExerciseImage = null;
    target.mMineImage = null;
    target.mFindText = null;
    target.mExerciseText = null;
    target.mMineText = null;
  }
}
