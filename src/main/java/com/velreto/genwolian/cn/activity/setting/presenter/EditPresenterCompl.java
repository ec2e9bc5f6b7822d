/*
 * Drives the profile edit screen: it loads the current user, the city and specialty pickers, the
 * gender options and the upload token, and it saves the edited profile. Each network method builds
 * a settings service, runs the request on the io scheduler, observes on the main thread and
 * reports through one IEditInfoView callback. The progress HUD is opened and closed through the
 * observer's dialog hooks and is also closed in onError; only the upload-token call shows no HUD.
 * The picker methods reshape server data into parallel lists of records and display names whose
 * indexes match.
 */
package com.velreto.genwolian.cn.activity.setting.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.setting.model.AppUserModel;
import com.velreto.genwolian.cn.activity.setting.model.CityModel;
import com.velreto.genwolian.cn.activity.setting.model.GenderModel;
import com.velreto.genwolian.cn.activity.setting.model.QiniuModel;
import com.velreto.genwolian.cn.activity.setting.model.SettingService;
import com.velreto.genwolian.cn.activity.setting.model.SpecialtyModel;
import com.velreto.genwolian.cn.activity.setting.model.UserInfoModel;
import com.velreto.genwolian.cn.activity.setting.view.IEditInfoView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EditPresenterCompl implements IEditPresenter {

    /**
     * Held weakly so a pending request does not keep the screen's context alive. get() yields null
     * once the context is collected, and that value goes to the HUD.
     */
    private WeakReference<Context> mContext;
    /**
     * Strong reference to the view; every success callback calls it directly.
     */
    private IEditInfoView mEditInfoView;

    public EditPresenterCompl(Context context,IEditInfoView editInfoView){
        this.mContext = new WeakReference<Context>(context);
        this.mEditInfoView = editInfoView;
    }

    @Override
    public void loadUserInfo() {
        // Sends the current token, and the parsed user model goes to the view unchanged.
        RetrofitUtils.createRetrofit("https://api.backend.example/v2/").create(SettingService.class)
                     .loadUserInfo(AppUtils.getToken())
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new BaseObserver<UserInfoModel>(SysApplication.getInstance()) {
                         @Override
                         protected void hideDialog() {
                             HUD.closeHudProgress();
                         }

                         @Override
                         protected void showDialog() {
                             HUD.showHudProgress(mContext.get(),null);
                         }

                         @Override
                         protected void onSuccess(UserInfoModel userInfoModel) {
                             mEditInfoView.onLoadUserForResult(userInfoModel);
                         }

                         @Override
                         public void onError(ExceptionHandle.ResponseThrowable e) {
                             // Closes the HUD here as well, so a failure does not leave the
                             // progress dialog on screen whether or not hideDialog also runs.
                             HUD.closeHudProgress();
                         }
                     });
    }

    @Override
    public void initAreaList() {

        // Uses the interceptor variant of the Retrofit factory, as the specialty call does.
        RetrofitUtils.createInterceptorRetrofit("https://api.backend.example/v2/").create(SettingService.class)
                .loadCity(AppUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CityModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        HUD.showHudProgress(mContext.get(),null);
                    }

                    @Override
                    protected void onSuccess(CityModel cityModel) {

                        // The four lists are filled in step, one entry per province: arrayProvince
                        // holds id and name records, areaList the names, cityList each province's
                        // city records and secondList each province's city names.
                        ArrayList<CityModel.Data> arrayProvince = new ArrayList<>();
                        ArrayList<String> areaList = new ArrayList<>();
                        ArrayList<ArrayList<CityModel.Data>> cityList = new ArrayList<ArrayList<CityModel.Data>>();
                        ArrayList<ArrayList<String>> secondList = new ArrayList<ArrayList<String>>();
                        ArrayList<CityModel.Data> arrayCity;
                        ArrayList<String>secondArray;

                        // Example: two provinces, the first with cities A and B and the second
                        // with none, give an areaList of size two, a cityList of [[A, B], []] and
                        // a secondList of [[A name, B name], []]. An empty inner list is still
                        // added, so index i lines up across all four lists.
                        for (int i = 0; i < cityModel.getData().size(); i++) {
                            // New inner lists are made for each province, so no province shares
                            // another's cities.
                            arrayCity = new ArrayList<>();
                            secondArray = new ArrayList<>();
                            for (int j = 0; j < cityModel.getData().get(i).getChildren().size(); j++) {
                                // Each city record is rebuilt from its id and name alone.
                                arrayCity.add(new CityModel.Data(
                                        cityModel.getData().get(i).getChildren().get(j).getId(),
                                        cityModel.getData().get(i).getChildren().get(j).getName()
                                ));

                                secondArray.add(cityModel.getData().get(i).getChildren().get(j).getName());
                            }
                            arrayProvince.add(new CityModel.Data(
                                    cityModel.getData().get(i).getId(),
                                    cityModel.getData().get(i).getName()
                            ));
                            cityList.add(arrayCity);
                            areaList.add(cityModel.getData().get(i).getName());
                            secondList.add(secondArray);
                        }
                        // The view receives all four lists, so selected indexes i and j map back
                        // to arrayProvince.get(i) and cityList.get(i).get(j).
                        mEditInfoView.onInitAreaList(arrayProvince,areaList,cityList,secondList);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    public void initSexPick() {
        // Gender options are built locally with no request. list holds the labels shown, and
        // arrayList holds the same labels paired with codes 0, 1 and 2 in the same order, so a
        // selected index i maps to the code in arrayList.get(i).
        ArrayList<GenderModel.Data> arrayList = new ArrayList<>();
        ArrayList<String>list = new ArrayList<>();
        list.add("男");list.add("女");list.add("保密");
        arrayList.add(new GenderModel.Data("0","男"));
        arrayList.add(new GenderModel.Data("1","女"));
        arrayList.add(new GenderModel.Data("2","保密"));
        mEditInfoView.onInitSexPick(arrayList,list);
    }

    @Override
    public void initSpecialtyList() {
        RetrofitUtils.createInterceptorRetrofit("https://api.backend.example/v2/").create(SettingService.class)
                .loadSpecialty(AppUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SpecialtyModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        HUD.showHudProgress(mContext.get(),null);
                    }

                    @Override
                    protected void onSuccess(SpecialtyModel specialtyModel) {

                        // Names and id-name records are filled in the same order, so index i in
                        // list and in arrayList refers to the same specialty. An empty server list
                        // gives two empty lists.
                        ArrayList<SpecialtyModel.Data>arrayList = new ArrayList<>();
                        ArrayList<String>list = new ArrayList<>();
                        for(int i = 0; i< specialtyModel.getData().size(); i++){
                            list.add(specialtyModel.getData().get(i).getName());
                            arrayList.add(new SpecialtyModel.Data(
                                          specialtyModel.getData().get(i).getId(),
                                          specialtyModel.getData().get(i).getName()
                            ));
                        }
                        mEditInfoView.onInitSpecialtyList(arrayList,list);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    public void loadQiniuToken() {
        // No HUD is shown for this call. On failure only a busy-system toast appears and the view
        // gets no callback.
        RetrofitUtils.createRetrofit("https://api.backend.example/v2/").create(SettingService.class)
                .loadQiniuToken(AppUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QiniuModel>(SysApplication.getInstance()) {
                    @Override
                    protected void onSuccess(QiniuModel qiniuModel) {
                        mEditInfoView.onLoadQiniuForResult(qiniuModel);
                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        ToastUtil.showToast("系统繁忙，请稍候尝试");
                    }

                    @Override
                    protected void showDialog() {

                    }
                });
    }

    @Override
    public void saveUserInfo(String name, String gender, String birthday, String email, String specialty_id, String province_id, String city_id, String image) {
        // The token goes ahead of the eight caller fields, which are passed through in the
        // interface's parameter order.
        RetrofitUtils.createRetrofit("https://api.backend.example/v2/").create(SettingService.class)
                .saveUserInfo(AppUtils.getToken(),name,gender,birthday,email,specialty_id,province_id,city_id,image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AppUserModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                         HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        HUD.showHudProgress(mContext.get(),null);
                    }

                    @Override
                    protected void onSuccess(AppUserModel appUserModel) {
                        mEditInfoView.onSaveUserInfoResult(appUserModel);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // On failure the HUD is closed and a save-failed toast is shown; the view
                        // is not called.
                        HUD.closeHudProgress();
                        ToastUtil.showToast("保存失败");
                    }
                });
    }
}
