/*
 * Fetches one course's feed data from the v2 API and hands it to the detail view, with a progress
 * overlay shown while the request is pending. courseGet builds the request on each call, runs it
 * on an IO thread and delivers the callbacks on the main thread. The callbacks read the view field
 * when the response arrives, so if detach ran in between, the result is not delivered. detach does
 * not cancel a request that is already in flight.
 */
package com.velreto.genwolian.cn.activity.course.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.course.model.CourseService;
import com.velreto.genwolian.cn.activity.course.model.FeedCourseModel;
import com.velreto.genwolian.cn.activity.course.view.ICourseDetailView;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Presenter for one course's detail screen. It holds the view until detach() and reaches the
 * Context only through a weak reference, so it does not keep an Activity alive.
 */
public class CourseDetailPresenterImpl implements ICourseDetailPresenter {

    private WeakReference<Context> mContext;

    /**
     * Cleared by detach, which is why onSuccess null-checks it before use.
     */
    private ICourseDetailView mCourseDetailView;

    public CourseDetailPresenterImpl(Context context, ICourseDetailView view) {

        this.mContext = new WeakReference<Context>(context);
        mCourseDetailView = view;
        attach(view);

    }

    @Override
    public void attach(BaseView iBaseView) {
        mCourseDetailView = (ICourseDetailView) iBaseView;
    }

    @Override
    public void detach() {
        mCourseDetailView = null;
    }

    @Override
    public void courseGet(String videoId) {

        // The service is created on each call from the v2 base URL, and the token is read from
        // AppUtils at request time, so the next call uses whatever token is stored then.
        CourseService service = RetrofitUtils.createRetrofit("https://sapi.app.example/v2/").create(CourseService.class);

        service.getFeedCourse(AppUtils.getToken(), videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FeedCourseModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        // The weak reference may already be cleared, in which case get() hands
                        // null to the HUD.
                        if (mContext != null) {
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    protected void onSuccess(FeedCourseModel feedCourseModel) {
                        // The overlay is closed before the view check, so it goes away even when
                        // the screen has detached.
                        HUD.closeHudProgress();
                        if (mCourseDetailView != null) {
                            mCourseDetailView.onFeedCourseForResult(feedCourseModel);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // On error only the overlay is closed; the view is not told and keeps its
                        // previous content.
                        HUD.closeHudProgress();
                    }
                });
    }
}
