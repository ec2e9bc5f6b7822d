/*
 * Fetches the data behind the video detail screen and hands each result to an IVideoView on the
 * main thread. Network work runs on the io scheduler through a VideoService built on each call. A
 * progress HUD, shown against the weakly held context, covers the merged detail request and the
 * thumbnail download. loadFocus sends a single request with no HUD, and loadBitmap downloads a
 * small cropped bitmap that the view later uses.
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
import com.velreto.genwolian.cn.activity.video.view.IVideoView;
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

public class VideoPresenterImpl implements IVideoPresenter {
    private IVideoView mIVideoView;
    /**
     * Weak so the presenter does not keep the screen's context alive; it is read only to show the
     * HUD.
     */
    private WeakReference<Context> mContext;

    public VideoPresenterImpl(Context context, IVideoView view) {
        mContext = new WeakReference<>(context);
        mIVideoView = view;
    }

    @Override
    public void loadVideoInfo(String id) {
        VideoService videoService = RetrofitUtils.createRetrofit("https://api.video.example/v2/").create(VideoService.class);
        Observable<VideoModel> observable1 = videoService.loadVideoInfo(AppUtils.getToken(), id);
        Observable<RelatedModel> observable2 = videoService.loadRelateInfo(AppUtils.getToken(), id);
        // merge subscribes to both requests at once and emits each response as it arrives, so the
        // view may receive related videos before the video itself.
        Observable.merge(observable1, observable2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        // The merged stream is handled as BaseResponse, so the concrete type
                        // decides which view callback receives it; any other subtype is ignored.
                        if (response instanceof VideoModel) {
                            mIVideoView.onLoadVideoInfo((VideoModel) response);
                        } else if (response instanceof RelatedModel) {
                            mIVideoView.onLoadRelatedModelInfo((RelatedModel) response);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {
                        // Only the HUD is closed here; the view gets no callback for a failed
                        // request.
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        if (mContext != null) {
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    public void loadFocus(String id) {
        VideoService videoService = RetrofitUtils.createRetrofit("https://api.video.example/v2/").create(VideoService.class);
        // Same service setup as loadVideoInfo, but the dialog and error hooks are empty, so a
        // request error is absorbed and only a completed FocusModel, whatever its status, reaches
        // onFocus.
        videoService.loadFocus(AppUtils.getToken(), id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FocusModel>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(FocusModel focusModel) {
                        mIVideoView.onFocus(focusModel);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {

                    }

                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }
                });
    }

    @Override
    public void loadBitmap(String url, int type) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                // Glide's get() blocks until the bitmap is ready, which is why this body must run
                // on the io scheduler set below rather than on the main thread.
                Bitmap bitmap = Glide.with(SysApplication.getInstance())
                        .load(url)
                        .asBitmap()
                        .centerCrop()//这个是设置图片显示方式
                        .into(200, 200)
                        .get();
                // One value is emitted; if get() throws, Observable.create passes the exception to
                // onError.
                e.onNext(bitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs at subscription, before the download starts, so the HUD covers the
                        // whole fetch.
                        if (mContext != null) {
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The emitter never signals completion, so this is where the HUD closes on
                        // success; type is passed through unchanged so the view knows which
                        // request it answers.
                        HUD.closeHudProgress();
                        mIVideoView.loadBitmapByUrl(bitmap, type);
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
