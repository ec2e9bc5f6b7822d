/*
 * Declares an empty model type in the plugin model package.
 */
package com.velreto.genwolian.cn.plugin.model;

public class ResetModel {
}
