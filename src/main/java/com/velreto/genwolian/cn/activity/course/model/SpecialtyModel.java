package com.velreto.genwolian.cn.activity.course.model;

/**
 * The answer of app/specialty/list, as the settings' SpecialtyModel reads it.
 */
public class SpecialtyModel extends com.velreto.genwolian.cn.activity.setting.model.SpecialtyModel {
}
