/*
 * Binds AllTrackFragment's view fields to views looked up by id under a given root view, and
 * clears them again. The constructor must run before the fragment reads these fields. unbind nulls
 * every field once; calling it a second time throws.
 */
package com.velreto.genwolian.cn.activity.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.ui.SideBar;

public class AllTrackFragment_ViewBinding implements Unbinder {
  private AllTrackFragment target;

  @UiThread
  public AllTrackFragment_ViewBinding(AllTrackFragment target, View source) {
    // Kept so that unbind clears the same fragment. Once it is null, the bindings count as
    // released.
    this.target = target;

    // findRequiredViewAsType fails when the id is missing instead of returning null. The quoted
    // field name is used in that failure message.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mTextDialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'mTextDialog'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
    target.mBuyBtn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'mBuyBtn'", TextView.class);
    // These three are bound as plain View, so only the presence of the id is checked, not the
    // view's class.
    target.mLayoutTrackVisibility = Utils.findRequiredView(source, R.id.layout_track_visibility, "field 'mLayoutTrackVisibility'");
    target.mFrameLayout = Utils.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'");
    target.mTrackNotLayout = Utils.findRequiredView(source, R.id.track_not_layout, "field 'mTrackNotLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AllTrackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind reaches the exception above.
    this.target = null;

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
