/*
 * Validates the entered credentials and sends them, with app and device details, to the login
 * endpoint through Retrofit and RxJava. It then passes the parsed response back to the ILoginView.
 * The request runs on the IO scheduler and results are observed on the main thread, so the view
 * callback and HUD calls happen on the UI thread. The context is held weakly and is used for the
 * progress HUD and the installation id.
 */
package com.velreto.genwolian.cn.activity.login.presenter;

import android.content.Context;
import android.widget.Toast;

import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.login.model.LoginModel;
import com.velreto.genwolian.cn.activity.login.model.LoginService;
import com.velreto.genwolian.cn.activity.login.view.ILoginView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.DeviceUtils;
import com.velreto.genwolian.cn.utils.Installation;
import com.velreto.genwolian.cn.utils.MD5;
import com.velreto.genwolian.cn.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import retrofit2.Retrofit;

public class LoginPresenterCompl implements ILoginPresenter {
    private ILoginView mILoginView;
    private LoginModel userModel;
    /**
     * Held weakly; get() returns null once the referenced context has been collected.
     */
    private WeakReference<Context> mContext = null;

    public LoginPresenterCompl(ILoginView loginView, Context mContext) {
        this.mILoginView = loginView;
        userModel = new LoginModel();
        this.mContext = new WeakReference<Context>(mContext);
    }

    @Override
    public void login(String account, String password) {
        // The checks run in order: an empty account is reported first and no request is sent, and
        // the network call is made only when both values are non-empty.
        if (StringUtils.isNullOrEmpty(account)) {
            Toast.makeText(SysApplication.getInstance(), "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isNullOrEmpty(password)) {
            Toast.makeText(SysApplication.getInstance(), "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            //网络请求
            Retrofit retrofit = RetrofitUtils.createRetrofit("https://api.example/v2/");
            LoginService mService = retrofit.create(LoginService.class);

            // The password is sent as the MD5 of a fixed prefix plus the entered text, so the
            // server side must apply the same prefix and hash for the credentials to match.
            String saltedPassword = "gwl-" + password;
            final String psd_md5 = MD5.getMD5Code(saltedPassword);

            String app_version = "" + AppUtils.getVersionCode(SysApplication.getInstance());
            String os_type = "android";
            // The device description is the device type and the OS version joined by a single
            // space.
            String os_version = "" + DeviceUtils.getInstance().getType() + " " + DeviceUtils.getInstance().getOsver();
            String device_id = Installation.id(mContext.get());

            Observable<LoginModel> mObservable = mService.login(account, psd_md5, app_version, os_type, os_version, device_id);
            mObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<LoginModel>(SysApplication.getInstance()) {
                        @Override
                        protected void onSuccess(LoginModel loginModel) {
                            mILoginView.onLoginResult(loginModel);
                        }

                        @Override
                        protected void showDialog() {
                            HUD.showHudProgress(mContext.get(), null);
                        }

                        @Override
                        protected void hideDialog() {
                            HUD.closeHudProgress();
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            ToastUtil.showToast("登录失败，系统错误");
                            HUD.closeHudProgress();
                        }
                    });
        }
    }

    @Override
    public void forgotPassword() {
        // Only navigation is delegated here; no request is made.
        mILoginView.onForgot();
    }


}
