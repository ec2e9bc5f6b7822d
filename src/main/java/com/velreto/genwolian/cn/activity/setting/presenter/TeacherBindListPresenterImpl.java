/*
 * Sends the bound-teacher list and unbind requests with the current token and turns a list entry
 * into a Teacher for the view. Each request runs on the io scheduler and calls back on the Android
 * main thread. The constructor attaches the view and detach() clears it; the weakly held context
 * is used only to show the progress HUD. Each request builds its own Retrofit instance from the
 * same base URL.
 */
package com.velreto.genwolian.cn.activity.setting.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel.Data.Teacher;
import com.velreto.genwolian.cn.activity.setting.model.SettingService;
import com.velreto.genwolian.cn.activity.setting.model.TeacherModel;
import com.velreto.genwolian.cn.activity.setting.view.ITeacherBindListView;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.ToastUtil;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import retrofit2.Retrofit;

/**
 * Presenter for the bound-teacher list screen; it calls the view only while one is attached, so
 * callbacks arriving after detach() are dropped.
 */
public class TeacherBindListPresenterImpl implements ITeacherBindListPresenter {
    /**
     * Set by attach(), which the constructor calls, and cleared by detach(); every callback
     * null-checks it because a response can arrive after the screen is gone.
     */
    private ITeacherBindListView mITeacherBindListView;
    /**
     * Weak so that a pending request does not keep the Activity alive; get() returns null once the
     * Activity has been collected.
     */
    private WeakReference<Context> mContext;

    public TeacherBindListPresenterImpl(Context context, ITeacherBindListView iTeacherBindListView) {
        mContext = new WeakReference<>(context);
        attach(iTeacherBindListView);
    }

    @Override
    public void attach(BaseView baseView) {
        mITeacherBindListView = (ITeacherBindListView) baseView;
    }

    @Override
    public void detach() {
        mITeacherBindListView = null;
    }

    @Override
    public void getBindTeacher(String status) {
        // A fresh Retrofit instance is built on every call, and the token from AppUtils is sent
        // with the caller's status filter.
        Retrofit retrofit = RetrofitUtils.createRetrofit("https://api.example/v2/");
        retrofit.create(SettingService.class).getBindTeacher(AppUtils.getToken(), status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TeacherModel>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(TeacherModel teacher) {
                        // The HUD is closed here as well as in hideDialog, so it is gone before
                        // the view handles the list.
                        HUD.closeHudProgress();
                        if (null != mITeacherBindListView) {
                            mITeacherBindListView.onGetTeacherInfo(teacher);
                        }
                    }

                    @Override
                    protected void showDialog() {
                        // mContext is never null after construction, so only the attached-view
                        // check can stop the HUD from showing.
                        if (null != mITeacherBindListView && null != mContext) {
                            HUD.showHudProgress(mContext.get(),null);
                        }
                    }

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Any failure shows one fixed busy-please-retry toast instead of the error
                        // detail, and the view gets no callback.
                        ToastUtil.showToast("系统繁忙，请稍候尝试");
                    }

                });
    }


    @Override
    public void paramsToTeacher(TeacherModel.Data userData) {
        // Copies 16 fields of the list entry into a course-model Teacher, and any Teacher field
        // not set here keeps its default. The copy goes to the view at once, with no request.
        Teacher item = new Teacher();
        item.setId(userData.getId());
        item.setName(userData.getName());
        item.setType(userData.getType());
        item.setSchool(userData.getSchool());
        item.setLevel(userData.getLevel());
        item.setLevel_label(userData.getLevel_label());
        item.setMobile(userData.getMobile());
        item.setBirthday(userData.getBirthday());
        item.setGender(userData.getGender());
        item.setCity_name(userData.getCity_name());
        item.setSpecialty_name(userData.getSpecialty_name());
        item.setCourse_price(userData.getCourse_price());
        item.setProvince_name(userData.getProvince_name());
        item.setCourse_min_num(userData.getCourse_min_num());
        item.setPicture(userData.getPicture());
        item.setRemark(userData.getRemark());
        if (null != mITeacherBindListView)
            mITeacherBindListView.onParamsToTeacher(item);
    }

    @Override
    public void unBindTeacher(String teacherId) {
        Retrofit retrofit = RetrofitUtils.createRetrofit("https://api.example/v2/");
        // Uses the same setup as getBindTeacher but sends only the teacher id with the token, and
        // passes the raw BaseResponse to the view without checking its status.
        retrofit.create(SettingService.class).unBindTeacher(AppUtils.getToken(),teacherId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        HUD.closeHudProgress();
                        if (null != mITeacherBindListView) {
                            mITeacherBindListView.onUnbindTeacher(baseResponse);
                        }
                    }

                    @Override
                    protected void showDialog() {
                        if (null != mITeacherBindListView && null != mContext) {
                            // Uses the same gating as getBindTeacher, so no HUD appears once the
                            // view is detached.
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }
}
