/*
 * Drives the video detail screen under Robolectric against the StandIn backend. Each test builds
 * the screen with an "id" extra, waits for the asynchronous load to fill the title and the related
 * list, and then clicks through following, opening a related row and sharing. A follow is checked
 * in two places: on the label and in the backend's "focus" rows, through follows. The second test
 * covers a logged-out follow. That click starts TrendActivity with an event-bus class name, and
 * the follow only happens once a ClickFocus event is posted after logging in.
 */
package com.velreto.genwolian.cn.activity.video.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.launch.view.TrendActivity;
import com.velreto.genwolian.cn.activity.video.model.ClickFocus;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoMediaActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();
    /**
     * Each test assigns it as it builds the screen, and closeVideo drives that same instance
     * through the rest of its lifecycle.
     */
    private ActivityController<VideoMediaActivity> controller;

    @After
    public void closeVideo() {
        // Unregisters it from the event bus, which outlives the test.
        controller.pause().stop().destroy();
    }

    /**
     * Scans every stored focus row, and all three fields must match: user, kind "media" and video
     * id. A follow of another kind for the same ids does not count, and an empty table gives
     * false.
     */
    static boolean follows(String userId, String videoId) {
        for (JsonObject f : standIn.backend().store().rows("focus")) {
            if (f.get("user_id").getAsString().equals(userId) && f.get("kind").getAsString().equals("media")
                    && f.get("video_id").getAsString().equals(videoId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void playsTheVideoListsTheRelatedOnesFollowsAndShares() throws Exception {
        // Logging in before the screen is built makes the follow click take the direct path
        // instead of the login screen used in the second test.
        standIn.logIn("13800000001");
        // As the home feed opens it.
        controller = Robolectric.buildActivity(VideoMediaActivity.class, new Intent().putExtra("id", "31")).setup();
        VideoMediaActivity video = controller.get();
        final TextView title = video.findViewById(R.id.video_title);
        final LinearLayout related = video.findViewById(R.id.list);
        // The title and the related rows arrive asynchronously. Waiting for both avoids reading
        // the list before it is filled.
        waitFor(() -> title.length() > 0 && related.getChildCount() > 0);
        assertEquals("钢琴指法入门", title.getText().toString());
        assertEquals("五指练习与手型。", ((TextView) video.findViewById(R.id.degree)).getText().toString());
        // The expected URL is built from the backend's address, so it follows whichever port that
        // server got.
        assertEquals(standIn.backend().getAddress() + "/files/video/clip.mp4", video.mVideoPlayer.getCurrentUrl());
        assertEquals(2, related.getChildCount());

        final TextView follow = video.findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        // The click goes to the layout around the label, not the label itself.
        video.findViewById(R.id.layout_follow).performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("已关注", follow.getText().toString());
        // The backend row must exist too, not just the changed label.
        assertTrue(follows("1", "31"));

        // Newest first: 33 小提琴持弓.
        assertEquals("小提琴持弓", ((TextView) related.getChildAt(0).findViewById(R.id.title)).getText().toString());
        related.getChildAt(0).performClick();
        // Under Robolectric the click only records the started intent, and this screen keeps
        // showing video 31.
        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(VideoMediaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("33", next.getStringExtra("id"));

        // WeChat is not installed here: the share loads the thumbnail and hands the page to the
        // WeChat SDK, which refuses it without crashing the screen.
        ShadowLog.clear();
        video.findViewById(R.id.shared_wx).performClick();
        waitFor(() -> ShadowLog.getLogs().toString().contains("sendReq failed"));
        assertTrue(ShadowLog.getLogs().toString().contains("sendReq failed for wechat app signature check failed"));
        // The refused share must leave the screen open.
        assertFalse(video.isFinishing());
    }

    @Test
    public void aRelatedRowReusesTheScreenAndALoggedOutFollowFollowsTheShownVideoOnceLoggedIn() throws Exception {
        // No login here, so the follow click further down goes to the login screen.
        controller = Robolectric.buildActivity(VideoMediaActivity.class, new Intent().putExtra("id", "32")).setup();
        VideoMediaActivity video = controller.get();
        final TextView title = video.findViewById(R.id.video_title);
        final LinearLayout related = video.findViewById(R.id.list);
        waitFor(() -> related.getChildCount() > 0);
        related.getChildAt(0).performClick();
        Intent next = shadowOf(video).getNextStartedActivity();
        // On top of itself the screen is handed the row's intent, as the system does for singleTop.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, video.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
        controller.newIntent(next);
        // The same title view now shows the row's video, which shows the screen reloaded in place
        // rather than a new instance.
        waitFor(() -> "小提琴持弓".equals(title.getText().toString()));
        assertEquals("小提琴持弓", title.getText().toString());

        final TextView follow = video.findViewById(R.id.tv_follow);
        video.findViewById(R.id.layout_follow).performClick();
        Intent login = shadowOf(video).getNextStartedActivity();
        assertEquals(TrendActivity.class.getName(), login.getComponent().getClassName());
        // The login intent names the event to post on success as "eventBus:" followed by the
        // event's class name.
        assertEquals("eventBus:" + ClickFocus.class.getName(), login.getStringExtra("className"));

        // The login succeeds and posts the event it was given.
        standIn.logIn("13800000002");
        // Posting by hand plays the part of the login screen after the second login.
        EventBus.getDefault().post(new ClickFocus());
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("已关注", follow.getText().toString());
        // The follow lands on the video shown now (33), not on the one the screen was built with
        // (32).
        assertTrue(follows("2", "33"));
        assertFalse(follows("2", "32"));
    }
}
