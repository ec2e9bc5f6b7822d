/*
 * Callbacks through which the edit presenter hands results back to the profile screen: the loaded
 * user, the upload token, option lists for the area, sex and specialty pickers, and a save's
 * result.
 */
package com.velreto.genwolian.cn.activity.setting.view;

import com.velreto.genwolian.cn.activity.setting.model.AppUserModel;
import com.velreto.genwolian.cn.activity.setting.model.CityModel;
import com.velreto.genwolian.cn.activity.setting.model.GenderModel;
import com.velreto.genwolian.cn.activity.setting.model.QiniuModel;
import com.velreto.genwolian.cn.activity.setting.model.SpecialtyModel;
import com.velreto.genwolian.cn.activity.setting.model.UserInfoModel;

import java.util.ArrayList;

public interface IEditInfoView {
    void onLoadUserForResult(UserInfoModel userInfo);

    /**
     * Each string list must match its model list index for index, since the pickers' selection
     * indices look up the models.
     */
    void onInitAreaList(ArrayList<CityModel.Data> mListProvince, ArrayList<String> sListProvince, ArrayList<ArrayList<CityModel.Data>> mListCity, ArrayList<ArrayList<String>> sListCity);

    void onInitSexPick(ArrayList<GenderModel.Data> mListsGender, ArrayList<String> sGender);


    void onInitSpecialtyList(ArrayList<SpecialtyModel.Data> mListSpecialty, ArrayList<String> sSpecialtyList);

    void onLoadQiniuForResult(QiniuModel qiniuModel);

    void onSaveUserInfoResult(AppUserModel appUserModel);

}
