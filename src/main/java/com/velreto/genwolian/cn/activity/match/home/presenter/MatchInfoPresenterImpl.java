/*
 * Presenter that fetches one signup record by competition id and record id and hands it to the
 * attached IMatchInfoView; the call runs on the io scheduler, delivers on the main thread, and
 * shows the progress HUD only while a view is attached. detach clears the view, after which
 * results are dropped.
 */
package com.velreto.genwolian.cn.activity.match.home.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.activity.match.home.model.MatchService;
import com.velreto.genwolian.cn.activity.match.home.model.SignupModel;
import com.velreto.genwolian.cn.activity.match.home.view.IMatchInfoView;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class MatchInfoPresenterImpl implements IMatchInfoPresenter {
    private IMatchInfoView matchInfoView;
    /**
     * Held weakly so the pending request does not keep the screen alive; it supplies both the
     * BaseObserver Context and the HUD Context.
     */
    private WeakReference<Context> mContext;

    public MatchInfoPresenterImpl(Context context, IMatchInfoView matchInfoView) {
        this.mContext = new WeakReference<>(context);
        // Goes through attach, so the same cast applies as for later re-attachment.
        attach(matchInfoView);
    }

    @Override
    public void signupGet(String competitionId, String id) {
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/")
                .create(MatchService.class)
                .signupGet(AppUtils.getToken(), competitionId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SignupModel>(mContext.get()) {
                    @Override
                    protected void onSuccess(SignupModel signupModel) {
                        // The HUD is not closed here; that is left to hideDialog and onError.
                        if (null != matchInfoView) {
                            matchInfoView.onSignupForResult(signupModel);
                        }
                    }

                    @Override
                    protected void showDialog() {
                        if (null != matchInfoView) {
                            HUD.showHudProgress(mContext.get(), null);
                        }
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
    public void attach(BaseView baseView) {
        // Throws ClassCastException if the view is not an IMatchInfoView.
        this.matchInfoView = (IMatchInfoView) baseView;
    }

    @Override
    public void detach() {
        this.matchInfoView = null;
    }
}
