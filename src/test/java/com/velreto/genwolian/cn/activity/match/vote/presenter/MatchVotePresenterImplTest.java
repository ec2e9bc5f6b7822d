/*
 * Robolectric tests of MatchVotePresenterImpl through plain view objects that record each
 * callback. The first test loads a competition's group list. The second loads pages of a group's
 * players, where only the first page also brings the header info, then casts a vote and checks it
 * in the store. It finally detaches the view and checks that later answers are dropped. The
 * presenter answers asynchronously, so the tests use waitFor for answers that must come, and sleep
 * then idle the main looper for answers that must not.
 */
package com.velreto.genwolian.cn.activity.match.vote.presenter;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.vote.model.GroupListModel;
import com.velreto.genwolian.cn.activity.match.vote.model.MatchVoteInfoModel;
import com.velreto.genwolian.cn.activity.match.vote.model.MatchVoteListModel;
import com.velreto.genwolian.cn.activity.match.vote.view.IMatchVoteGroupListView;
import com.velreto.genwolian.cn.activity.match.vote.view.IMatchVoteListView;
import com.velreto.genwolian.cn.retrofit.BaseResponse;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchVotePresenterImplTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    /**
     * Sums vote_number over every sign-up in the group; a group with no sign-ups gives 0.
     */
    private static int votesOfGroup(String groupId) {
        int votes = 0;
        for (JsonObject signup : standIn.backend().store().rows("signups")) {
            if (signup.get("group_id").getAsString().equals(groupId)) votes += signup.get("vote_number").getAsInt();
        }
        return votes;
    }

    /** The players' screen, as the presenter sees it. */
    static class GroupScreen implements IMatchVoteGroupListView {
        final List<MatchVoteListModel> pages = new ArrayList<>();
        final List<MatchVoteInfoModel> infos = new ArrayList<>();
        final List<BaseResponse> votes = new ArrayList<>();

        @Override
        public void onLoadMatchVoteRankForResult(MatchVoteListModel model) {
            pages.add(model);
        }

        @Override
        public void onMatchVoteInfoGet(MatchVoteInfoModel model) {
            infos.add(model);
        }

        @Override
        public void onMatchVoteForResult(BaseResponse response) {
            votes.add(response);
        }
    }

    @Test
    public void theGroupListShowsEveryGroupOfTheCompetition() throws Exception {
        final List<GroupListModel> answers = new ArrayList<>();
        // The list view has a single callback, so a method reference can stand in for it.
        IMatchVoteListView screen = answers::add;
        new MatchVotePresenterImpl(screen, SysApplication.getInstance()).loadMatchVoteList("61");
        waitFor(() -> answers.size() == 1);
        // No group type is sent, so student and adult groups both come.
        List<GroupListModel.Data> groups = answers.get(0).getData();
        assertEquals(3, groups.size());
        assertEquals("少儿组", groups.get(0).getName());
        assertEquals("73", groups.get(2).getId());
    }

    @Test
    public void theFirstPageBringsTheHeaderCountsAndAVoteIsCountedThenReloads() throws Exception {
        standIn.logIn("13800000001");
        final GroupScreen screen = new GroupScreen();
        IMatchVotePresenter presenter = new MatchVotePresenterImpl(screen, SysApplication.getInstance());

        // The first argument is the page number: "1" here, "2" below, both for group 73 of
        // competition 61.
        presenter.loadMatchVoteRankList("1", null, "73", "61");
        waitFor(() -> screen.pages.size() == 1 && screen.infos.size() == 1);
        assertEquals("001", screen.pages.get(0).getData().getList().get(0).getNo());
        // The header's vote count must equal the sum over that group's sign-ups in the store.
        assertEquals(votesOfGroup("73"), screen.infos.get(0).getData().getVote_number());

        // A later page leaves the header alone.
        presenter.loadMatchVoteRankList("2", null, "73", "61");
        waitFor(() -> screen.pages.size() == 2);
        // waitFor can't show that something stays absent, so the test sleeps to let any header
        // answer arrive, then idles to deliver it before counting.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.infos.size());

        // A successful vote answers with code 0001 and raises the group's total in the store by
        // exactly one.
        presenter.MatchVote("81");
        waitFor(() -> screen.votes.size() == 1);
        assertEquals("0001", screen.votes.get(0).getCode());
        assertEquals(screen.infos.get(0).getData().getVote_number() + 1, votesOfGroup("73"));

        // Once the screen is gone, answers no longer reach it.
        presenter.detach();
        presenter.loadMatchVoteRankList("1", null, "73", "61");
        // Same sleep and idle as above: a reload after detach must leave the page count at 2.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.pages.size());
    }
}
