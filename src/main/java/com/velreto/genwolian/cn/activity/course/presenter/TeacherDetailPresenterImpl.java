/*
 * Loads a teacher's related videos and the teacher's profile as two independent requests, and
 * delivers each result to the detail view. Both requests follow one pattern. The token is read at
 * request time, the request runs on an IO thread and the callbacks run on the main thread. A
 * progress overlay is shown and then closed, and the view is skipped when detach has cleared it.
 * convert reshapes the profile response into TeacherModel.Data.Teacher, the same type that
 * TeacherListPresenterImpl produces for list rows.
 */
package com.velreto.genwolian.cn.activity.course.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.course.model.CourseService;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.activity.course.model.TeacherInfoModel;
import com.velreto.genwolian.cn.activity.course.view.ITeacherDetailView;
import com.velreto.genwolian.cn.activity.video.model.VideoListModel;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class TeacherDetailPresenterImpl implements ITeacherDetailPresenter {

    private ITeacherDetailView mTeacherDetailView;
    /**
     * Held weakly so the presenter does not keep the Activity alive; it is only used to anchor the
     * overlay.
     */
    private WeakReference<Context> mContext;

    public TeacherDetailPresenterImpl(Context context, ITeacherDetailView teacherDetailView) {
        mContext = new WeakReference<>(context);
        attach(teacherDetailView);

    }

    @Override
    public void attach(BaseView iBaseView) {
        mTeacherDetailView = (ITeacherDetailView) iBaseView;
    }

    @Override
    public void detach() {
        mTeacherDetailView=null;
    }

    @Override
    public void loadRelevantVideo(String teacher_id) {
        // teacher_id is passed through unchanged; no check is made here for null or empty ids.
        CourseService courseService = RetrofitUtils.createRetrofit("https://sapi.app.example/v2/").create(CourseService.class);
        courseService.loadVideoList(AppUtils.getToken(), teacher_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoListModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        if (mContext != null) {
                            // The weak reference may already be cleared, in which case get()
                            // passes null to the HUD.
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    protected void onSuccess(VideoListModel model) {
                        // The overlay is closed before the view check, so it goes away even when
                        // the view is gone.
                        HUD.closeHudProgress();
                        if (mTeacherDetailView != null) {
                            mTeacherDetailView.onLoadRelevantVideoForResult(model);
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // A failure closes the overlay only; the view is not told and keeps what
                        // it showed.
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    public void loadTeacherInfo(String teacher_id) {
        // Independent of loadRelevantVideo: either request can finish first, and each delivers to
        // its own view callback.
        CourseService courseService = RetrofitUtils.createRetrofit("https://sapi.app.example/v2/").create(CourseService.class);
        courseService.loadTeacherInfo(AppUtils.getToken(), teacher_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TeacherInfoModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        if (mContext != null) {
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    protected void onSuccess(TeacherInfoModel model) {
                        HUD.closeHudProgress();
                        // convert runs only when a view is attached, and it throws if the response
                        // carries no data object.
                        if (mTeacherDetailView != null) {
                            mTeacherDetailView.onLoadTeacherInfoResult(convert(model));
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        HUD.closeHudProgress();
                    }
                });
    }

    /**
     * Copies the profile fields from model.getData() into a new Teacher one by one, so model and
     * its data must both be non-null. Flags this method does not set, such as bind and second,
     * keep whatever the Teacher constructor gives them. A new profile field must also be added
     * here, or it is dropped before the view sees it.
     */
    private TeacherModel.Data.Teacher convert(TeacherInfoModel model) {

        TeacherModel.Data.Teacher teacher = new TeacherModel.Data.Teacher();
        teacher.setCourse_min_num(model.getData().getCourse_min_num());
        teacher.setProvince_name(model.getData().getProvince_name());
        teacher.setCourse_price(model.getData().getCourse_price());
        teacher.setCity_name(model.getData().getCity_name());
        teacher.setGender(model.getData().getGender());
        teacher.setBirthday(model.getData().getBirthday());
        teacher.setMobile(model.getData().getMobile());
        teacher.setLevel_label(model.getData().getLevel_label());
        teacher.setLevel(model.getData().getLevel());
        teacher.setSchool(model.getData().getSchool());
        teacher.setName(model.getData().getName());
        teacher.setSpecialty_category_name(model.getData().getSpecialty_category_name());
        teacher.setSpecialty_name(model.getData().getSpecialty_name());
        teacher.setSpecialty_id(model.getData().getSpecialty_id());
        teacher.setRemark(model.getData().getRemark());
        teacher.setType(model.getData().getType());
        teacher.setId(model.getData().getId());
        teacher.setPicture(model.getData().getPicture());

        return teacher;
    }
}
