/*
 * Drives the forgot-password screen: getCapt asks the server to text a verification code, and
 * forget validates the form and submits a reset with the new password hashed plus app and device
 * details. Both requests use the fixed base URL, are subscribed on the io scheduler and delivered
 * on the main thread, where a progress HUD wraps the call and the ForgotModel goes to the matching
 * view callback. getCapt does no validation itself, while forget returns early with a toast when
 * checkInput fails.
 */
package com.velreto.genwolian.cn.activity.register.presenter;

import android.content.Context;

import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.register.model.ForgotModel;
import com.velreto.genwolian.cn.activity.register.model.ForgotService;
import com.velreto.genwolian.cn.activity.register.view.IForgotView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.DeviceUtils;
import com.velreto.genwolian.cn.utils.Installation;
import com.velreto.genwolian.cn.utils.MD5;
import com.velreto.genwolian.cn.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ForgotPresenterCompl implements IForgotPresenter {

    private IForgotView mIForgotView;
    /**
     * Held weakly; the context is read back each time a HUD is shown or the installation id is
     * read, and get() may return null once it is collected.
     */
    private WeakReference<Context> mContext;
    public ForgotPresenterCompl(IForgotView iForgotView, Context mContext) {
        this.mIForgotView = iForgotView;
        this.mContext = new WeakReference<>(mContext);
    }

    /**
     * Sends the number as given; no format check happens here, unlike in forget.
     */
    public void getCapt(String mobile){
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(ForgotService.class)
                .getCapt(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ForgotModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        HUD.showHudProgress(mContext.get(), null);
                    }

                    @Override
                    protected void onSuccess(ForgotModel forgotModel) {
                        mIForgotView.onSmsCodeSuccess(forgotModel);
                    }

                    // Closes the HUD and shows a fixed failure toast; the view is not called on
                    // error, so it sees only successful results.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        HUD.closeHudProgress();
                        ToastUtil.showToast("获取验证码失败");
                    }
                });
    }

    @Override
    public void forget(String phone, String pwd, String conPwd, String capt) {
        if (!checkInput(phone, pwd, conPwd, capt)) return;

        // Arguments follow ForgotService.forget: mobile, hashed password, SMS code, version code
        // as a string, the literal os type, device type and OS version joined by a space, then the
        // installation id.
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(ForgotService.class)
                .forget(phone,
                        MD5.getMD5Code("gwl-" + pwd),
                        capt,
                        AppUtils.getVersionCode(SysApplication.getInstance()) + "",
                        "android",
                        DeviceUtils.getInstance().getType() + " " + DeviceUtils.getInstance().getOsver(),
                        Installation.id(mContext.get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ForgotModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        HUD.showHudProgress(mContext.get(), null);
                    }

                    @Override
                    protected void onSuccess(ForgotModel forgotModel) {
                        mIForgotView.onForgotForResult(forgotModel);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // Same fixed message for every failure; the HUD is closed here and the
                        // view is not called.
                        ToastUtil.showToast("系统繁忙，请稍候尝试");
                        HUD.closeHudProgress();
                    }
                });
    }

    /**
     * Order: phone present, phone format, SMS code present, password present, confirmation
     * present, equal, length at least 6; the first failure shows its toast and returns false. The
     * code is checked before the passwords, so a form missing both reports the code first. Length
     * is checked only after equality, so "12345" with "12345" passes the match and fails on
     * length.
     */
    private boolean checkInput(String phone, String pwd, String conPwd, String capt) {
        if(StringUtils.isNullOrEmpty(phone)){
            ToastUtil.showToast("请填写您的手机号");
            return false;
        }
        if(!DeviceUtils.isMobileNum(phone)){
            ToastUtil.showToast("请填写正确的手机号");
            return false;
        }
        if(StringUtils.isNullOrEmpty(capt)) {
            ToastUtil.showToast("请填写您收到的验证码");
            return false;
        }
        if(StringUtils.isNullOrEmpty(pwd)) {
            ToastUtil.showToast("请填写您的密码");
            return false;
        }
        if(StringUtils.isNullOrEmpty(conPwd)) {
            ToastUtil.showToast("请再次填写您的密码");
            return false;
        }
        if(!pwd.equals(conPwd)) {
            ToastUtil.showToast("两次密码不正确");
            return false;
        }
        if(pwd.length()<6) {
            ToastUtil.showToast("密码长底不能小于6位");
            return false;
        }
        return true;
    }

}
