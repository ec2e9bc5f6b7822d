/*
 * Validates an old, new and confirmation password and, if they pass, sends a password-change
 * request with the current token and both passwords hashed. The request runs on the io scheduler
 * and its callbacks on the Android main thread, where a progress HUD is shown and closed and the
 * parsed ForgotModel is handed to the view. A failed check stops before any network call and only
 * shows a toast.
 */
package com.velreto.genwolian.cn.activity.register.presenter;

import android.content.Context;

import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.register.model.ForgotModel;
import com.velreto.genwolian.cn.activity.register.model.ForgotService;
import com.velreto.genwolian.cn.activity.register.view.IAmendView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.MD5;
import com.velreto.genwolian.cn.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class AmendPresenterCompl implements IAmendPresenter {

    /**
     * Receives the server result; held strongly for as long as the presenter lives.
     */
    private IAmendView mIAmendView;
    /**
     * Held weakly so the presenter does not keep the context alive; get() may return null once it
     * has been collected.
     */
    private WeakReference<Context> mContext;

    public AmendPresenterCompl(IAmendView mIAmendView, Context mContext) {
        this.mIAmendView = mIAmendView;
        this.mContext = new WeakReference<>(mContext);
    }

    @Override
    public void amend(String oldPswd,String newPswd, String conPswd) {
        // checkInput shows its own toast on failure, so nothing more is reported here.
        if (!checkInput(oldPswd,newPswd, conPswd)) return;

        // Both passwords are hashed as MD5 of "gwl-" plus the raw text, the same form forget and
        // register send, so a password set there as "abc123" is matched here as MD5("gwl-abc123").
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(ForgotService.class)
                .amend(AppUtils.getToken(),
                        MD5.getMD5Code("gwl-" + oldPswd),
                        MD5.getMD5Code("gwl-" + newPswd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ForgotModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        if(mContext!=null){
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    protected void onSuccess(ForgotModel forgotModel) {
                        mIAmendView.onAmendForResult(forgotModel);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // The message is the same whatever the error; the HUD is closed here as
                        // well, and the view is not called on failure.
                        ToastUtil.showToast("系统繁忙，请稍候尝试");
                        HUD.closeHudProgress();
                    }
                });

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears: old
     * present, new present, confirmation present, new equals confirmation, then length at least 6.
     * For example, a new password "abc12" with a matching confirmation fails only at the length
     * check. The old password's length is not checked.
     */
    private boolean checkInput(String oldPswd,String newPsw, String conPsw) {
        if(StringUtils.isNullOrEmpty(oldPswd)){
            ToastUtil.showToast("请输入旧密码");
            return false;
        }
        if(StringUtils.isNullOrEmpty(newPsw)){
            ToastUtil.showToast("请填写您新的密码");
            return false;
        }
        if(StringUtils.isNullOrEmpty(conPsw)) {
            ToastUtil.showToast("请再次填写您的密码");
            return false;
        }
        if(!newPsw.equals(conPsw)) {
            ToastUtil.showToast("两次密码不正确");
            return false;
        }
        if(newPsw.length()<6) {
            ToastUtil.showToast("密码长底不能小于6位");
            return false;
        }
        return true;
    }
}
