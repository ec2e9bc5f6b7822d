package com.velreto.genwolian.cn.photo.model;

/**
 * One doodle stroke, drawn on its own view-sized bitmap.
 */
public class TuyaDraw extends ImageObject {
}
