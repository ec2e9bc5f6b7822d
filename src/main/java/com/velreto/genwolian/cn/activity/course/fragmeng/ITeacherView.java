package com.velreto.genwolian.cn.activity.course.fragmeng;

import com.velreto.genwolian.cn.activity.course.model.DictModel;
import com.velreto.genwolian.cn.activity.course.model.SpecialtyModel;
import com.velreto.genwolian.cn.base.BaseView;

/**
 * 上传课程列表需要填充的数据
 */

public interface ITeacherView extends BaseView {

    /**
     * 专业
     * @param model
     */
    void onSpecialtyLoadInfo(SpecialtyModel model);

    /**
     * 获取职称、级别
     * @param tag
     * @param model
     */
    void onDictList(String tag, DictModel model);
}
