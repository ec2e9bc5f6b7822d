package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import com.velreto.genwolian.cn.activity.match.auxiliary.model.TidbitVideoListModel;
import com.velreto.genwolian.cn.base.BaseView;

/**
 * Callbacks for the highlight video list screen.
 */
public interface ITidbitVideoView extends BaseView {

    /**
     * Called with one page of clips; its total decides whether more pages may load.
     */
    void onTidbitVideoForResult(TidbitVideoListModel model);

    /**
     * Called when the list load fails.
     */
    void onRecyclerFailed();
}
