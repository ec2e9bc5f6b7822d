package com.velreto.genwolian.cn.activity.match.vote.view;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MatchVoteDetailsActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    private static void waitForText(TextView view, String text) throws Exception {
        waitFor(() -> view.getText().toString().equals(text));
        assertEquals(text, view.getText().toString());
    }

    /**
     * Throws for an unknown id, so a wrong id fails plainly instead of reading as 0 votes.
     */
    private static int votesOf(String signupId) {
        for (JsonObject row : standIn.backend().store().rows("signups")) {
            if (row.get("id").getAsString().equals(signupId)) {
                return row.get("vote_number").getAsInt();
            }
        }
        throw new AssertionError("no sign-up " + signupId);
    }

    @Test
    public void showsTheContestantAndCountsAVoteForThem() throws Exception {
        // The vote below is made as this logged-in user.
        standIn.logIn("13800000001");
        // As MatchVoteGroupListActivity opens it for a contestant card.
        Intent intent = new Intent().putExtra("competitionId", "61").putExtra("competitionName", "第三届少儿器乐大赛")
                .putExtra("id", "82").putExtra("title", "成人组");
        MatchVoteDetailsActivity activity = Robolectric.buildActivity(MatchVoteDetailsActivity.class, intent).setup().get();
        TextView votes = activity.findViewById(R.id.vote_number);
        // 30 is the sign-up's count in the store before the vote.
        waitForText(votes, "票数：30");
        assertEquals("002  周晓", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("参赛曲目：梦中的婚礼", ((TextView) activity.findViewById(R.id.song_name)).getText().toString());

        activity.findViewById(R.id.btn_vote).performClick();
        waitForText(votes, "票数：31");
        // The store's count rose too, not only the label.
        assertEquals(31, votesOf("82"));
    }
}
