/*
 * Lets a presenter be attached to a view and detached from it.
 */
package com.velreto.genwolian.cn.base;

public interface BasePresenter {

    void attach(BaseView view);

    void detach();

}
