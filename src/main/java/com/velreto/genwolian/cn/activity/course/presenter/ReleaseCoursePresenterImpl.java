/*
 * Publishes a course video by posting its metadata to the v2 API, then tells the release view
 * whether the post succeeded. It subscribes with a plain RxJava Observer, so overlay handling sits
 * directly in the Observer callbacks. The overlay is shown in onSubscribe and closed on the
 * result, on an error or on completion.
 */
package com.velreto.genwolian.cn.activity.course.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.activity.course.model.CourseService;
import com.velreto.genwolian.cn.activity.course.view.IReleaseCourseView;
import com.velreto.genwolian.cn.activity.track.model.WechatModel;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ReleaseCoursePresenterImpl implements IReleaseCoursePresenter {

    private IReleaseCourseView mReleaseCourseView;
    private WeakReference<Context> mContext;

    public ReleaseCoursePresenterImpl(Context context, IReleaseCourseView releaseCourseView) {
        mContext = new WeakReference<>(context);
        attach(releaseCourseView);
    }

    @Override
    public void attach(BaseView iBaseView) {
        mReleaseCourseView = (IReleaseCourseView) iBaseView;
    }

    @Override
    public void detach() {
        mReleaseCourseView = null;
    }

    @Override
    public void postVideoInfo(int type, String musicName, String content, String videoUrl, String imagesUrl, String teacherId) {

        CourseService courseService = RetrofitUtils.createRetrofit("https://sapi.app.example/v2/").create(CourseService.class);
        // The service takes the arguments in its own order, not in the order of postVideoInfo:
        // type, videoUrl, imagesUrl, content, the literal "1", musicName, teacherId. Keep the two
        // aligned whenever either signature changes.
        courseService.uploadCourse(AppUtils.getToken(), type, videoUrl, imagesUrl, content, "1", musicName, teacherId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WechatModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mContext != null) {
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    public void onNext(WechatModel wechatModel) {

                        // The overlay closes on the result, and onComplete closes it again after
                        // the item.
                        HUD.closeHudProgress();
                        if (mReleaseCourseView != null) {
                            mReleaseCourseView.onPostVideoForResult(wechatModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reach the view through onPostVideoError, so the release screen
                        // can react to a failed post as well as a successful one.
                        HUD.closeHudProgress();
                        if (mReleaseCourseView != null) {
                            mReleaseCourseView.onPostVideoError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Also covers completion without an item, so the overlay does not stay
                        // open on that path.
                        HUD.closeHudProgress();
                    }
                });
    }
}
