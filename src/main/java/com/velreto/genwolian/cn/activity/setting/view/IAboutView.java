/*
 * Callback through which the about screen receives its company details.
 */
package com.velreto.genwolian.cn.activity.setting.view;

import com.velreto.genwolian.cn.activity.setting.model.Company;

public interface IAboutView {
    void onLoadCompanyInfo(Company companyModel);
}
