/*
 * Loads one page of the clip-video list for an attached ITidbitVideoView. The request runs on the
 * io scheduler and its result comes back on the main thread. It goes to onTidbitVideoForResult on
 * success or to onRecyclerFailed on failure, and no progress dialog is shown. detach clears the
 * view, and the null checks then drop late responses.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.auxiliary.model.TidbitVideoListModel;
import com.velreto.genwolian.cn.activity.match.auxiliary.model.TidbitVideoService;
import com.velreto.genwolian.cn.activity.match.auxiliary.view.ITidbitVideoView;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class TidbitVideoPresenterImpl implements ITidbitVideoPresenter {

    private ITidbitVideoView tidbitVideoView;
    private WeakReference<Context> mContext;

    public TidbitVideoPresenterImpl(Context context, ITidbitVideoView tidbitVideoView) {
        this.mContext = new WeakReference<Context>(context);
        attach(tidbitVideoView);
    }

    @Override
    public void attach(BaseView view) {
        // Any other view type is ignored, leaving the field null so every result is dropped.
        if (view instanceof ITidbitVideoView) {
            this.tidbitVideoView = (ITidbitVideoView) view;
        }
    }

    @Override
    public void detach() {
        // Does not cancel a request in flight; the null checks discard its result.
        this.tidbitVideoView = null;
    }

    @Override
    public void loadTidbitVideoList(String page) {
        // A new Retrofit client is built for every page, with the token read from AppUtils at call
        // time.
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/").create(TidbitVideoService.class)
                .loadTidbitVideoList(AppUtils.getToken(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TidbitVideoListModel>(SysApplication.getInstance()) {
                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void onSuccess(TidbitVideoListModel result) {
                        // Results reach the view only while it is attached.
                        if (tidbitVideoView != null) {
                            tidbitVideoView.onTidbitVideoForResult(result);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        if (tidbitVideoView != null) {
                            tidbitVideoView.onRecyclerFailed();
                        }
                    }
                });
    }
}
