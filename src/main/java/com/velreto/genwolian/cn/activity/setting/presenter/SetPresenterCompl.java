/*
 * Logs the user out on the server for the settings screen. The request sends the login token and
 * this installation's id and shows the HUD while it runs. It ends in the view's logout callback on
 * both success and error, so the screen goes on with its logout path even when the server call
 * fails.
 */
package com.velreto.genwolian.cn.activity.setting.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.setting.model.LoginOutModel;
import com.velreto.genwolian.cn.activity.setting.model.SettingService;
import com.velreto.genwolian.cn.activity.setting.view.ISettingView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.Installation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SetPresenterCompl implements ISetPresenter {

    private ISettingView mSettingView;
    /**
     * Held weakly; at call time its value supplies both the installation id and the HUD context.
     */
    private WeakReference<Context> mContext;

    public SetPresenterCompl(ISettingView iSettingView,Context context) {
        this.mSettingView = iSettingView;
        this.mContext = new WeakReference<Context>(context);
    }

    @Override
    public void loginOut() {

        // Installation.id is read on the calling thread before the request is subscribed, and it
        // is handed null if the context was already collected.
        RetrofitUtils.createRetrofit("https://api.backend.example/v2/").create(SettingService.class)
                .loginOut(AppUtils.getToken(),
                        Installation.id(mContext.get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginOutModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        HUD.showHudProgress(mContext.get(),null);
                    }

                    @Override
                    protected void onSuccess(LoginOutModel loginOutModel) {
                        mSettingView.onLoginOutForResult();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // Uses the same callback as success, so the view cannot tell the two
                        // outcomes apart.
                        mSettingView.onLoginOutForResult();
                    }
                });
    }
}
