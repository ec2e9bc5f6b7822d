/*
 * Fetches ad and media data for an IFindView. loadAdplay requests ads by type through
 * RetrofitUtils.createInterceptorRetrofit without a token or a HUD, hands the result to the view
 * and stores it as JSON in preferences. loadMediaList requests one page of media with the stored
 * token, then reports either the model or an error callback to the view. Both requests run on the
 * io scheduler and deliver on the main thread.
 */
package com.velreto.genwolian.cn.activity.home.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.home.fragment.IFindView;
import com.velreto.genwolian.cn.activity.home.model.AdplayModel;
import com.velreto.genwolian.cn.activity.home.model.MainService;
import com.velreto.genwolian.cn.activity.home.model.MediaModel;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.JsonUtil;
import com.velreto.genwolian.cn.utils.PreferenceHelper;
import com.velreto.genwolian.cn.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FindPresenterCompl implements IFindPresenter {

    /**
     * The target of every callback in this presenter; it is held strongly for the life of the
     * presenter.
     */
    private IFindView mIFindView;
    private WeakReference<Context> mContext;

    /**
     * 构造函数传递ViewAPI实现类
     * @param findView
     * @param context
     */
    public FindPresenterCompl(IFindView findView, Context context){
        this.mIFindView = findView;
        mContext = new WeakReference<Context>(context);
    }

    @Override
    public void loadAdplay(String type) {
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/").create(MainService.class).loadAdplay(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AdplayModel>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(AdplayModel adplayModel) {
                        // The view is updated before the model is cached, so it shows fresh ads
                        // even if serialising or storing then fails.
                        mIFindView.onLoadAdplayResult(adplayModel);
                        String json = JsonUtil.objectToJson(adplayModel);
                        // Each successful load overwrites the JSON stored under the "AdplayModel"
                        // key, and a failed load leaves the previously stored copy untouched.
                        PreferenceHelper.setPreference(SysApplication.getInstance(), "AdplayModel", json);
                    }

                    // The empty dialog hooks keep the ad request silent, with no HUD opened or
                    // closed.
                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // An ad failure shows only a fixed error toast; the view is not told.
                        ToastUtil.showToast("系统异常");
                    }
                });
    }

    @Override
    public void loadMediaList(String page, String per_page) {
        // page and per_page are passed to the service as strings, unchanged, together with the
        // current token.
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(MainService.class).loadMedia(AppUtils.getToken(),page,per_page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MediaModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void onSuccess(MediaModel mediaModel) {
                        mIFindView.onLoadMediaInfo(mediaModel);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // A media failure is reported to the view instead of a toast, and the view
                        // decides how to present it.
                        mIFindView.onErrorMediaInfo();
                    }
                });
    }
}
