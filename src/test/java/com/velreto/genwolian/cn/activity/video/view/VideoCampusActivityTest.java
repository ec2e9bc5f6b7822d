/*
 * Opens the campus video screen as the campus list does, then follows the video, shares it and
 * moves through related videos. Each VideoCampusActivity is opened through open, which records its
 * controller and waits for the related-videos layout to fill; after the test, closeVideos takes
 * every recorded screen through pause, stop and destroy. Follow state is checked both on screen
 * and in the backend's focus table. A third screen, reached from the second screen's related list,
 * shows the follow carrying over to a fresh screen of the same video.
 */
package com.velreto.genwolian.cn.activity.video.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.video.VideoListAdapter;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoCampusActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();
    private final List<ActivityController<VideoCampusActivity>> controllers = new ArrayList<>();

    @After
    public void closeVideos() {
        // Unregisters them from the event bus, which outlives the test.
        for (ActivityController<VideoCampusActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private VideoCampusActivity open(Intent intent) throws Exception {
        ActivityController<VideoCampusActivity> controller = Robolectric.buildActivity(VideoCampusActivity.class, intent).setup();
        controllers.add(controller);
        final LinearLayout related = controller.get().findViewById(R.id.list);
        // The related list fills after an asynchronous load; open returns only once at least one
        // related view exists.
        waitFor(() -> related.getChildCount() > 0);
        return controller.get();
    }

    @Test
    public void playsTheVideoFollowsItSharesItAndARelatedVideoOpensTheSameScreen() throws Exception {
        standIn.logIn("13800000001");
        // A tap on the campus list's first row (44 弦乐四重奏, the newest) opens it.
        ActivityController<VideoListActivity> campus = Robolectric.buildActivity(VideoListActivity.class).setup();
        final RecyclerView list = campus.get().findViewById(R.id.recyclerView);
        // Waits for the four campus videos before laying out and clicking.
        waitFor(() -> ((VideoListAdapter) list.getAdapter()).getData().size() == 4);
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent first = shadowOf(campus.get()).getNextStartedActivity();
        // The list is not in controllers, so it is closed here, before the video screen opens.
        campus.pause().stop().destroy();
        assertEquals(VideoCampusActivity.class.getName(), first.getComponent().getClassName());
        VideoCampusActivity video = open(first);
        assertEquals("弦乐四重奏", ((TextView) video.findViewById(R.id.video_title)).getText().toString());
        // The player is given the file URL under the backend's files path.
        assertEquals(standIn.backend().getAddress() + "/files/video/clip.mp4", video.mVideoPlayer.getCurrentUrl());
        LinearLayout related = video.findViewById(R.id.list);
        assertEquals(3, related.getChildCount());

        final TextView follow = video.findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        video.findViewById(R.id.layout_follow).performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("已关注", follow.getText().toString());
        // Scans every focus row; |= stays true once any row matches user 1, kind campus and video
        // 44.
        boolean followed = false;
        for (JsonObject f : standIn.backend().store().rows("focus")) {
            followed |= f.get("user_id").getAsString().equals("1") && f.get("kind").getAsString().equals("campus")
                    && f.get("video_id").getAsString().equals("44");
        }
        assertTrue(followed);

        // WeChat is not installed here: the SDK refuses the share, the screen stays.
        ShadowLog.clear();
        video.findViewById(R.id.shared_pyq).performClick();
        // The SDK's failure line is logged asynchronously, so the test waits for it before
        // checking the full message.
        waitFor(() -> ShadowLog.getLogs().toString().contains("sendReq failed"));
        assertTrue(ShadowLog.getLogs().toString().contains("sendReq failed for wechat app signature check failed"));

        // The first related view opens another VideoCampusActivity rather than a different screen.
        related.getChildAt(0).performClick();
        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(VideoCampusActivity.class.getName(), next.getComponent().getClassName());
        // Opened through open as well, so it is closed after the test too.
        VideoCampusActivity second = open(next);
        assertEquals("宿舍弹唱", ((TextView) second.findViewById(R.id.video_title)).getText().toString());
        LinearLayout relatedOfSecond = second.findViewById(R.id.list);
        assertEquals(3, relatedOfSecond.getChildCount());
        // Its related 44, followed above, opens followed.
        relatedOfSecond.getChildAt(0).performClick();
        VideoCampusActivity third = open(shadowOf(second).getNextStartedActivity());
        assertEquals("弦乐四重奏", ((TextView) third.findViewById(R.id.video_title)).getText().toString());
        assertEquals("已关注", ((TextView) third.findViewById(R.id.tv_follow)).getText().toString());
    }
}
