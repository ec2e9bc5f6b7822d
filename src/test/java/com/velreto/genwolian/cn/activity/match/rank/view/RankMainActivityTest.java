/*
 * Robolectric tests of the ranking screen, a ViewPager with two fragment pages: a score ranking by
 * group and a popularity ranking by votes. The first test opens the screen from the competition
 * home, checks the top three of each group, opens a group's full score list and switches to the
 * popularity tab. The second test builds two ranking screens from one Intent and checks that the
 * second fills its own lists. It then makes each page's refresh fail and checks that
 * pull-to-refresh is enabled again afterwards. Rows are read after layOut, and pages are found by
 * their fragment tags.
 */
package com.velreto.genwolian.cn.activity.match.rank.view;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.match.home.view.MatchHomeActivity;
import com.velreto.genwolian.cn.activity.match.rank.adapter.PopularityListAdapter;
import com.velreto.genwolian.cn.activity.match.rank.adapter.SpecialtyListAdapter;
import com.velreto.genwolian.cn.activity.match.rank.adapter.SpecialtyMoreAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankMainActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    /** Lays the list out on a 1080x1920 screen; the row at the adapter position. */
    private static View row(RecyclerView recyclerView, int position) {
        // The list is laid out first so the row at that position has a view holder.
        layOut(recyclerView);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView listOf(Fragment fragment) {
        // Throws if the fragment has no view yet.
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /** The screen's page, by the pager's tag: 0 the score ranking, 1 the popularity ranking. */
    private static Fragment page(RankMainActivity activity, int position) {
        // The tag is built from the pager id and the position; with two pages both are created
        // during setup, so either lookup finds a fragment.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    @Test
    public void showsBothRankingsAndAGroupsFullScoreRanking() throws Exception {
        ActivityController<MatchHomeActivity> home = Robolectric.buildActivity(MatchHomeActivity.class,
                new Intent().putExtra("id", "61").putExtra("competitionName", "第三届少儿器乐大赛")).setup();
        home.get().findViewById(R.id.text_ranking).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // The Intent has been taken, so the home screen is destroyed before the ranking screen is
        // built.
        home.destroy();

        RankMainActivity activity = Robolectric.buildActivity(RankMainActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        // The tab titles sit in custom tab views, not in the tab's own text.
        assertEquals("专业排行", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_name)).getText().toString());
        assertTrue(tabs.getTabAt(0).getCustomView().isSelected());

        // The score ranking: each group with its best three.
        final RecyclerView specialty = listOf(page(activity, 0));
        final SpecialtyListAdapter groups = (SpecialtyListAdapter) specialty.getAdapter();
        // Three groups are expected; the third, at index 2, is the adult group used below.
        waitFor(() -> groups.getData().size() == 3);
        assertEquals("成人组", groups.getData().get(2).getGroup_name());
        View adults = row(specialty, 2);
        assertEquals("周晓", ((TextView) adults.findViewById(R.id.name1)).getText().toString());
        // Row 1's more button is hidden, while row 2's is clicked below.
        assertEquals(View.GONE, row(specialty, 1).findViewById(R.id.btn_more).getVisibility());
        adults.findViewById(R.id.btn_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialtyMoreActivity.class.getName(), more.getComponent().getClassName());
        // The more screen gets the clicked group's id, 73, as a string extra.
        assertEquals("73", more.getStringExtra("groupId"));

        SpecialtyMoreActivity groupRanking = Robolectric.buildActivity(SpecialtyMoreActivity.class, more).setup().get();
        assertEquals("成人组", ((TextView) groupRanking.findViewById(R.id.title)).getText().toString());
        RecyclerView scores = groupRanking.findViewById(R.id.recyclerView);
        final SpecialtyMoreAdapter players = (SpecialtyMoreAdapter) scores.getAdapter();
        // The full list holds two players, ordered by score.
        waitFor(() -> players.getData().size() == 2);
        assertEquals("周晓", players.getData().get(0).getName());
        assertEquals("陈一鸣", players.getData().get(1).getName());

        // The popularity ranking: every player of the competition by votes.
        tabs.getTabAt(1).select();
        // Selecting the tab must move the pager as well.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        final PopularityListAdapter popular = (PopularityListAdapter) listOf(page(activity, 1)).getAdapter();
        waitFor(() -> popular.getData().size() == 4);
        assertEquals("周晓", popular.getData().get(0).getName());
        assertEquals("黄朵朵", popular.getData().get(1).getName());
        // The row at position 1 shows 30 votes.
        assertEquals("30", ((TextView) row(listOf(page(activity, 1)), 1).findViewById(R.id.vote_number)).getText().toString());
    }

    @Test
    public void aSecondRankScreenHasItsOwnListsAndAFailedLoadCanBePulledAgain() throws Exception {
        Intent intent = new Intent().putExtra("competitionId", "61");
        // The first screen is only paused and stopped, not destroyed, so both screens are alive
        // while the second loads.
        ActivityController<RankMainActivity> first = Robolectric.buildActivity(RankMainActivity.class, intent).setup();
        first.pause().stop();
        RankMainActivity activity = Robolectric.buildActivity(RankMainActivity.class, intent).setup().get();
        // The adapters are taken from the second screen's own pages, so its data must arrive even
        // with the first screen still alive.
        final SpecialtyListAdapter groups = (SpecialtyListAdapter) listOf(page(activity, 0)).getAdapter();
        final PopularityListAdapter popular = (PopularityListAdapter) listOf(page(activity, 1)).getAdapter();
        waitFor(() -> groups.getData().size() == 3 && popular.getData().size() == 4);
        assertEquals(3, groups.getData().size());
        assertEquals(4, popular.getData().size());

        // Each list's refresh fails (nothing answers there), and pull-to-refresh is on again after.
        System.setProperty("api.host", "http://127.0.0.1:1");
        try {
            for (int i = 0; i < 2; i++) {
                final SwipeRefreshLayout swipe = page(activity, i).getView().findViewById(R.id.swipeLayout);
                ((SwipeRefreshLayout.OnRefreshListener) page(activity, i)).onRefresh();
                assertFalse(swipe.isEnabled());
                waitFor(swipe::isEnabled);
                assertTrue(swipe.isEnabled());
            }
        } finally {
            System.setProperty("api.host", standIn.backend().getAddress());
        }
    }
}
