/*
 * Fills TrackActivity's nine annotated view fields by looking up their ids under a root view and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, so it needs the content view to be set already. Each lookup is required: a missing id or a
 * view of the wrong class raises an exception whose message names the field. unbind may run once;
 * a second call throws.
 */
package com.velreto.genwolian.cn.activity.track.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.ui.SideBar;

public class TrackActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the bindings as cleared.
   */
  private TrackActivity target;

  @UiThread
  public TrackActivity_ViewBinding(TrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackActivity_ViewBinding(TrackActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mTextDialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'mTextDialog'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
    target.mBuyBtn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'mBuyBtn'", TextView.class);
    // These three fields are typed as plain View, so no class check is made for them.
    target.mLayoutTrackVisibility = Utils.findRequiredView(source, R.id.layout_track_visibility, "field 'mLayoutTrackVisibility'");
    target.mFrameLayout = Utils.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'");
    target.mTrackNotLayout = Utils.findRequiredView(source, R.id.track_not_layout, "field 'mTrackNotLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackActivity target = this.target;
    // Calling unbind twice fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before the fields are nulled, so a later unbind fails at the check
    // above.
    this.target = null;

    target.mToolbar = null;
    target.mSearch = null;
    target.mListView = null;
    target.mTextDialog = null;
    target.mSideBar = null;
    target.mBuyBtn = null;
    target.mLayoutTrackVisibility = null;
    target.mFrameLayout = null;
    target.mTrackNotLayout = null;
  }
}
