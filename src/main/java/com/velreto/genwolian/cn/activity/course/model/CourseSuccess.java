/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.velreto.genwolian.cn.activity.course.model;

public class CourseSuccess {
}
