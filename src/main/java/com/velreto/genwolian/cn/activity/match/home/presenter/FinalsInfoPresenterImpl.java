/*
 * Presenter for a finals entry screen: it sends add, update and fetch requests for a competition
 * entry, loads the token from loadQiniuToken, requests payment data for an order, and hands each
 * parsed response to the attached IFinalsInfoView. Each request builds its own service through
 * RetrofitUtils, subscribes on the io scheduler and is observed on the Android main thread, so
 * view callbacks run on the UI thread. The view field is the state shared by all callbacks; detach
 * sets it to null and every onSuccess checks it first, so results that arrive after detach are
 * dropped while the progress HUD is still closed.
 */
package com.velreto.genwolian.cn.activity.match.home.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.home.model.FinalsInfoModel;
import com.velreto.genwolian.cn.activity.match.home.model.MatchService;
import com.velreto.genwolian.cn.activity.match.home.view.IFinalsInfoView;
import com.velreto.genwolian.cn.activity.setting.model.QiniuModel;
import com.velreto.genwolian.cn.activity.setting.model.SettingService;
import com.velreto.genwolian.cn.activity.track.model.WechatModel;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FinalsInfoPresenterImpl implements IFinalsInfoPresenter {
    /**
     * Held weakly so a pending request does not keep the screen's Context alive; get() returns
     * null once that Context is collected, and that null is then passed on to the HUD and
     * BaseObserver.
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * Set by the constructor or attach and cleared by detach; read on the main thread by every
     * onSuccess callback.
     */
    private IFinalsInfoView finalsInfoView;

    /**
     * Stores the view directly rather than through attach, so requests can report to it right
     * after construction.
     */
    public FinalsInfoPresenterImpl(Context context, IFinalsInfoView finalsInfoView) {
        this.contextWeakReference = new WeakReference<>(context);
        this.finalsInfoView = finalsInfoView;
    }

    @Override
    public void loadQiniuToken() {
        // Unlike the entry requests, this one uses createRetrofit instead of
        // createInterceptorRetrofit and gives BaseObserver the application instance rather than
        // the weakly held screen Context.
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(SettingService.class)
                .loadQiniuToken(AppUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QiniuModel>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(QiniuModel qiniuModel) {
                        // The HUD is closed before the null check, so it is dismissed even when
                        // the view has already been detached.
                        HUD.closeHudProgress();
                        if (null != finalsInfoView) {
                            // Delivered on the main thread because observeOn moved the result
                            // there.
                            finalsInfoView.onLoadQiniuForResult(qiniuModel);
                        }
                    }

                    @Override
                    protected void showDialog() {
                        // Shows the HUD against the screen Context, which is null if the screen
                        // has already been collected.
                        HUD.showHudProgress(contextWeakReference.get(), null);
                    }

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Failures only close the HUD; the view gets no callback, so the screen
                        // receives nothing and must not wait for a result.
                        HUD.closeHudProgress();
                    }
                });
    }

    /**
     * Forwards all thirty-one form values by position to MatchService.addFinalsInfo after the
     * session token. Every parameter is a String, so keep this order in step with the service
     * method: accompanyName1 comes after accompanyGx3, not beside accompanyName2, and a swap would
     * still compile while sending values under the wrong names.
     */
    @Override
    public void addFinalsInfo(String competitionId,
                              String groupName,
                              String groupId,
                              String name,
                              String sex,
                              String nationality,
                              String guardian,
                              String tel,
                              String email,
                              String address,
                              String img,
                              String wechat,
                              String cardNo,
                              String program,
                              String tutor,
                              String tutorTel,
                              String tutorCompany,
                              String birth,
                              String accompanyCard1,
                              String accompanyCard2,
                              String accompanyCard3,
                              String accompanyName2,
                              String accompanyName3,
                              String accompanyGx1,
                              String accompanyGx2,
                              String accompanyGx3,
                              String accompanyName1,
                              String accompanyTel1,
                              String accompanyTel2,
                              String accompanyTel3,
                              String remark) {

        //创建一个新的Retrofit
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/")
                .create(MatchService.class)
                .addFinalsInfo(AppUtils.getToken(),
                        competitionId,
                        groupName,
                        groupId,
                        name,
                        sex,
                        nationality,
                        guardian,
                        tel,
                        email,
                        address,
                        img,
                        wechat,
                        cardNo,
                        program,
                        tutor,
                        tutorTel,
                        tutorCompany,
                        birth,
                        accompanyCard1,
                        accompanyCard2,
                        accompanyCard3,
                        accompanyName2,
                        accompanyName3,
                        accompanyGx1,
                        accompanyGx2,
                        accompanyGx3,
                        accompanyName1,
                        accompanyTel1,
                        accompanyTel2,
                        accompanyTel3,
                        remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FinalsInfoModel>(contextWeakReference.get()) {
                    // Forwards the saved entry to onAddFinalsInfoResult only while a view is
                    // attached.
                    @Override
                    protected void onSuccess(FinalsInfoModel finalsInfoModel) {
                        HUD.closeHudProgress();
                        if (null != finalsInfoView) {
                            finalsInfoView.onAddFinalsInfoResult(finalsInfoModel);
                        }
                    }

                    @Override
                    protected void showDialog() {
                        // Reads the weak reference again rather than reusing the observer's
                        // Context, so it sees null if the screen was collected in between.
                        HUD.showHudProgress(contextWeakReference.get(), null);
                    }

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // As with the token request, errors just close the HUD with no view
                        // callback.
                        HUD.closeHudProgress();
                    }

                });
    }

    /**
     * Takes the same field list as addFinalsInfo with the entry id inserted right after
     * competitionId; the result goes to onUpFinalsInfoResult instead.
     */
    @Override
    public void updateFinalsInfo(
            String competitionId,
            String id,
            String groupName,
            String groupId,
            String name,
            String sex,
            String nationality,
            String guardian,
            String tel,
            String email,
            String address,
            String img,
            String wechat,
            String cardNo,
            String program,
            String tutor,
            String tutorTel,
            String tutorCompany,
            String birth,
            String accompanyCard1,
            String accompanyCard2,
            String accompanyCard3,
            String accompanyName2,
            String accompanyName3,
            String accompanyGx1,
            String accompanyGx2,
            String accompanyGx3,
            String accompanyName1,
            String accompanyTel1,
            String accompanyTel2,
            String accompanyTel3,
            String remark) {
        // Token first, then all thirty-two values in parameter order; moving one value here shifts
        // every later field sent on the request.
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/")
                .create(MatchService.class)
                .updateFinalsInfo(AppUtils.getToken(), competitionId, id, groupName, groupId, name, sex,
                        nationality, guardian, tel, email, address, img, wechat, cardNo, program, tutor, tutorTel,
                        tutorCompany, birth, accompanyCard1, accompanyCard2, accompanyCard3, accompanyName2,
                        accompanyName3, accompanyGx1, accompanyGx2, accompanyGx3, accompanyName1, accompanyTel1,
                        accompanyTel2, accompanyTel3, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FinalsInfoModel>(contextWeakReference.get()) {
                    @Override
                    protected void onSuccess(FinalsInfoModel finalsInfoModel) {
                        HUD.closeHudProgress();
                        if (null != finalsInfoView) {
                            finalsInfoView.onUpFinalsInfoResult(finalsInfoModel);
                        }
                    }

                    @Override
                    protected void showDialog() {
                        HUD.showHudProgress(contextWeakReference.get(), null);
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

    /**
     * Fetches the entry stored for the given competition id; the view receives it through
     * onGetFinalsInfoResult.
     */
    @Override
    public void getFinalsInfoToCid(String competitionId) {
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/")
                .create(MatchService.class)
                .getFinalsInfoToCid(AppUtils.getToken(), competitionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FinalsInfoModel>(contextWeakReference.get()) {
                    @Override
                    protected void onSuccess(FinalsInfoModel finalsInfoModel) {
                        HUD.closeHudProgress();
                        if (null != finalsInfoView) {
                            // Skipped after detach, though the HUD above has already been closed.
                            finalsInfoView.onGetFinalsInfoResult(finalsInfoModel);
                        }

                    }

                    @Override
                    protected void showDialog() {
                        HUD.showHudProgress(contextWeakReference.get(), null);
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
    public void loadWechatFinalsPay(String Orderid) {
        // Requests payment data for an existing order id; like loadQiniuToken it uses
        // createRetrofit, but it passes the screen Context to BaseObserver.
        RetrofitUtils.createRetrofit("https://api.example/v2/")
                .create(MatchService.class)
                .loadWechatFinalsPay(AppUtils.getToken(), Orderid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WechatModel>(contextWeakReference.get()) {
                    @Override
                    protected void onSuccess(WechatModel wechatModel) {
                        HUD.closeHudProgress();
                        if (null != finalsInfoView) {
                            // Hands the payment model to onLoadWechatResult for the attached view.
                            finalsInfoView.onLoadWechatResult(wechatModel);
                        }
                    }

                    @Override
                    protected void showDialog() {
                        HUD.showHudProgress(contextWeakReference.get(), null);
                    }

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // The only failure in this presenter the user is told about: a toast
                        // meaning payment failed, shown before the HUD closes.
                        ToastUtil.showToast("支付失败");
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    public void attach(BaseView baseView) {
        // The cast throws ClassCastException if the view passed in does not implement
        // IFinalsInfoView.
        finalsInfoView = (IFinalsInfoView) baseView;
    }

    @Override
    public void detach() {
        // Only clears the view; requests already in flight are not cancelled, since no Disposable
        // is kept, and their callbacks skip the view through the null checks.
        finalsInfoView = null;
    }
}
