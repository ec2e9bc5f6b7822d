package com.velreto.genwolian.cn.activity.setting.model;

/**
 * The answer of app/qiniu/token, as the plugin's QiniuModel reads it.
 */
public class QiniuModel extends com.velreto.genwolian.cn.plugin.model.QiniuModel {
}
