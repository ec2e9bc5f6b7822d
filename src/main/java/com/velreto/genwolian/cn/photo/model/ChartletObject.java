package com.velreto.genwolian.cn.photo.model;

/**
 * One sticker picture.
 */
public class ChartletObject extends ImageObject {
}
