/*
 * Presenter for a highlight video screen: it lists the clips for a competition entry, saves,
 * submits and deletes clips, and loads the user profile, passing each response to the attached
 * IJoinVideoView. Each call builds its own Retrofit service, subscribes on the io scheduler and
 * observes on the main thread. The view field is the shared mutable state; attach and detach set
 * and clear it, and every success path checks it for null before calling back. Error handling
 * differs per call: the list shows a toast, profile loading ignores errors, and the rest only
 * close the progress HUD.
 */
package com.velreto.genwolian.cn.activity.match.home.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.home.model.MatchService;
import com.velreto.genwolian.cn.activity.match.home.model.VideoCollectListModel;
import com.velreto.genwolian.cn.activity.match.home.view.IJoinVideoView;
import com.velreto.genwolian.cn.activity.setting.model.SettingService;
import com.velreto.genwolian.cn.activity.setting.model.UserInfoModel;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.plugin.model.PluginService;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.ToastUtil;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class JoinVideoPresenterImpl implements IJoinVideoPresenter {
    /**
     * Set by attach in the constructor and cleared by detach; callbacks read it on the main thread
     * and skip the view when it is null.
     */
    private IJoinVideoView mIJoinVideoView;
    /**
     * Held weakly so pending requests do not keep the screen alive; get() returns null after the
     * Context is collected.
     */
    private WeakReference<Context> mContext;

    /**
     * Routes the view through attach so the cast in attach applies from the start.
     */
    public JoinVideoPresenterImpl(Context context, IJoinVideoView iJoinVideoView) {
        this.mContext = new WeakReference<Context>(context);
        attach(iJoinVideoView);
    }

    @Override
    public void attach(BaseView baseView) {
        // Throws ClassCastException when the view is not an IJoinVideoView.
        this.mIJoinVideoView = (IJoinVideoView) baseView;
    }

    @Override
    public void detach() {
        this.mIJoinVideoView = null;
    }

    /**
     * Unlike the other calls this uses a plain RxJava Observer, so no HUD is shown and no
     * BaseObserver handling runs; each emitted list goes straight to onVideoListForResult.
     */
    @Override
    public void videoCollectList(String competitionId, String signupId) {
        RetrofitUtils.createRetrofit("https://api.example/v2/")
                .create(MatchService.class)
                .getVideoCollectList(AppUtils.getToken(), competitionId, signupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoCollectListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VideoCollectListModel baseResponseModel) {
                        if (null != mIJoinVideoView) {
                            mIJoinVideoView.onVideoListForResult(baseResponseModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows a generic system-busy toast; the view itself is not
                        // told.
                        ToastUtil.showToast("系统繁忙，请稍候尝试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void submitVideo(String id) {
        // Uses createInterceptorRetrofit and the application instance for BaseObserver; the screen
        // Context is used only for the HUD.
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/")
                .create(MatchService.class)
                .submitVideo(AppUtils.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponseModel) {
                        // onSuccess does not close the HUD itself; closing is left to hideDialog
                        // and onError.
                        if (null != mIJoinVideoView) {
                            mIJoinVideoView.onSubmitForResult(baseResponseModel);
                        }
                    }

                    @Override
                    protected void showDialog() {
                        // The HUD is skipped when no view is attached, so a detached screen gets
                        // no progress dialog.
                        if (null != mIJoinVideoView)
                            HUD.showHudProgress(mContext.get(), null);
                    }

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    public void deleteVideo(String id) {
        // Same flow as submitVideo against videoCollectDelete; the outcome is reported through
        // onDeleteForResult.
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/")
                .create(MatchService.class)
                .videoCollectDelete(AppUtils.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponseModel) {
                        if (null != mIJoinVideoView) {
                            mIJoinVideoView.onDeleteForResult(baseResponseModel);
                        }
                    }

                    @Override
                    protected void showDialog() {
                        if (null != mIJoinVideoView)
                            HUD.showHudProgress(mContext.get(), null);
                    }

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    public void getUserInfo() {
        // Runs silently: the HUD hooks and onError are empty, so a failed profile load leaves the
        // view without any callback or message.
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/")
                .create(SettingService.class)
                .loadUserInfo(AppUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfoModel>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(UserInfoModel baseResponseModel) {
                        if (null != mIJoinVideoView) {
                            mIJoinVideoView.onUserInfoGet(baseResponseModel);
                        }
                    }

                    @Override
                    protected void showDialog() {
                    }

                    @Override
                    protected void hideDialog() {
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                    }
                });
    }

    @Override
    public void saveVideo(String id, String competitionId, String signupId, String url, String title) {
        // Posts the clip id, competition id, signup id, url and title to PluginService with the
        // session token, using createRetrofit rather than the interceptor variant.
        RetrofitUtils.createRetrofit("https://api.example/v2/")
                .create(PluginService.class)
                .saveVideo(AppUtils.getToken(), id, competitionId, signupId, url, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponseModel) {
                        if (null != mIJoinVideoView) {
                            mIJoinVideoView.onSaveVideoResponse(baseResponseModel);
                            // The HUD is closed only inside the null check, after the view
                            // callback; when detached, this path leaves closing to hideDialog.
                            HUD.closeHudProgress();
                        }
                    }

                    @Override
                    protected void showDialog() {
                        // mContext is assigned in the constructor; the Context from get() may
                        // still be null.
                        if (null != mContext)
                            HUD.showHudProgress(mContext.get(), null);
                    }

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        HUD.closeHudProgress();
                    }
                });
    }
}
