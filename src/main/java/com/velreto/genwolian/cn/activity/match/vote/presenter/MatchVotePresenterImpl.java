/*
 * Serves both vote screens from one presenter. attach stores the view in whichever of the two view
 * fields its type matches. Each answer goes only to the field it concerns, so a request made for
 * the other screen still runs but its result is dropped. Every request gets a service built for
 * it, runs on the io scheduler and is delivered on the main thread through a BaseObserver. Only
 * the vote shows a progress HUD. Asking for page "1" of a group's players also fetches the header
 * counts. detach clears both view fields so answers arriving later are ignored.
 */
package com.velreto.genwolian.cn.activity.match.vote.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.vote.model.GroupListModel;
import com.velreto.genwolian.cn.activity.match.vote.model.MatchVoteInfoModel;
import com.velreto.genwolian.cn.activity.match.vote.model.MatchVoteListModel;
import com.velreto.genwolian.cn.activity.match.vote.model.VoteService;
import com.velreto.genwolian.cn.activity.match.vote.view.IMatchVoteGroupListView;
import com.velreto.genwolian.cn.activity.match.vote.view.IMatchVoteListView;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Serves the group list or the players of one group, whichever view it is given. The players'
 * screen has no call of its own for its header counts, so the first page of players fetches them
 * too.
 */
public class MatchVotePresenterImpl implements IMatchVotePresenter {

    /**
     * Set when the attached view is the group list screen; only the group list answer goes here.
     */
    private IMatchVoteListView matchVoteListView;
    /**
     * Set when the attached view is the players' screen; receives player pages, header counts and
     * vote answers.
     */
    private IMatchVoteGroupListView matchVoteGroupListView;
    /**
     * Used only for the progress HUD.
     */
    private WeakReference<Context> mContext;

    public MatchVotePresenterImpl(BaseView view, Context context) {
        attach(view);
        // Held weakly so that the presenter does not keep the screen alive while requests are
        // pending.
        this.mContext = new WeakReference<>(context);
    }

    @Override
    public void attach(BaseView view) {
        // Two separate checks rather than else-if, so a view implementing both interfaces lands in
        // both fields. A view implementing neither is kept nowhere, and every answer is dropped.
        if (view instanceof IMatchVoteListView) {
            this.matchVoteListView = (IMatchVoteListView) view;
        }
        if (view instanceof IMatchVoteGroupListView) {
            this.matchVoteGroupListView = (IMatchVoteGroupListView) view;
        }
    }

    @Override
    public void detach() {
        // After this, each onSuccess finds its field null and skips the callback, so no answer
        // reaches a screen that has gone.
        this.matchVoteListView = null;
        this.matchVoteGroupListView = null;
    }

    private VoteService voteService() {
        // Called once per request instead of being kept in a field.
        return RetrofitUtils.createInterceptorRetrofit("https://api.app.example/v2/").create(VoteService.class);
    }

    @Override
    public void loadMatchVoteList(String competitionId) {
        // No group type is sent: the vote lists every group of the competition.
        voteService().getGroupList(AppUtils.getToken(), competitionId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GroupListModel>(SysApplication.getInstance()) {
                    // The list shows its own refreshing state.
                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void onSuccess(GroupListModel result) {
                        // Null after detach, or when only the players' screen is attached.
                        if (matchVoteListView != null) {
                            matchVoteListView.onloadMatchVoteList(result);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    @Override
    public void loadMatchVoteRankList(String page, String keyword, String groupId, String competitionId) {
        voteService().getMatchVoteGroupList(AppUtils.getToken(), page, keyword, groupId, competitionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MatchVoteListModel>(SysApplication.getInstance()) {
                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void onSuccess(MatchVoteListModel result) {
                        if (matchVoteGroupListView != null) {
                            matchVoteGroupListView.onLoadMatchVoteRankForResult(result);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
        // A refresh (page 1, also after a vote) renews the header counts.
        if ("1".equals(page)) {
            // Sent right after the page request without waiting for it, so the header counts and
            // the players may arrive in either order.
            loadMatchVoteInfo(competitionId, groupId);
        }
    }

    private void loadMatchVoteInfo(String competitionId, String groupId) {
        voteService().getMatchVoteInfo(AppUtils.getToken(), competitionId, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MatchVoteInfoModel>(SysApplication.getInstance()) {
                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void onSuccess(MatchVoteInfoModel result) {
                        if (matchVoteGroupListView != null) {
                            matchVoteGroupListView.onMatchVoteInfoGet(result);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    @Override
    public void MatchVote(String id) {
        voteService().matchVote(AppUtils.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(SysApplication.getInstance()) {
                    @Override
                    protected void showDialog() {
                        // The HUD gets whatever the weak reference still holds, which is null once
                        // the context has been collected.
                        HUD.showHudProgress(mContext.get(), null);
                    }

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void onSuccess(BaseResponse result) {
                        // The vote's answer is passed on whatever its status, and the view decides
                        // what a failure means.
                        if (matchVoteGroupListView != null) {
                            matchVoteGroupListView.onMatchVoteForResult(result);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Ends the progress shown for the vote when the request fails, so no
                        // spinner is left on screen.
                        HUD.closeHudProgress();
                    }
                });
    }
}
