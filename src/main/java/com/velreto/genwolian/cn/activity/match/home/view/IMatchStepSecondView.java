/*
 * Callbacks delivering a GroupModel result and, through two methods that share the BaseResponse
 * type, the outcomes of posting and of updating a match.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import com.velreto.genwolian.cn.activity.match.home.model.post.GroupModel;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseResponse;

public interface IMatchStepSecondView extends BaseView {

    void onGroupForResult(GroupModel model);
    void onPostMatchForResult(BaseResponse model);
    void onUpdateMatchForResult(BaseResponse model);
}
