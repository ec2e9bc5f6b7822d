/*
 * Finds each view that VideoMediaActivity needs by its id and stores it in the activity's fields;
 * unbind clears those fields again. The one-argument constructor uses the window's decor view as
 * the root, so it must run after setContentView has filled the window. Every lookup is required: a
 * missing id, or a view of the wrong type, raises an error that names the field.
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

public class VideoMediaActivity_ViewBinding implements Unbinder {
  private VideoMediaActivity target;

  @UiThread
  public VideoMediaActivity_ViewBinding(VideoMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoMediaActivity_ViewBinding(VideoMediaActivity target, View source) {
    this.target = target;

    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoPlayer'", JzvdStd.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitle'", TextView.class);
    target.mDegree = Utils.findRequiredViewAsType(source, R.id.degree, "field 'mDegree'", TextView.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListLayout'", LinearLayout.class);
    target.mLayoutVisibility = Utils.findRequiredView(source, R.id.layout_visibility, "field 'mLayoutVisibility'");
    target.mSharedPyq = Utils.findRequiredViewAsType(source, R.id.shared_pyq, "field 'mSharedPyq'", ImageView.class);
    target.mSharedWx = Utils.findRequiredViewAsType(source, R.id.shared_wx, "field 'mSharedWx'", ImageView.class);
    target.mLayoutFollow = Utils.findRequiredView(source, R.id.layout_follow, "field 'mLayoutFollow'");
    target.mFollowText = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mFollowText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMediaActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into its view tree.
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
