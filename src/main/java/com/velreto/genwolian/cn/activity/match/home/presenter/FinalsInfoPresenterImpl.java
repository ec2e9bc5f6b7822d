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
    private WeakReference<Context> contextWeakReference;

    private IFinalsInfoView finalsInfoView;

    public FinalsInfoPresenterImpl(Context context, IFinalsInfoView finalsInfoView) {
        this.contextWeakReference = new WeakReference<>(context);
        this.finalsInfoView = finalsInfoView;
    }

    @Override
    public void loadQiniuToken() {
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(SettingService.class)
                .loadQiniuToken(AppUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QiniuModel>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(QiniuModel qiniuModel) {
                        HUD.closeHudProgress();
                        if (null != finalsInfoView) {
                            finalsInfoView.onLoadQiniuForResult(qiniuModel);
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
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    public void addFinalsInfo(String mid,
                              String sex,
                              String unit,
                              String name,
                              String personal_photo_img,
                              String personal_photo_hash,
                              String position,
                              String id_img,
                              String id_hash,
                              String photo_img,
                              String photo_hash,
                              String student_img,
                              String student_hash,
                              String status,
                              String age,
                              String phone,
                              String team,
                              String province,
                              String city,
                              String district,
                              String age_group,
                              String match_group,
                              String area,
                              String match_id,
                              String who_pay,
                              String content1,
                              String content2,
                              String content3,
                              String content4,
                              String coach_info,
                              String loincloth) {

        //创建一个新的Retrofit
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/")
                .create(MatchService.class)
                .addFinalsInfo(AppUtils.getToken(),
                        mid,
                        sex,
                        unit,
                        name,
                        personal_photo_img,
                        personal_photo_hash,
                        position,
                        id_img,
                        id_hash,
                        photo_img,
                        photo_hash,
                        student_img,
                        student_hash,
                        status,
                        age,
                        phone,
                        team,
                        province,
                        city,
                        district,
                        age_group,
                        match_group,
                        area,
                        match_id,
                        who_pay,
                        content1,
                        content2,
                        content3,
                        content4,
                        coach_info,
                        loincloth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FinalsInfoModel>(contextWeakReference.get()) {
                    @Override
                    protected void onSuccess(FinalsInfoModel finalsInfoModel) {
                        HUD.closeHudProgress();
                        if (null != finalsInfoView) {
                            finalsInfoView.onAddFinalsInfoResult(finalsInfoModel);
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
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        HUD.closeHudProgress();
                    }

                });
    }

    @Override
    public void updateFinalsInfo(
            String olid,
            String mid,
            String sex,
            String unit,
            String name,
            String personal_photo_img,
            String personal_photo_hash,
            String position,
            String id_img,
            String id_hash,
            String photo_img,
            String photo_hash,
            String student_img,
            String student_hash,
            String status,
            String age,
            String phone,
            String team,
            String province,
            String city,
            String district,
            String age_group,
            String match_group,
            String area,
            String match_id,
            String who_pay,
            String content1,
            String content2,
            String content3,
            String content4,
            String coach_info,
            String loincloth) {
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/")
                .create(MatchService.class)
                .updateFinalsInfo(AppUtils.getToken(), olid, mid, sex, unit, name, personal_photo_img,
                        personal_photo_hash, position, id_img, id_hash, photo_img, photo_hash, student_img,
                        student_hash, status, age, phone, team, province, city, district, age_group, match_group, area,
                        match_id, who_pay, content1, content2, content3, content4, coach_info, loincloth)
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
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    public void getFinalsInfoToCid(String cid) {
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/")
                .create(MatchService.class)
                .getFinalsInfoToCid(AppUtils.getToken(), cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FinalsInfoModel>(contextWeakReference.get()) {
                    @Override
                    protected void onSuccess(FinalsInfoModel finalsInfoModel) {
                        HUD.closeHudProgress();
                        if (null != finalsInfoView) {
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
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    public void loadWecatFinalsPay(String Orderid) {
        RetrofitUtils.createRetrofit("https://api.example/v2/")
                .create(MatchService.class)
                .loadWecatFinalsPay(AppUtils.getToken(), Orderid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WechatModel>(contextWeakReference.get()) {
                    @Override
                    protected void onSuccess(WechatModel wechatModel) {
                        HUD.closeHudProgress();
                        if (null != finalsInfoView) {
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
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        ToastUtil.showToast("支付失败");
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    public void attach(BaseView baseView) {
        finalsInfoView = (IFinalsInfoView) baseView;
    }

    @Override
    public void distach() {
        finalsInfoView = null;
    }
}
