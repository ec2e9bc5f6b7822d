/*
 * Acts as a competition's entry screen where seven text buttons each open a related screen,
 * carrying the competition id and, where needed, the name or sign-up data. Every time the screen
 * resumes, it asks the sign-up service about the current token and this competition. It keeps the
 * returned data in mSignupData and sets the sign-up button's label from it. onClick then chooses
 * between the first sign-up step and the video screen by comparing that label, so the label and
 * mSignupData together hold the sign-up state. A ChangeMatchEntranceName event switches the label
 * directly between requests.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.custom.view.WebActivity;
import com.velreto.genwolian.cn.activity.match.auxiliary.view.JudgesListActivity;
import com.velreto.genwolian.cn.activity.match.auxiliary.view.MatchServiceActivity;
import com.velreto.genwolian.cn.activity.match.auxiliary.view.TidbitVideoListActivity;
import com.velreto.genwolian.cn.activity.match.home.model.MatchService;
import com.velreto.genwolian.cn.activity.match.home.model.SignupModel;
import com.velreto.genwolian.cn.activity.match.home.model.event.ChangeMatchEntranceName;
import com.velreto.genwolian.cn.activity.match.rank.view.RankMainActivity;
import com.velreto.genwolian.cn.activity.match.vote.view.MatchVoteListActivity;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchHomeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.sign_up)
    public TextView mTextSignUp;
    @BindView(R.id.text_vote)
    public TextView mTextVote;
    @BindView(R.id.text_ranking)
    public TextView mTextRanking;
    @BindView(R.id.text_judges)
    public TextView mTextJudges;
    @BindView(R.id.text_service)
    public TextView mTextService;
    @BindView(R.id.text_constitution)
    public TextView mTextConstitution;
    @BindView(R.id.text_tidbit)
    public TextView mTextTidbit;

    /**
     * Read from the intent extras "id" and "competitionName", and passed on to most target
     * screens.
     */
    private String competitionId;
    private String competitionName;
    /**
     * This is null until a response arrives and whenever a response carries no data, so onClick
     * checks it before use.
     */
    private SignupModel.Data mSignupData;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_match_home);
    }

    @Override
    public void initView() {
        super.initView();

        mTextSignUp.setOnClickListener(this);
        mTextJudges.setOnClickListener(this);
        mTextConstitution.setOnClickListener(this);
        mTextService.setOnClickListener(this);
        mTextTidbit.setOnClickListener(this);
        mTextVote.setOnClickListener(this);
        mTextRanking.setOnClickListener(this);
        Intent intent = getIntent();
        competitionId = intent.getStringExtra("id");
        competitionName = intent.getStringExtra("competitionName");
        // Registered here and unregistered in onDestroy, so onEvent fires only between those two
        // points.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first start, so returning from another screen
        // refreshes the label. The request runs on the io scheduler and its callbacks on the main
        // thread.
        RetrofitUtils.createInterceptorRetrofit("https://api.contest.example/v2/")
                .create(MatchService.class)
                .signupGet(AppUtils.getToken(), competitionId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignupModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress HUD opens when the request starts and is closed on either
                        // error or completion.
                        HUD.showHudProgress(MatchHomeActivity.this, null);
                    }

                    @Override
                    public void onNext(SignupModel signupModel) {
                        mSignupData = signupModel.getData();
                        // The binding's unbind can null the views before a late response arrives,
                        // so the label is touched only while it is still bound.
                        if (mTextSignUp == null) {
                            return;
                        }
                        // No sign-up data selects the first label, so a tap starts
                        // MatchStepFirstActivity; any data selects the second label, so a tap
                        // leads to JoinVideoActivity.
                        if (mSignupData == null) {
                            mTextSignUp.setText("我要报名");
                        } else {
                            mTextSignUp.setText("我的视频");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the label keeps its previous text and mSignupData keeps its
                        // previous value.
                        HUD.closeHudProgress();
                    }

                    @Override
                    public void onComplete() {
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.sign_up:
                // Branches on the displayed text, not on mSignupData alone. If onEvent has set the
                // second label but no response has filled mSignupData yet, neither branch runs and
                // the tap does nothing.
                if (mTextSignUp.getText().toString().equals("我要报名")) {
                    intent = new Intent(this, MatchStepFirstActivity.class);
                    intent.putExtra("id", competitionId);
                    startActivity(intent);
                } else if (mTextSignUp.getText().toString().equals("我的视频") && mSignupData != null) {
                    intent = new Intent(this, JoinVideoActivity.class);
                    intent.putExtra("id", competitionId);
                    // The video screen receives both the competition id and this sign-up's id.
                    intent.putExtra("signupId", mSignupData.getId());
                    startActivity(intent);
                }
                break;
            case R.id.text_vote:
                intent = new Intent(this, MatchVoteListActivity.class);
                intent.putExtra("competitionId", competitionId);
                intent.putExtra("competitionName", competitionName);
                startActivity(intent);
                break;
            case R.id.text_ranking:
                intent = new Intent(this, RankMainActivity.class);
                intent.putExtra("competitionId", competitionId);
                startActivity(intent);
                break;
            case R.id.text_judges:
                // JudgesListActivity and TidbitVideoListActivity are started without any
                // competition extras.
                intent = new Intent(this, JudgesListActivity.class);
                startActivity(intent);
                break;
            case R.id.text_service:
                intent = new Intent(this, MatchServiceActivity.class);
                intent.putExtra("competitionId", competitionId);
                // pjType is added only when both the sign-up data and its pj_type are present, so
                // MatchServiceActivity may receive no such extra.
                if (mSignupData != null && mSignupData.getPj_type() != null)
                    intent.putExtra("pjType", mSignupData.getPj_type());
                startActivity(intent);
                break;
            case R.id.text_constitution:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "赛事章程");
                // The page address carries competitionId and the current token as query
                // parameters, and both are read at tap time.
                intent.putExtra("url", "https://api.contest.example/v2/app/competition/match/constitutionPage?id=" + competitionId + "&token=" + AppUtils.getToken());
                startActivity(intent);
                break;
            case R.id.text_tidbit:
                intent = new Intent(this, TidbitVideoListActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeMatchEntranceName changeMatchEntranceName) {
        // Changes only the label, so mSignupData stays as it was until the next onResume request.
        mTextSignUp.setText("我的视频");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call made in initView.
        EventBus.getDefault().unregister(this);
    }
}
