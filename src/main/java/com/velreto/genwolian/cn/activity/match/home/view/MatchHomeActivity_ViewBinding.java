/*
 * Binds the seven TextViews of MatchHomeActivity's entry screen from its view tree into the
 * activity's public fields, and sets each back to null on unbind.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class MatchHomeActivity_ViewBinding implements Unbinder {
  private MatchHomeActivity target;

  @UiThread
  public MatchHomeActivity_ViewBinding(MatchHomeActivity target) {
    // Searches the window's decor view, so the activity's layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchHomeActivity_ViewBinding(MatchHomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view isn't a TextView, so the layout must
    // define all seven ids.
    target.mTextSignUp = Utils.findRequiredViewAsType(source, R.id.sign_up, "field 'mTextSignUp'", TextView.class);
    target.mTextVote = Utils.findRequiredViewAsType(source, R.id.text_vote, "field 'mTextVote'", TextView.class);
    target.mTextRanking = Utils.findRequiredViewAsType(source, R.id.text_ranking, "field 'mTextRanking'", TextView.class);
    target.mTextJudges = Utils.findRequiredViewAsType(source, R.id.text_judges, "field 'mTextJudges'", TextView.class);
    target.mTextService = Utils.findRequiredViewAsType(source, R.id.text_service, "field 'mTextService'", TextView.class);
    target.mTextConstitution = Utils.findRequiredViewAsType(source, R.id.text_constitution, "field 'mTextConstitution'", TextView.class);
    target.mTextTidbit = Utils.findRequiredViewAsType(source, R.id.text_tidbit, "field 'mTextTidbit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchHomeActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this field is null, MatchHomeActivity's response callback skips updating the label.
    target.mTextSignUp = null;
    target.mTextVote = null;
    target.mTextRanking = null;
    target.mTextJudges = null;
    target.mTextService = null;
    target.mTextConstitution = null;
    target.mTextTidbit = null;
  }
}
