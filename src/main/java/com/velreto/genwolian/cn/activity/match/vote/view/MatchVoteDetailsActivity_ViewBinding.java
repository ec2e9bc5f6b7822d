/*
 * Binds the views of MatchVoteDetailsActivity's layout into its fields and clears them again,
 * under ButterKnife's Unbinder contract. The one-argument constructor searches the activity
 * window's decor view, and the two-argument one searches any root it is given. Each lookup
 * requires the view to exist with the expected type. unbind may run once: it drops the activity
 * reference first, then nulls every field it set.
 */
package com.velreto.genwolian.cn.activity.match.vote.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class MatchVoteDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private MatchVoteDetailsActivity target;

  @UiThread
  public MatchVoteDetailsActivity_ViewBinding(MatchVoteDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchVoteDetailsActivity_ViewBinding(MatchVoteDetailsActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails if the id is absent under source or the view has
    // another class; the quoted text names the field in that failure message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'mGroupName'", TextView.class);
    target.mSongName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'mSongName'", TextView.class);
    target.mVoteNumber = Utils.findRequiredViewAsType(source, R.id.vote_number, "field 'mVoteNumber'", TextView.class);
    target.mRanking = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'mRanking'", TextView.class);
    target.mScoreList = Utils.findRequiredViewAsType(source, R.id.score_list, "field 'mScoreList'", LinearLayout.class);
    target.mVideos = Utils.findRequiredViewAsType(source, R.id.videos, "field 'mVideos'", LinearLayout.class);
    target.mBtnVote = Utils.findRequiredViewAsType(source, R.id.btn_vote, "field 'mBtnVote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchVoteDetailsActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer reaches the view hierarchy through them
    // after unbinding.
    target.mToolbar = null;
    target.mTitle = null;
    target.mHeader = null;
    target.mName = null;
    target.mGroupName = null;
    target.mSongName = null;
    target.mVoteNumber = null;
    target.mRanking = null;
    target.mScoreList = null;
    target.mVideos = null;
    target.mBtnVote = null;
  }
}
