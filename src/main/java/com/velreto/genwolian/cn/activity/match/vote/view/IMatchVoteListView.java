package com.velreto.genwolian.cn.activity.match.vote.view;

import com.velreto.genwolian.cn.activity.match.vote.model.GroupListModel;
import com.velreto.genwolian.cn.base.BaseView;

/**
 * Callback for the vote screen's group list.
 */
public interface IMatchVoteListView extends BaseView {

    /**
     * Called with the groups of the vote screen.
     */
    void onloadMatchVoteList(GroupListModel groupListModel);
}
