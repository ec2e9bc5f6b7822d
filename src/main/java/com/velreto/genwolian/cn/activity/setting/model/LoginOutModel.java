/*
 * Response type for the logout call, adding nothing to BaseResponse.
 */
package com.velreto.genwolian.cn.activity.setting.model;

import com.velreto.genwolian.cn.retrofit.BaseResponse;

public class LoginOutModel extends BaseResponse{
}
