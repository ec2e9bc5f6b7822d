/*
 * Backs a campus video page. It loads related videos, posts focus requests and fetches a bitmap,
 * and passes each result to the attached IVideoCampusView on the main thread. Every request builds
 * its own Retrofit service and checks the view field first, because detach sets it to null. The
 * weakly held Context is used only to show the HUD overlay; loadVideoInfo and loadBitmap show and
 * close it, while loadFocus shows nothing.
 */
package com.velreto.genwolian.cn.activity.video.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.video.model.FocusModel;
import com.velreto.genwolian.cn.activity.video.model.RelatedModel;
import com.velreto.genwolian.cn.activity.video.model.VideoModel;
import com.velreto.genwolian.cn.activity.video.model.VideoService;
import com.velreto.genwolian.cn.activity.video.view.IVideoCampusView;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class VideoCampusPresenterImpl implements IVideoCampusPresenter {
    private WeakReference<Context> mContext;
    /**
     * Set by the constructor through attach, and null after detach.
     */
    private IVideoCampusView mIVideoView;

    public VideoCampusPresenterImpl(Context context, IVideoCampusView iVideoView) {
        this.mContext = new WeakReference<>(context);
        attach(iVideoView);
    }

    @Override
    public void attach(BaseView view) {
        mIVideoView = (IVideoCampusView) view;
    }

    @Override
    public void detach() {
        mIVideoView = null;
    }

    @Override
    public void loadVideoInfo(String id) {
        VideoService videoService = RetrofitUtils.createRetrofit("https://api.videoapp.example/v2/")
                .create(VideoService.class);
        // Merges the detail request and the related-video request into one stream. Both run at the
        // same time, and the single observer sees each response as it arrives, in no fixed order.
        Observable.merge(
                videoService.loadVideoInfo(AppUtils.getToken(), id),
                videoService.loadCampusRelateInfo(AppUtils.getToken(), id))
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
                        // Detail responses stop here without reaching the view; only a
                        // RelatedModel is forwarded.
                        if (response instanceof VideoModel) {
                            return;
                        }
                        if (response instanceof RelatedModel && mIVideoView != null) {
                            mIVideoView.onLoadRelatedModelInfo((RelatedModel) response);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Under merge, an error from either request ends the whole stream, so the
                        // other request's reply may never be delivered.
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    public void loadFocus(String id) {
        // Uses the campus focus endpoint. The dialog hooks and the error handler are empty, so no
        // overlay appears and failures pass silently.
        RetrofitUtils.createRetrofit("https://api.videoapp.example/v2/")
                .create(VideoService.class)
                .loadCampusFocus(AppUtils.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FocusModel>(SysApplication.getInstance()) {

                    @Override
                    protected void onSuccess(FocusModel focusModel) {
                        if (mIVideoView != null) {
                            mIVideoView.onFocus(focusModel);
                        }
                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }

                    @Override
                    protected void showDialog() {

                    }
                });
    }

    @Override
    public void loadBitmap(final String url, final int type) {

        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                // Glide's get() blocks until the 200x200 center-cropped bitmap is ready, which is
                // why the work is subscribed on the io scheduler and not on the main thread.
                Bitmap bitmap = Glide.with(SysApplication.getInstance())
                        .load(url)
                        .asBitmap()
                        .centerCrop()
                        .into(200, 200)
                        .get();
                // One bitmap is emitted and the source never completes. If get() throws,
                // Observable.create routes the exception to onError.
                e.onNext(bitmap);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // onSubscribe runs on the thread that called loadBitmap, before the load
                        // begins, so the overlay appears straight away.
                        if (mContext != null) {
                            HUD.showHudProgress(mContext.get(), null);
                        }

                    }

                    @Override
                    public void onNext(Bitmap value) {
                        HUD.closeHudProgress();
                        if (mIVideoView != null) {
                            // The type value comes back unchanged so the view can tell which image
                            // request this bitmap answers.
                            mIVideoView.loadBitmapByUrl(value, type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HUD.closeHudProgress();
                    }

                    @Override
                    public void onComplete() {
                        HUD.closeHudProgress();
                    }
                });
    }

}
