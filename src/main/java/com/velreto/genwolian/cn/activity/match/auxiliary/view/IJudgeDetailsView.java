package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import com.velreto.genwolian.cn.activity.match.auxiliary.model.JudgeDetailsModel;
import com.velreto.genwolian.cn.base.BaseView;

/**
 * Callback for a judge's details. A screen must not implement this and IJudgesListView both:
 * JudgesPresenterImpl picks its constructor by the view's type.
 */
public interface IJudgeDetailsView extends BaseView {

    /**
     * Called with the loaded judge; JudgeDetailsActivity shows nothing when the data is null.
     */
    void onJudgeDetailsForResult(JudgeDetailsModel model);
}
