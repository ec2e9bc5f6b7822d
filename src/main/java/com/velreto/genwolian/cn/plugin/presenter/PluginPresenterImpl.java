/*
 * Turns view requests into network calls. Each public method builds a Retrofit client for the same
 * base URL and sends its request with the stored token on an IO thread. The reply is delivered on
 * the main thread to the attached IPluginView, which attach sets and detach clears, so replies
 * that arrive after detach are dropped. A progress HUD is opened against the weakly held context
 * and closed on success or error.
 */
package com.velreto.genwolian.cn.plugin.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.plugin.model.PluginService;
import com.velreto.genwolian.cn.plugin.model.QiniuModel;
import com.velreto.genwolian.cn.plugin.view.IPluginView;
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

public class PluginPresenterImpl implements IPluginPresenter {

    /**
     * Set by attach and cleared by detach; every success callback checks it for null before use.
     */
    private IPluginView mIPluginView;
    /**
     * Weak reference so a pending request does not keep the context alive; it is read only to show
     * the progress HUD.
     */
    private WeakReference<Context> mContext;

    public PluginPresenterImpl(Context context , IPluginView pluginView) {
        mContext = new WeakReference<>(context);
        // Attaching in the constructor means the view receives results without a separate attach
        // call.
        attach(pluginView);
    }

    @Override
    public void attach(BaseView baseView) {
        // Throws ClassCastException if the given view does not implement IPluginView.
        mIPluginView = (IPluginView) baseView;
    }

    @Override
    public void detach() {
        mIPluginView = null;
    }

    @Override
    public void loadQiniuToken() {
        // A new Retrofit client is created on each call, and the token from AppUtils is sent as
        // the token query parameter.
        RetrofitUtils.createRetrofit("https://sapi.app.example/v2/").create(PluginService.class)
                .loadQiniuToken(AppUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QiniuModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        // The reference is set in the constructor, and get returns null once the
                        // context has been collected.
                        if (mContext != null) {
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    protected void onSuccess(QiniuModel qiniuModel) {
                        // A reply that arrives after detach is ignored.
                        if (null != mIPluginView) {
                            mIPluginView.onLoadQiniuForResult(qiniuModel);
                            HUD.closeHudProgress();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Any failure closes the HUD and shows the same fixed toast; the view is
                        // not told.
                        HUD.closeHudProgress();
                        ToastUtil.showToast("系统繁忙，请稍候尝试");
                    }
                });
    }

    @Override
    public void saveVideo(String id, String competitionId, String signupId, String url, String title) {
        // Same pipeline as loadQiniuToken, with the five arguments passed unchanged as query
        // parameters alongside the token.
        RetrofitUtils.createRetrofit("https://sapi.app.example/v2/").create(PluginService.class)
                .saveVideo(AppUtils.getToken(), id , competitionId , signupId , url , title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        if (mContext != null) {
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    protected void onSuccess(BaseResponse response) {
                        // The BaseResponse is handed to the view unchanged, so the view reads its
                        // status.
                        if (null != mIPluginView) {
                            mIPluginView.onSaveVideoResponse(response);
                            HUD.closeHudProgress();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        HUD.closeHudProgress();
                        ToastUtil.showToast("系统繁忙，请稍候尝试");
                    }
                });
    }
}
