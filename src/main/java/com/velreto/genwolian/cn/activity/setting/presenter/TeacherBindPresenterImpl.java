/*
 * Sends one bind request that links the current user's token to a teacher invite code and passes
 * the server's BaseResponse to the attached view. The request runs on the io scheduler and its
 * callbacks on the main thread. The constructor attaches the view and detach() clears it, so late
 * responses are dropped. The context is held weakly and used only for the progress HUD.
 */
package com.velreto.genwolian.cn.activity.setting.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.setting.model.SettingService;
import com.velreto.genwolian.cn.activity.setting.view.ITeacherBindView;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.ToastUtil;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class TeacherBindPresenterImpl implements ITeacherBindPresenter {
    /**
     * Null after detach(); every callback checks it before use.
     */
    private ITeacherBindView mTeacherBindView;
    private WeakReference<Context> mContext;

    public TeacherBindPresenterImpl(Context context, ITeacherBindView iTeacherBindView) {
        mContext = new WeakReference<>(context);
        attach(iTeacherBindView);
    }

    @Override
    public void attach(BaseView baseView) {
        mTeacherBindView = (ITeacherBindView) baseView;
    }

    @Override
    public void detach() {
        mTeacherBindView = null;
    }

    @Override
    public void bindTeacher(String inviteCode) {
        // A fresh Retrofit instance is built per call, and the invite code is sent as given, with
        // no empty or format check here.
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(SettingService.class).bindTeacher(AppUtils.getToken(), inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(SysApplication.getInstance()) {

                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        // No HUD.closeHudProgress() call is made on success here; closing the HUD
                        // is left to hideDialog.
                        if (null != mTeacherBindView)
                            mTeacherBindView.onBindTeacherForResult(baseResponse);
                    }

                    @Override
                    protected void showDialog() {
                        // Shows the HUD only while a view is attached.
                        if (null != mContext && null != mTeacherBindView) {
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Failures show a fixed busy-please-retry toast, and the view gets no
                        // callback.
                        ToastUtil.showToast("系统繁忙，请稍候尝试");
                    }
                });
    }
}
