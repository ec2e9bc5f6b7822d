/*
 * Gives an IMineView two drawables chosen by the day-of-week number, and user info fetched from
 * SettingService. loadBackground runs synchronously and reports at once. loadUserInfo goes through
 * RetrofitUtils.createInterceptorRetrofit with the stored token on the io scheduler and delivers
 * on the main thread, with empty dialog hooks so no HUD appears.
 */
package com.velreto.genwolian.cn.activity.home.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.home.fragment.IMineView;
import com.velreto.genwolian.cn.activity.setting.model.SettingService;
import com.velreto.genwolian.cn.activity.setting.model.UserInfoModel;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Date;

public class MinePresenterCompl implements IMinePresenter {

    /**
     * The target of both the background result and the user-info result.
     */
    private IMineView mIMineView;
    private WeakReference<Context> mContext;

    /**
     * 构造函数传递ViewAPI实现类
     * @param mineView
     * @param context
     */
    public MinePresenterCompl(IMineView mineView, Context context){
        this.mIMineView = mineView;
        mContext = new WeakReference<Context>(context);
    }

    @Override
    public void loadBackground() {
        Date date = new Date();
        // DateUtils.getIntWeek turns the current date into the number that selects the drawables
        // below; only the values 1 to 7 are handled.
        int week = DateUtils.getIntWeek(date);
        // Both start at 0, so if the week number falls outside 1 to 7, the view receives 0 for the
        // background and for the avatar.
        int bg = 0;
        int touxiang = 0;
        // Each case pairs a background with the avatar of the same index; for example, week 3
        // yields bg_me_3 with ic_touxiang_3.
        switch (week){
            case 1:
                bg = R.drawable.bg_me_1;
                touxiang = R.drawable.ic_touxiang_1;
                break;
            case 2:
                bg = R.drawable.bg_me_2;
                touxiang = R.drawable.ic_touxiang_2;
                break;
            case 3:
                bg = R.drawable.bg_me_3;
                touxiang = R.drawable.ic_touxiang_3;
                break;
            case 4:
                bg = R.drawable.bg_me_4;
                touxiang = R.drawable.ic_touxiang_4;
                break;
            case 5:
                bg = R.drawable.bg_me_5;
                touxiang = R.drawable.ic_touxiang_5;
                break;
            case 6:
                bg = R.drawable.bg_me_6;
                touxiang = R.drawable.ic_touxiang_6;
                break;
            case 7:
                bg = R.drawable.bg_me_7;
                touxiang = R.drawable.ic_touxiang_7;
                break;
            default:
                break;
        }
        // The view is called on every path, including the default, so it must handle the 0 pair.
        mIMineView.onLoadBgForResult(bg, touxiang);
    }

    @Override
    public void loadUserInfo() {
        // The request is built with RetrofitUtils.createInterceptorRetrofit and carries the token
        // read at call time.
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/").create(SettingService.class).loadUserInfo(AppUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfoModel>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(UserInfoModel userInfoModel) {
                        // The user info goes to the view unchanged and with no attach check.
                        mIMineView.onLoadUserForResult(userInfoModel);
                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }

                    @Override
                    protected void showDialog() {

                    }
                });
    }
}
