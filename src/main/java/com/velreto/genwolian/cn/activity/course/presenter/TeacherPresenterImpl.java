/*
 * Fetches dictionary entries, specialties and teacher lists from the course service and hands each
 * result to the attached view. Every request builds its own Retrofit instance and CourseService
 * from one fixed base URL, runs on the RxJava IO scheduler and delivers on the Android main
 * thread. The view lives in a plain field that attach sets and detach clears, and each success
 * callback checks it for null, so a response arriving after detach is dropped. The context is held
 * only through a weak reference.
 */
package com.velreto.genwolian.cn.activity.course.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.course.fragmeng.ITeacher;
import com.velreto.genwolian.cn.activity.course.fragmeng.ITeacherView;
import com.velreto.genwolian.cn.activity.course.model.CourseService;
import com.velreto.genwolian.cn.activity.course.model.DictModel;
import com.velreto.genwolian.cn.activity.course.model.SpecialtyModel;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

import java.lang.ref.WeakReference;

public class TeacherPresenterImpl implements ITeacherPresenter {
    /**
     * Cast per request to ITeacherView for dictionary and specialty results and to ITeacher for
     * teacher lists, so the attached view must implement the interface of every load method it
     * triggers or the cast throws ClassCastException.
     */
    private BaseView mTeacherView;
    private WeakReference<Context> mContext;

    public TeacherPresenterImpl(Context context, BaseView view) {
        mContext = new WeakReference<Context>(context);
        // Attaches at construction, so results can reach the view without a separate attach call;
        // a later attach replaces it.
        attach(view);
    }

    @Override
    public void attach(BaseView view) {
        this.mTeacherView = view;
    }

    @Override
    public void detach() {
        // Nulling the view is what lets in-flight callbacks skip delivery; it does not dispose any
        // running request.
        this.mTeacherView = null;
    }

    @Override
    public void loadDictList(final String type) {
        Retrofit retrofit = RetrofitUtils.createRetrofit("https://service.example/v2/");
        CourseService model = retrofit.create(CourseService.class);
        // The type is captured by the callback and passed back with the result, so a view that
        // asks for several dictionary types can tell the responses apart.
        model.loadDictList(AppUtils.getToken(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DictModel>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(DictModel dictModel) {
                        // Read when the response lands on the main thread, not when the request
                        // started, so a detach in between drops the result.
                        if (mTeacherView != null) {
                            ((ITeacherView) mTeacherView).onDictList(type, dictModel);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }

                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }
                });
    }

    @Override
    public void loadSpecialty() {
        Retrofit retrofit = RetrofitUtils.createRetrofit("https://service.example/v2/");
        CourseService model = retrofit.create(CourseService.class);
        model.loadSpecialty(AppUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SpecialtyModel>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(SpecialtyModel specialtyModel) {
                        if (mTeacherView != null) {
                            ((ITeacherView) mTeacherView).onSpecialtyLoadInfo(specialtyModel);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }

                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }
                });
    }

    /**
     * Filters teachers by specialty id, name and level for the given page, which is passed through
     * unchanged.
     */
    @Override
    public void loadTeacherList(String specialtyId, String name, String level, String page) {
        Retrofit retrofit = RetrofitUtils.createRetrofit("https://service.example/v2/");
        CourseService model = retrofit.create(CourseService.class);
        // A level of "-1" is sent as null, the same as no level, so for example "-1" and
        // null ask the same query; the second argument is always null and the last is always 10.
        model.loadTeacherList(name, null, specialtyId, level == null ? null : (level.equals("-1") ? null : level), AppUtils.getToken(), page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TeacherModel>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(TeacherModel teacherModel) {
                        // Unlike the other two loads, this casts to ITeacher rather than
                        // ITeacherView.
                        if (mTeacherView != null) {
                            ((ITeacher) mTeacherView).onLoadTeacherListInfo(teacherModel);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }

                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }
                });
    }
}
