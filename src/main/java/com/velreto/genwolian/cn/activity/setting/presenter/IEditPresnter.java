package com.velreto.genwolian.cn.activity.setting.presenter;

public interface IEditPresnter {

    void loadUserInfo();

    void initAreaList();

    void initSexPick();

    void initSpecialtyList();

    void loadQiniuToken();

    void saveUserInfo(String name,String gende,
                      String birthday,
                      String email,
                      String specialty_id,
                      String province_id,
                      String city_id,
                      String image);
}
