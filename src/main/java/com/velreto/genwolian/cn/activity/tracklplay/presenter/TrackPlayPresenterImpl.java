package com.velreto.genwolian.cn.activity.tracklplay.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.activity.tracklplay.view.ITrackPlayView;
import com.velreto.genwolian.cn.common.Constant;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.retrofit.DownLoadManager;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Downloads a played track into DownLoadManager.cachePath, where the player looks first, and
 * reports each play to the server. Neither answers the screen.
 */
public class TrackPlayPresenterImpl implements ITrackPlayPresenter {

    /**
     * The play count endpoint, which TrackService does not declare.
     */
    interface ClickService {
        @GET(Constant.URL.URL_TRACK_CLICK)
        Observable<BaseResponse> clickMusic(@Query("token") String token, @Query("track_id") String track_id);
    }

    /**
     * Needed only by BaseObserver.
     */
    private Context mContext;

    /**
     * The player itself reports progress to the screen, so the view is not kept; it may be null.
     */
    public TrackPlayPresenterImpl(ITrackPlayView trackPlayView, Context context) {
        this.mContext = context;
    }

    @Override
    public void downMusic(String url, String fileName) {
        // No result reaches the screen. A later play finds the file in the cache.
        DownLoadManager.downLoad(url, fileName);
    }

    @Override
    public void clickMusic(String trackId) {
        // The base URL must end in "/" for Retrofit to resolve the relative endpoint path.
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(ClickService.class)
                .clickMusic(AppUtils.getToken(), trackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(mContext) {
                    // Counted in the background: no dialog, and the answer is not shown.
                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void onSuccess(BaseResponse result) {

                    }

                    // A failed count is dropped and never retried.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }
}
