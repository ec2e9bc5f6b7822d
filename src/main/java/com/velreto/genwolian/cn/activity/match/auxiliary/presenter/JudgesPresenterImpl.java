/*
 * Serves either a judge-list view or a judge-details view, whichever the constructor receives.
 * Each request builds a Retrofit client, runs the call on the io scheduler and delivers on the
 * main thread. List results go to onJudgesListForResult, or on failure to onRecyclerFailed. Detail
 * requests show a HUD and report failure with a toast. Every callback checks its view field first,
 * so after detach a response still arrives but is dropped.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.auxiliary.model.AuxiliaryService;
import com.velreto.genwolian.cn.activity.match.auxiliary.model.JudgeDetailsModel;
import com.velreto.genwolian.cn.activity.match.auxiliary.model.JudgesModel;
import com.velreto.genwolian.cn.activity.match.auxiliary.view.IJudgeDetailsView;
import com.velreto.genwolian.cn.activity.match.auxiliary.view.IJudgesListView;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class JudgesPresenterImpl implements IJudgePresenter {

    /**
     * Each instance sets only one of these two fields. Calling the method meant for the other kind
     * of view then delivers nothing, and JudgesGet shows no HUD.
     */
    private IJudgesListView judgesListView;
    private IJudgeDetailsView judgeDetailsView;
    /**
     * Held weakly for the HUD; get() can return null once the context is gone.
     */
    private WeakReference<Context> mContext;

    public JudgesPresenterImpl(IJudgesListView judgesListView, Context context) {
        attach(judgesListView);
        this.mContext = new WeakReference<Context>(context);
    }

    public JudgesPresenterImpl(IJudgeDetailsView judgeDetailsView, Context context) {
        attach(judgeDetailsView);
        this.mContext = new WeakReference<Context>(context);
    }

    @Override
    public void attach(BaseView view) {
        // Because of the else-if, a view implementing both interfaces is stored only as the list
        // view.
        if (view instanceof IJudgesListView) {
            this.judgesListView = (IJudgesListView) view;
        } else if (view instanceof IJudgeDetailsView) {
            this.judgeDetailsView = (IJudgeDetailsView) view;
        }
    }

    /**
     * Clears both views without disposing running requests; their results are simply ignored.
     */
    @Override
    public void detach() {
        this.judgesListView = null;
        this.judgeDetailsView = null;
    }

    @Override
    public void JudgesListGet(String page) {
        // The token is read from AppUtils on each call, and the page is passed through as a
        // string.
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/").create(AuxiliaryService.class)
                .judgesListGet(AppUtils.getToken(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JudgesModel>(SysApplication.getInstance()) {
                    // The list load shows no progress dialog, so both dialog hooks are empty.
                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void onSuccess(JudgesModel result) {
                        if (judgesListView != null) {
                            judgesListView.onJudgesListForResult(result);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Failures go to onRecyclerFailed so the list can end its refresh or
                        // load-more state.
                        if (judgesListView != null) {
                            judgesListView.onRecyclerFailed();
                        }
                    }
                });
    }

    @Override
    public void JudgesGet(String id) {
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/").create(AuxiliaryService.class)
                .judgeGet(AppUtils.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JudgeDetailsModel>(SysApplication.getInstance()) {
                    @Override
                    protected void showDialog() {
                        // The HUD is shown only when a details view is attached, using the weakly
                        // held context.
                        if (judgeDetailsView != null) {
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    protected void hideDialog() {
                        // Closes the HUD without checking the view, so it also runs after detach.
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void onSuccess(JudgeDetailsModel result) {
                        if (judgeDetailsView != null) {
                            judgeDetailsView.onJudgeDetailsForResult(result);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // On failure the HUD closes and a toast tells the user.
                        HUD.closeHudProgress();
                        // The toast text is fixed and is shown only while a details view is
                        // attached.
                        if (judgeDetailsView != null) {
                            ToastUtil.showToast("系统异常");
                        }
                    }
                });
    }
}
