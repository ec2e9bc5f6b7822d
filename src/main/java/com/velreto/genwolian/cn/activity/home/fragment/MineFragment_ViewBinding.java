package com.velreto.genwolian.cn.activity.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

/**
 * Binds each annotated MineFragment field to its view in the given source tree, and clears those
 * fields again. The constructor looks up every id as a required view, which throws when an id is
 * missing or, for the typed lookups, when the view has another type. The quoted field names appear
 * in that error. unbind first drops its target reference and then nulls every field, so a second
 * call throws IllegalStateException.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mBgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'mBgImage'", ImageView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickName'", TextView.class);
    target.mLayoutDeleteCache = Utils.findRequiredView(source, R.id.layout_delete_cache, "field 'mLayoutDeleteCache'");
    target.mLayoutSet = Utils.findRequiredView(source, R.id.layout_set, "field 'mLayoutSet'");
    target.mLayoutBindTeacher = Utils.findRequiredView(source, R.id.layout_bind_teacher, "field 'mLayoutBindTeacher'");
    target.mLayoutBuyedTrack = Utils.findRequiredView(source, R.id.layout_buyed_track, "field 'mLayoutBuyedTrack'");
    target.mLayoutAboutUs = Utils.findRequiredView(source, R.id.layout_about_us, "field 'mLayoutAboutUs'");
    target.mLayoutEditInfo = Utils.findRequiredView(source, R.id.layout_edit_info, "field 'mLayoutEditInfo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgImage = null;
    target.mHeader = null;
    target.mNickName = null;
    target.mLayoutDeleteCache = null;
    target.mLayoutSet = null;
    target.mLayoutBindTeacher = null;
    target.mLayoutBuyedTrack = null;
    target.mLayoutAboutUs = null;
    target.mLayoutEditInfo = null;
  }
}
