/*
 * Callback through which the amend presenter delivers the server's reply.
 */
package com.velreto.genwolian.cn.activity.register.view;

import com.velreto.genwolian.cn.activity.register.model.ForgotModel;

public interface IAmendView {

    void onAmendForResult(ForgotModel model);

}
