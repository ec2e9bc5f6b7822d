package com.velreto.genwolian.cn.activity.course.model;

/**
 * Posted with the key of an image uploaded to Qiniu.
 */
public class QiniuKey {

    /**
     * Holds the key as given; no URL is built here.
     */
    private String key;

    public QiniuKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
