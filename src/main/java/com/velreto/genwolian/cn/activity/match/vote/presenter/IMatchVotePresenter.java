package com.velreto.genwolian.cn.activity.match.vote.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

/**
 * Voting: the groups of a competition, a page of a group's players, a vote for one of them.
 * MatchVote starts with a capital letter as its callers spell it.
 */
public interface IMatchVotePresenter extends BasePresenter {

    void loadMatchVoteList(String competitionId);

    /**
     * page is a String; "1" counts as a refresh and also reloads the header counts.
     */
    void loadMatchVoteRankList(String page, String keyword, String groupId, String competitionId);

    void MatchVote(String id);
}
