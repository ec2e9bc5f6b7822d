/*
 * Loads one page of the match list from the server and hands it to the list view. matchList builds
 * a Retrofit service and sends the user token with the page and limit. The request runs on the IO
 * scheduler and its result is delivered on the main thread. Success goes to onMatchListForResult
 * and failure to onRecyclerFailed, but only while a view is attached between attach and detach.
 */
package com.velreto.genwolian.cn.activity.match.home.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.home.model.MatchModel;
import com.velreto.genwolian.cn.activity.match.home.model.MatchService;
import com.velreto.genwolian.cn.activity.match.home.view.IMatchListView;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

import java.lang.ref.WeakReference;

/**
 * Des: 赛事列表presenter实现
 */

public class MatchListPresenterImpl implements IMatchListPresenter {


    /**
     * Held strongly until detach() clears it; callbacks test it for null so a response arriving
     * after detach is dropped.
     */
    private IMatchListView matchListView;
    /**
     * Held weakly so this presenter by itself does not keep the passed context reachable.
     */
    private WeakReference<Context> context;


    /**
     * Attaches the view during construction, so matchList can be called right away without a
     * separate attach call.
     */
    public MatchListPresenterImpl(IMatchListView matchListView, Context context) {
        this.context = new WeakReference<>(context);
        attach(matchListView);
    }

    @Override
    public void attach(BaseView baseView) {
        matchListView = (IMatchListView) baseView;
    }

    @Override
    public void detach() {
        matchListView = null;
    }

    /**
     * 请求赛事列表（第一个参数未使用）
     */
    @Override
    public void matchList(String type, String page, String limit) {
        // A new Retrofit instance and service are built on every call instead of being kept in the
        // presenter.
        Retrofit retrofit = RetrofitUtils.createInterceptorRetrofit("https://api.app.example/v2/");
        MatchService matchService = retrofit.create(MatchService.class);
        Observable<MatchModel> matchModelObservable = matchService.getMatchList(AppUtils.getToken(), page, limit);
        // The network call runs on an IO thread, and observeOn moves the callbacks to the main
        // thread so they can touch the view.
        matchModelObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MatchModel>(SysApplication.getInstance()) {

                    // Both dialog hooks are empty, so loading the list shows no progress
                    // indicator.
                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void onSuccess(MatchModel bean) {
                        if (matchListView != null) {
                            matchListView.onMatchListForResult(bean);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        if (matchListView != null) {
                            matchListView.onRecyclerFailed();
                        }
                    }

                });
    }
}
