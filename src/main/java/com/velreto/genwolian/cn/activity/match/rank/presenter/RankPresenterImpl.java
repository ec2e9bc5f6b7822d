/*
 * Runs the three ranking requests and hands each result to whichever screen is attached. Each
 * constructor attaches one view, and attach stores it in the field that matches its interface, so
 * the load that screen calls reports back to it. Requests run on the io scheduler and deliver on
 * the main thread. Every success or error callback first checks that its view field is still set,
 * and detach clears all three fields so that late responses are dropped after the screen goes
 * away.
 */
package com.velreto.genwolian.cn.activity.match.rank.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.rank.model.PopularityListModel;
import com.velreto.genwolian.cn.activity.match.rank.model.RankService;
import com.velreto.genwolian.cn.activity.match.rank.model.SpecialtyModel;
import com.velreto.genwolian.cn.activity.match.rank.view.ISpecialtyMoreView;
import com.velreto.genwolian.cn.activity.match.rank.view.fragment.IPopularityView;
import com.velreto.genwolian.cn.activity.match.rank.view.fragment.ISpecialtyView;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Only the view field that matches the constructor's argument gets a value, so each load method
 * should only be called on a presenter built for its screen.
 */
public class RankPresenterImpl implements IRankPresenter {

    /**
     * These fields are set by attach and cleared by detach, and they are read on the main thread
     * inside the observers.
     */
    private ISpecialtyView mSpecialtyView;
    private IPopularityView mPopularityView;
    private ISpecialtyMoreView mSpecialtyMoreView;
    /**
     * The WeakReference keeps this presenter from holding the screen's context alive.
     */
    private WeakReference<Context> mContext;

    /**
     * Java picks the overload from the argument's static type, so an activity that implements
     * ISpecialtyView reaches this constructor.
     */
    public RankPresenterImpl(ISpecialtyView mSpecialtyView,Context mContext) {
        attach(mSpecialtyView);
        this.mContext = new WeakReference<Context>(mContext);
    }

    public RankPresenterImpl(IPopularityView mPopularityView,Context mContext) {
        attach(mPopularityView);
        this.mContext = new WeakReference<Context>(mContext);

    }

    public RankPresenterImpl(ISpecialtyMoreView mSpecialtyMoreView,Context mContext) {
        attach(mSpecialtyMoreView);
        this.mContext = new WeakReference<Context>(mContext);

    }


    @Override
    public void attach(BaseView view) {

        // The checks run in order, so a view that implements more than one of these interfaces is
        // stored only in the first field that matches, and a view that implements none is ignored.
        if(view instanceof ISpecialtyView){
            this.mSpecialtyView = (ISpecialtyView) view;
        } else if(view instanceof IPopularityView){
            this.mPopularityView = (IPopularityView) view;
        } else if(view instanceof ISpecialtyMoreView){
            this.mSpecialtyMoreView = (ISpecialtyMoreView) view;
        }
    }

    @Override
    public void detach() {
        // After this, any response still in flight finds null here and skips its callbacks.
        mSpecialtyView=null;
        mPopularityView = null;
        mSpecialtyMoreView =null;
    }

    @Override
    public void loadRankList(String competitionId,String page) {

        // Each call builds a new Retrofit service and reads the token at call time. Subscribing on
        // io and observing on the main thread lets the observer touch views directly.
        RetrofitUtils.createInterceptorRetrofit("https://sapi.app.example/v2/").create(RankService.class)
                .getSpecialtyList(AppUtils.getToken(),competitionId,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SpecialtyModel>(SysApplication.getInstance()) {
                    // There is no progress dialog to open here, so this hook is left empty.
                    @Override
                    protected void showDialog() {
                    }

                    @Override
                    protected void hideDialog() {
                        // Of the three loads, only this one closes the HUD progress in hideDialog,
                        // and the other two leave it empty.
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void onSuccess(SpecialtyModel result) {
                        // The fragment may have detached while the request was in flight.
                        if (mSpecialtyView != null) {
                            mSpecialtyView.onSpecialtyListForResult(result);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // The HUD is closed even when the view has gone, and then the fragment is
                        // told to stop its refresh state.
                        HUD.closeHudProgress();
                        if (mSpecialtyView != null) {
                            mSpecialtyView.onRecyclerFailed();
                        }
                    }
                });

    }

    @Override
    public void loadPopularityList(String competitionId, String type) {
        // This request sends the same token and competitionId as the specialty load but with a
        // ranking type instead of a page, and it has no group.
        RetrofitUtils.createInterceptorRetrofit("https://sapi.app.example/v2/").create(RankService.class)
                .getPopularityList(AppUtils.getToken(),competitionId,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PopularityListModel>(SysApplication.getInstance()) {
                    @Override
                    protected void showDialog() {
                    }

                    @Override
                    protected void hideDialog() {
                    }

                    @Override
                    protected void onSuccess(PopularityListModel result) {
                        if (mPopularityView != null) {
                            mPopularityView.onPopularityForResult(result);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // The error path mirrors the specialty load: it closes the HUD and then
                        // tells an attached popularity view to end its loading state.
                        HUD.closeHudProgress();
                        if (mPopularityView != null) {
                            mPopularityView.onRecyclerFailed();
                        }
                    }
                });

    }

    @Override
    public void loadSpecialtyMoreList(String competitionId, String groupId, String type) {
        // This request reaches the same ranking endpoint as the popularity load but adds a
        // groupId. The type string is passed through unchanged, and SpecialtyMoreActivity sends
        // "0".
        RetrofitUtils.createInterceptorRetrofit("https://sapi.app.example/v2/").create(RankService.class)
                .getScoreList(AppUtils.getToken(),competitionId,groupId,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PopularityListModel>(SysApplication.getInstance()) {
                    @Override
                    protected void showDialog() {
                    }

                    @Override
                    protected void hideDialog() {
                    }

                    @Override
                    protected void onSuccess(PopularityListModel result) {
                        // The activity may already be destroyed, in which case detach has cleared
                        // this field.
                        if (mSpecialtyMoreView != null) {
                            mSpecialtyMoreView.onSpecialtyMoreForResult(result);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        HUD.closeHudProgress();
                        if (mSpecialtyMoreView != null) {
                            mSpecialtyMoreView.onRecyclerFailed();
                        }
                    }
                });
    }

}
