/*
 * Marker type for the views that presenters attach to; it has no methods.
 */
package com.velreto.genwolian.cn.base;

public interface BaseView {
}
