/*
 * Loads one page of teachers into a list that the presenter owns and keeps, and filters a
 * caller-supplied list by name. mTeacherModel wraps mData. At the start of every load, mData's
 * list and total are reset, and they are filled again on success. As a result the view is always
 * handed the same TeacherModel object, whose contents change under it on the next load. Searching
 * works only on the list passed in and does not touch mData. paramsToTeacher inserts converted
 * entries at the front of the same list.
 */
package com.velreto.genwolian.cn.activity.course.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.course.model.CourseService;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.activity.course.view.ITeacherListView;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TeacherListPresenterImpl implements ITeacherListPresenter {

    private ITeacherListView mITeacherView;

    private WeakReference<Context> mContext;


    /**
     * The single model instance handed to the view. The constructor gives its data an empty list
     * and a total of 0, so getTeacher_list() is not null when loadTeacherList clears it.
     */
    private TeacherModel mTeacherModel = new TeacherModel();
    private TeacherModel.Data mData = new TeacherModel.Data();

    public TeacherListPresenterImpl(ITeacherListView iTeacherView, Context context) {
        mContext = new WeakReference<Context>(context);
        attach(iTeacherView);

        this.mData.setTotal(0);
        this.mData.setTeacher_list(new ArrayList<>());
        this.mTeacherModel.setData(mData);
    }

    @Override
    public void attach(BaseView iBaseView) {
        mITeacherView = (ITeacherListView) iBaseView;
    }

    @Override
    public void detach() {
        mITeacherView = null;
    }

    /**
     * Within this class, only loadTeacherList writes it, always setting it to 0.
     */
    int start = 0;

    @Override
    public void loadTeacherList(String specialtyId,String name,String page, int limit) {

        // Each load clears the accumulated list and its total, so the list shows only this page
        // and never a mix of pages.
        this.start=0;
        this.mData.setTotal(0);
        this.mData.getTeacher_list().clear();

        CourseService courseService = RetrofitUtils.createRetrofit("https://sapi.app.example/v2/").create(CourseService.class);

        // name, specialtyId, page and limit go straight to the service, with two other filter
        // arguments left null.
        courseService.loadTeacherList(name, null, specialtyId, null, AppUtils.getToken(), page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(SysApplication.getInstance()) {
                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        // The observer is typed with BaseResponse, so the response is cast here; a
                        // response of any other type throws ClassCastException.
                        TeacherModel teacherModel = (TeacherModel) baseResponse;

                        // On a null or empty page the view is not called. mData was already
                        // cleared at the start of the load, so a view holding mTeacherModel sees
                        // an empty list with a total of 0.
                        if (teacherModel.getData().getTeacher_list() != null && teacherModel.getData().getTeacher_list().size() != 0) {
                            // The first teacher of each non-empty page is flagged with
                            // setSecond(true) before it is merged in.
                            teacherModel.getData().getTeacher_list().get(0).setSecond(true);

                            mData.getTeacher_list().addAll(teacherModel.getData().getTeacher_list());

                            // The total counts the teachers added since the last reset: after a
                            // load that returns 8 teachers it is 0 + 8 = 8.
                            mData.setTotal(mData.getTotal() + teacherModel.getData().getTeacher_list().size());
                            mTeacherModel.setData(mData);


                            if (mITeacherView != null) {
                                mITeacherView.onLoadTeacherList(mTeacherModel);
                            }
                        }


                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });

    }

    @Override
    public void searchTeacherList(String s, List<TeacherModel.Data.Teacher> mAllList) {


        List<TeacherModel.Data.Teacher> result=new ArrayList<>();

        // Matching is a case-sensitive substring test that keeps list order: searching "Ann" keeps
        // "Anna" and drops "anna". An empty s keeps every entry, and a null name or a null s
        // throws NullPointerException.
        for (int i = 0; i <mAllList.size() ; i++) {

           String name= mAllList.get(i).getName();

           if(name.contains(s)){

               result.add(mAllList.get(i));

           }

        }

        // Unlike the other callbacks, this one has no null check, so calling search after detach
        // throws.
        mITeacherView.onSearchLoadResult(result);

    }


    /**
     * Converts entries of the setting package's TeacherModel into this package's Teacher, marks
     * each one bound and inserts them into mData. Only the listed fields are copied, and the total
     * is not increased for these entries.
     */
    private void paramsToTeacher(List<com.velreto.genwolian.cn.activity.setting.model.TeacherModel.Data> teacher_list) {

        List<TeacherModel.Data.Teacher> teacherList = new ArrayList<>();
        for (int i = 0; i < teacher_list.size(); i++) {
            TeacherModel.Data.Teacher teacher = new TeacherModel.Data.Teacher();
            teacher.setId(teacher_list.get(i).getId());
            teacher.setName(teacher_list.get(i).getName());
            teacher.setType(teacher_list.get(i).getType());
            teacher.setSchool(teacher_list.get(i).getSchool());
            teacher.setLevel(teacher_list.get(i).getLevel());
            teacher.setLevel_label(teacher_list.get(i).getLevel_label());
            teacher.setMobile(teacher_list.get(i).getMobile());
            teacher.setBirthday(teacher_list.get(i).getBirthday());
            teacher.setGender(teacher_list.get(i).getGender());
            teacher.setCity_name(teacher_list.get(i).getCity_name());
            teacher.setSpecialty_name(teacher_list.get(i).getSpecialty_name());
            teacher.setCourse_price(teacher_list.get(i).getCourse_price());
            teacher.setProvince_name(teacher_list.get(i).getProvince_name());
            teacher.setCourse_min_num(teacher_list.get(i).getCourse_min_num());
            teacher.setPicture(teacher_list.get(i).getPicture());
            teacher.setBind(true);


            teacherList.add(teacher);


        }

        // Inserting at index 0 keeps the converted entries in their input order, ahead of any
        // loaded page.
        mData.getTeacher_list().addAll(0,teacherList);

        mTeacherModel.setData(mData);


    }
}
