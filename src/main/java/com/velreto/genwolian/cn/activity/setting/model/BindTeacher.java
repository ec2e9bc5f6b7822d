/*
 * Empty class with no fields, constructors or methods.
 */
package com.velreto.genwolian.cn.activity.setting.model;

public class BindTeacher {
}
