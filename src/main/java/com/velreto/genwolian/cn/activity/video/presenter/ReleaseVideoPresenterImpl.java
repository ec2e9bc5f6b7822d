/*
 * Sends a new video record to the save endpoint and passes the server's reply to the attached
 * view. The constructor attaches the view, and detach clears it; replies that arrive after that
 * are dropped. A HUD progress overlay is shown through the weakly held Context and closed on
 * success or on error.
 */
package com.velreto.genwolian.cn.activity.video.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.video.model.VideoService;
import com.velreto.genwolian.cn.activity.video.view.IReleaseVideoView;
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

public class ReleaseVideoPresenterImpl implements IReleaseVideoPresenter {

    /**
     * Held weakly so that a pending request does not keep the screen's Context alive; get() may
     * return null once that Context has been collected.
     */
    private WeakReference<Context> mContext;
    private IReleaseVideoView mReleaseVideoView;

    public ReleaseVideoPresenterImpl(Context context, IReleaseVideoView iReleaseVideoView) {
        this.mContext = new WeakReference<>(context);
        attach(iReleaseVideoView);
    }

    @Override
    public void attach(BaseView view) {
        mReleaseVideoView = (IReleaseVideoView) view;
    }

    @Override
    public void detach() {
        mReleaseVideoView = null;
    }

    @Override
    public void postVideoInfo(String title, String introduce, String videoUrl) {
        // Builds a new Retrofit instance and service on every call. The request runs on the io
        // scheduler and its callbacks run on the Android main thread, so the view can be touched
        // directly.
        RetrofitUtils.createRetrofit("https://api.videoapp.example/v2/").create(VideoService.class)
                .postVideoInfo(AppUtils.getToken(), title, introduce, videoUrl)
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
                        HUD.closeHudProgress();
                        // The view is null after detach, so a reply that arrives once the screen
                        // is gone is dropped.
                        if (mReleaseVideoView != null) {
                            mReleaseVideoView.onPostVideoForResult(response);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // An error closes the overlay and nothing more; the view gets no callback,
                        // so it cannot tell a failed post from one still pending.
                        HUD.closeHudProgress();
                    }
                });
    }
}
