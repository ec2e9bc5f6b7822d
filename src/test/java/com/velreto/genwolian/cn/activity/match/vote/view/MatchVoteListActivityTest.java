package com.velreto.genwolian.cn.activity.match.vote.view;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.match.home.view.MatchHomeActivity;
import com.velreto.genwolian.cn.activity.match.vote.adapter.MatchVoteGroupListAdapter;
import com.velreto.genwolian.cn.activity.match.vote.adapter.MatchVoteListAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchVoteListActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    /** Lays the list out on a 1080x1920 screen; the row at the adapter position. */
    private static View row(RecyclerView recyclerView, int position) {
        layOut(recyclerView);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void findsAGroupAndVotesForOneOfItsPlayers() throws Exception {
        standIn.logIn("13800000001");
        ActivityController<MatchHomeActivity> home = Robolectric.buildActivity(MatchHomeActivity.class,
                new Intent().putExtra("id", "61").putExtra("competitionName", "第三届少儿器乐大赛")).setup();
        // Opened from the match home screen, so the intent carries home's extras.
        home.get().findViewById(R.id.text_vote).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        home.destroy();

        MatchVoteListActivity groups = Robolectric.buildActivity(MatchVoteListActivity.class, intent).setup().get();
        RecyclerView groupGrid = groups.findViewById(R.id.recyclerView);
        final MatchVoteListAdapter groupAdapter = (MatchVoteListAdapter) groupGrid.getAdapter();
        waitFor(() -> groupAdapter.getData().size() == 3);
        // The search filters the groups already loaded.
        ((EditText) groups.findViewById(R.id.search)).setText("成人");
        // The filter works on loaded data, so no wait is needed.
        assertEquals(1, groupAdapter.getData().size());
        View group = row(groupGrid, 0);
        // getLeft/getTop are relative to the grid, matching the coordinates dispatchTouchEvent on
        // the grid expects.
        float x = group.getLeft() + group.getWidth() / 2f;
        float y = group.getTop() + group.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down/up pair 50 ms apart at the cell's centre reaches the item click through touch
        // handling.
        groupGrid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        groupGrid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent players = shadowOf(groups).getNextStartedActivity();
        // Group 73 is the one row left after filtering.
        assertEquals("73", players.getStringExtra("groupId"));
        assertEquals("61", players.getStringExtra("competitionId"));

        MatchVoteGroupListActivity list = Robolectric.buildActivity(MatchVoteGroupListActivity.class, players).setup().get();
        assertEquals("成人组", ((TextView) list.findViewById(R.id.title)).getText().toString());
        RecyclerView playerGrid = list.findViewById(R.id.recyclerView);
        final MatchVoteGroupListAdapter adapter = (MatchVoteGroupListAdapter) playerGrid.getAdapter();
        // The header is fetched before the wait; its TextViews are then polled as they update in
        // place.
        final View header = row(playerGrid, 0);
        final TextView totalVotes = header.findViewById(R.id.text_total_votes);
        // 42 is the total over the group's 2 players.
        waitFor(() -> adapter.getData().size() == 2 && totalVotes.getText().toString().equals("42"));
        assertEquals("2", ((TextView) header.findViewById(R.id.text_number_applicants)).getText().toString());

        // The header is row 0: 周晓 is the second player.
        row(playerGrid, 2).findViewById(R.id.btn_vote).performClick();
        // The header total goes 42 to 43 after one vote.
        waitFor(() -> totalVotes.getText().toString().equals("43"));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // The row is fetched again, as the vote may rebind it.
        assertEquals("31", ((TextView) row(playerGrid, 2).findViewById(R.id.vote_number)).getText().toString());

        row(playerGrid, 2).findViewById(R.id.card_view).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(MatchVoteDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The card opens the details for sign-up 82.
        assertEquals("82", details.getStringExtra("id"));
    }
}
