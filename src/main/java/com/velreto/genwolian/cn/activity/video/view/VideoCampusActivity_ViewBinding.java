/*
 * Binds the views of a VideoCampusActivity layout to that activity's fields and clears them again
 * on unbind. Each lookup goes through Butter Knife's required-view helpers, so a missing id or a
 * view of another type makes construction throw instead of leaving a field null. The description
 * string passed with each lookup names the field in that error message. After unbind runs, the
 * binding holds no reference to the activity.
 */
package com.velreto.genwolian.cn.activity.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.velreto.genwolian.cn.R;

public class VideoCampusActivity_ViewBinding implements Unbinder {
  private VideoCampusActivity target;

  @UiThread
  public VideoCampusActivity_ViewBinding(VideoCampusActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCampusActivity_ViewBinding(VideoCampusActivity target, View source) {
    this.target = target;

    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoPlayer'", JzvdStd.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitle'", TextView.class);
    target.mDegree = Utils.findRequiredViewAsType(source, R.id.degree, "field 'mDegree'", TextView.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListLayout'", LinearLayout.class);
    // Found as a plain View with no cast, so any view type is accepted for this id.
    target.mLayoutVisibility = Utils.findRequiredView(source, R.id.layout_visibility, "field 'mLayoutVisibility'");
    target.mSharedPyq = Utils.findRequiredViewAsType(source, R.id.shared_pyq, "field 'mSharedPyq'", ImageView.class);
    target.mSharedWx = Utils.findRequiredViewAsType(source, R.id.shared_wx, "field 'mSharedWx'", ImageView.class);
    target.mLayoutFollow = Utils.findRequiredView(source, R.id.layout_follow, "field 'mLayoutFollow'");
    target.mFollowText = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mFollowText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCampusActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding never keeps the
    // activity alive.
    this.target = null;

    target.mVideoPlayer = null;
    target.mTitle = null;
    target.mDegree = null;
    target.mListLayout = null;
    target.mLayoutVisibility = null;
    target.mSharedPyq = null;
    target.mSharedWx = null;
    target.mLayoutFollow = null;
    target.mFollowText = null;
  }
}
