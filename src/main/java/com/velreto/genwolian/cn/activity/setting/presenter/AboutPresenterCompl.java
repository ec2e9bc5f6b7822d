/*
 * Fetches the company information for the about screen and hands it to the view. The result is
 * first stored as JSON through PreferenceHelper under the company_info key, then passed to the
 * view if one was given. The progress and error hooks are left empty, so the call shows no dialog,
 * and a failed request gives the view no callback.
 */
package com.velreto.genwolian.cn.activity.setting.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.setting.model.Company;
import com.velreto.genwolian.cn.activity.setting.model.SettingService;
import com.velreto.genwolian.cn.activity.setting.view.IAboutView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.JsonUtil;
import com.velreto.genwolian.cn.utils.PreferenceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class AboutPresenterCompl implements IAboutPresenter {

    private IAboutView mIAboutView;
    /**
     * Held weakly so the presenter does not keep the context reachable.
     */
    private WeakReference<Context> mContext;

    public AboutPresenterCompl(IAboutView mIAboutView,Context context) {
        this.mIAboutView = mIAboutView;
        this.mContext = new WeakReference<Context>(context);
    }

    @Override
    public void loadCompanyInfo() {
        // A new Retrofit service is built on every call. The request runs on the io scheduler and
        // the callbacks arrive on the main thread.
        RetrofitUtils.createRetrofit("https://api.backend.example/v2/").create(SettingService.class)
                .loadCompanyInfo(AppUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Company>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(Company company) {
                        // The cache is written before the view check, so the stored JSON is
                        // refreshed even when no view is attached.
                        PreferenceHelper.setPreference(SysApplication.getInstance(),
                                "company_info", JsonUtil.objectToJson(company));

                        if (null != mIAboutView) {
                            mIAboutView.onLoadCompanyInfo(company);
                        }
                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }

                    @Override
                    protected void showDialog() {

                    }
                });
    }
}
