package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import com.velreto.genwolian.cn.activity.match.auxiliary.model.JudgesModel;
import com.velreto.genwolian.cn.base.BaseView;

/**
 * Callbacks for the judges list screen.
 */
public interface IJudgesListView extends BaseView {

    /**
     * Called with one page; its total decides whether more pages may load.
     */
    void onJudgesListForResult(JudgesModel model);

    /**
     * Called when the list load fails.
     */
    void onRecyclerFailed();
}
