/*
 * Loads the course list for the stored token, filtered by state and name, and on request fetches
 * Qiniu parameters for a single course. Both requests run on an IO thread and report to the
 * attached view on the main thread. detach does not cancel a request in flight; instead, the
 * callbacks skip the view once it has been cleared. The course load shows no overlay and reports
 * failures with a toast. The Qiniu fetch shows a progress overlay and reports failures only by
 * closing it.
 */
package com.velreto.genwolian.cn.activity.course.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.course.model.CourseService;
import com.velreto.genwolian.cn.activity.course.model.Curriculum;
import com.velreto.genwolian.cn.activity.course.view.IMyCourseView;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.plugin.model.PluginService;
import com.velreto.genwolian.cn.plugin.model.QiniuModel;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.ToastUtil;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class MyCoursePresenterImpl implements IMyCoursePresenter {

    private IMyCourseView iMyCourseView;

    /**
     * Held weakly so that a pending request does not keep the Activity alive; it is only used to
     * anchor the progress overlay.
     */
    private WeakReference<Context> mContext;

    public MyCoursePresenterImpl(Context context, IMyCourseView iMyCourseView) {
        mContext = new WeakReference<Context>(context);
        attach(iMyCourseView);
    }


    @Override
    public void attach(BaseView baseView) {
        iMyCourseView = (IMyCourseView) baseView;
    }

    @Override
    public void detach() {
        iMyCourseView = null;

    }

    @Override
    public void loadCourse(String state,String name) {
        CourseService courseService = RetrofitUtils.createRetrofit("https://sapi.app.example/v2/").create(CourseService.class);

        courseService.loadCourse( AppUtils.getToken(),state,name,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Curriculum>(SysApplication.getInstance()) {
                    // Both overlay hooks are empty, so a course load runs without a progress
                    // overlay.
                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void onSuccess(Curriculum curriculum) {


                        if (iMyCourseView != null) {
                            iMyCourseView.onCourseLoadInfo(curriculum);
                        }


                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // Every failure shows the same fixed busy message and leaves the view's
                        // list untouched; the view gets no error callback.
                        ToastUtil.showToast("系统繁忙，请稍候尝试");
                    }
                });


    }

    /**
     * courseList is not sent with the request. It is only carried through to the view together
     * with the returned model, so the view knows which course the parameters belong to.
     */
    @Override
    public void loadQiniuParams(Curriculum.Data.CourseList courseList) {

        PluginService pluginService = RetrofitUtils.createRetrofit("https://sapi.app.example/v2/").create(PluginService.class);

        pluginService.loadQiniuToken(AppUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QiniuModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();

                    }

                    @Override
                    protected void showDialog() {
                        if (mContext != null) {
                            // The weakly held Context may already be cleared, in which case get()
                            // passes null to the HUD.
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    protected void onSuccess(QiniuModel qiniuModel) {


                        // The overlay is closed here only when a view is still attached.
                        if (iMyCourseView != null) {
                            iMyCourseView.onLoadQiniuForResult(qiniuModel, courseList);
                            HUD.closeHudProgress();
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                        // A failure closes the overlay without notifying the view.
                        HUD.closeHudProgress();
                    }
                });





    }
}
