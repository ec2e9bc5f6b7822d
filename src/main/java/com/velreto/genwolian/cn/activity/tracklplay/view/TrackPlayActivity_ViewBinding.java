/*
 * Connects each view field of TrackPlayActivity to the view with the matching id, looked up under
 * the activity's decor view or under a given root. Each lookup carries its field's description, so
 * a missing or wrongly typed view fails with that text. unbind sets every bound field back to
 * null.
 */
package com.velreto.genwolian.cn.activity.tracklplay.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.ui.IndicatorView;

public class TrackPlayActivity_ViewBinding implements Unbinder {
  private TrackPlayActivity target;

  @UiThread
  public TrackPlayActivity_ViewBinding(TrackPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackPlayActivity_ViewBinding(TrackPlayActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'mIndicatorView'", IndicatorView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
    target.mTotalDuration = Utils.findRequiredViewAsType(source, R.id.total_duration, "field 'mTotalDuration'", TextView.class);
    target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mBtnPlay'", ImageView.class);
    target.mVolume = Utils.findRequiredViewAsType(source, R.id.volume, "field 'mVolume'", ImageView.class);
    target.mPlayStatus = Utils.findRequiredViewAsType(source, R.id.play_status, "field 'mPlayStatus'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
  }

  /**
   * Subclasses that override unbind must call this one. Clearing target before the fields makes a
   * second call throw instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    TrackPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.container = null;
    target.mIndicatorView = null;
    target.mDuration = null;
    target.mTotalDuration = null;
    target.mBtnPlay = null;
    target.mVolume = null;
    target.mPlayStatus = null;
    target.mSeekBar = null;
  }
}
