/*
 * Robolectric test that walks from the competition list into a competition's home screen, and from
 * there to sign-up and to the rules page. Each screen is built by hand from the Intent that the
 * previous screen recorded, so a step runs only after the assertions on that Intent pass. The
 * class rule standIn logs users in and gives the backend address. waitFor polls until asynchronous
 * loads land. tap is public so other tests can click list rows with real touch events.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.custom.view.WebActivity;
import com.velreto.genwolian.cn.activity.match.home.adapter.MatchListAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchListActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    /** A finger's tap on a row of the list, laid out on a 1080x1920 screen. */
    public static void tap(RecyclerView recyclerView, int position) {
        // The row must be laid out first, or findViewHolderForAdapterPosition can return null and
        // the next line throws.
        layOut(recyclerView);
        View row = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        // Aims at the row's centre in the list's own coordinates: a row at left 0 with width 1080
        // gives x = 540.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a scroll; the
        // final 0 is the meta state.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void listsTheCompetitionsAndTheHomeOffersSignUpAndTheRules() throws Exception {
        standIn.logIn("13800000002");
        // As FindFragment's layout_kjfz opens it for a logged-in user.
        MatchListActivity list = Robolectric.buildActivity(MatchListActivity.class, new Intent()).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        final MatchListAdapter adapter = (MatchListAdapter) recyclerView.getAdapter();
        // The list fills asynchronously, so the test waits for exactly two entries before reading
        // them.
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("第三届少儿器乐大赛", adapter.getData().get(0).getName());

        tap(recyclerView, 0);
        // getNextStartedActivity takes the recorded Intent off the queue, so later calls see only
        // activities started after it.
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(MatchHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("61", home.getStringExtra("id"));

        // User 1 has not signed up for it, user 2 has: the entry follows the
        // user's sign-up, asked again on each return to the screen.
        ActivityController<MatchHomeActivity> controller = Robolectric.buildActivity(MatchHomeActivity.class, home).setup();
        // The controller is kept so the screen can be paused, resumed and destroyed later.
        MatchHomeActivity activity = controller.get();
        final TextView signUp = activity.findViewById(R.id.sign_up);
        waitFor(() -> signUp.getText().toString().equals("我的视频"));
        assertEquals("我的视频", signUp.getText().toString());
        // Switching the user and cycling pause and resume only changes the button if the sign-up
        // state is fetched again on resume rather than once at creation.
        standIn.logIn("13800000001");
        controller.pause().resume();
        waitFor(() -> signUp.getText().toString().equals("我要报名"));
        // Once the sign-up is missing, the button starts step one with the same competition id.
        signUp.performClick();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchStepFirstActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("61", first.getStringExtra("id"));

        // The rules page is the stand-in's constitution page of this competition.
        activity.findViewById(R.id.text_constitution).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, rules).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The check stops at token= because the token comes from the login and is not fixed here;
        // the URL itself serves as the failure message.
        assertTrue(url, url.startsWith(standIn.backend().getAddress() + "/v2/app/competition/match/constitutionPage?id=61&token="));
        controller.destroy();
    }
}
