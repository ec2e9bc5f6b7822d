/*
 * Presenter that fetches the current user's purchased tracks and hands them to an IBuyedTrackView.
 * loadBuyedTrack builds a Retrofit client, issues the request on the io scheduler and delivers the
 * result on the Android main thread, so the view callbacks may touch widgets. A success passes the
 * whole TrackModel through unchanged; a failure reaches the view as onRecyclerFailed. The context
 * passed to the constructor goes only to BaseObserver.
 */
package com.velreto.genwolian.cn.activity.track.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.activity.track.fragment.IBuyedTrackView;
import com.velreto.genwolian.cn.activity.track.model.TrackModel;
import com.velreto.genwolian.cn.activity.track.model.TrackService;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BuyedTrackPresenterCompl implements IBuyedPresenter {

    /**
     * Receives every result; it must outlive the request, since callbacks arrive asynchronously
     * after loadBuyedTrack returns.
     */
    private IBuyedTrackView mIBuyedTrackView;
    private Context mContext;


    public BuyedTrackPresenterCompl(Context mContext, IBuyedTrackView mIBuyedTrackView) {
        this.mContext = mContext;
        this.mIBuyedTrackView = mIBuyedTrackView;
    }

    @Override
    public void loadBuyedTrack() {
        // A new Retrofit client is created on each call, using the token that AppUtils returns at
        // that moment.
        RetrofitUtils.createRetrofit("https://api.example/v2/")
                .create(TrackService.class)
                .loadBuyedTrack(AppUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TrackModel>(mContext) {

                    @Override
                    protected void onSuccess(TrackModel trackModel) {
                        // The model is not checked here; an empty or error payload is the view's
                        // concern.
                        mIBuyedTrackView.loadBuyedForResult(trackModel);
                    }

                    // Both dialog hooks are empty, so no progress indicator is shown while the
                    // request runs.
                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }

                    // Any request failure, whatever its type, reaches the view only as
                    // onRecyclerFailed, with no error detail.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        mIBuyedTrackView.onRecyclerFailed();
                    }
                });
    }

    @Override
    public void loadTracksPlay() {
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/");
    }
}
