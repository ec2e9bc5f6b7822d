/*
 * Contract for the profile edit screen: load the user, build the area, gender and specialty
 * pickers, fetch the upload token, and save eight profile fields.
 */
package com.velreto.genwolian.cn.activity.setting.presenter;

public interface IEditPresenter {

    void loadUserInfo();

    void initAreaList();

    void initSexPick();

    void initSpecialtyList();

    void loadQiniuToken();

    void saveUserInfo(String name,String gender,
                      String birthday,
                      String email,
                      String specialty_id,
                      String province_id,
                      String city_id,
                      String image);
}
