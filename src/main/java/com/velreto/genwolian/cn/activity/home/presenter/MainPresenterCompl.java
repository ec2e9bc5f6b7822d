/*
 * Runs a single version check against MainService, passing the stored token and the fixed
 * arguments "1" and "android". The resulting Version goes to an IMainView on the main thread. The
 * three-argument constructor decides whether a HUD shows while the request runs, and the
 * two-argument constructor leaves it off. On error only the HUD is closed.
 */
package com.velreto.genwolian.cn.activity.home.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.home.model.MainService;
import com.velreto.genwolian.cn.activity.home.model.Version;
import com.velreto.genwolian.cn.activity.home.view.IMainView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class MainPresenterCompl implements IMainPresenter {

    /**
     * Receives the version result; there is no attach flag, so it is called whenever the response
     * arrives.
     */
    private IMainView mIMainView;
    private WeakReference<Context> mContext;
    /**
     * It defaults to false, so a presenter built with the two-argument constructor never opens a
     * HUD for the check.
     */
    private boolean isShowHud = false;

    /**
     * 构造函数传递ViewAPI实现类
     * @param mainView
     * @param context
     */
    public MainPresenterCompl(IMainView mainView, Context context){
        this.mIMainView = mainView;
        mContext = new WeakReference<Context>(context);
    }

    /**
     * 构造函数传递ViewAPI实现类
     * @param isShowHud
     * @param mainView
     * @param context
     */
    public MainPresenterCompl(boolean isShowHud,IMainView mainView, Context context){
        this.mIMainView = mainView;
        mContext = new WeakReference<Context>(context);
        // The flag is fixed at construction, and later versionCheck calls on this instance all
        // share it.
        this.isShowHud = isShowHud;
    }

    @Override
    public void versionCheck() {
        // The token is read and a Retrofit instance is built on each call; "1" and "android" are
        // sent unchanged every time.
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(MainService.class).versionCheck(AppUtils.getToken(),"1","android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Version>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        // With isShowHud false, showDialog does nothing, but hideDialog still
                        // closes the HUD.
                        if(isShowHud){
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    protected void onSuccess(Version version) {
                        // The Version is passed straight through; what to do with it is left to
                        // the view.
                        mIMainView.onVersionCheckResult(version);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // A failed check only closes the HUD; the view is not told.
                        HUD.closeHudProgress();
                    }
                });
    }
}
