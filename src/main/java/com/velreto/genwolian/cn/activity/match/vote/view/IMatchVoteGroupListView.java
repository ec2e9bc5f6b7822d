package com.velreto.genwolian.cn.activity.match.vote.view;

import com.velreto.genwolian.cn.activity.match.vote.model.MatchVoteInfoModel;
import com.velreto.genwolian.cn.activity.match.vote.model.MatchVoteListModel;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseResponse;

/**
 * Callbacks for the players of one group: a page of players, the header counts, a vote's answer.
 */
public interface IMatchVoteGroupListView extends BaseView {

    /**
     * Called with one page of the group's players.
     */
    void onLoadMatchVoteRankForResult(MatchVoteListModel matchVoteListModel);

    /**
     * Called with the counts shown in the group's header.
     */
    void onMatchVoteInfoGet(MatchVoteInfoModel matchVoteInfoModel);

    /**
     * Called with the server's answer to a vote for a player of this group.
     */
    void onMatchVoteForResult(BaseResponse baseResponse);
}
