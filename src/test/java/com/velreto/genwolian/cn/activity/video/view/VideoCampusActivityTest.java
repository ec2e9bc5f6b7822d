package com.velreto.genwolian.cn.activity.video.view;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.video.model.VideoListModel;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * No screen of the app starts VideoCampusActivity but itself (its related videos), so the test
 * starts the first one with a video of the campus list, as a related item hands it on.
 */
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
        waitFor(() -> related.getChildCount() > 0);
        return controller.get();
    }

    @Test
    public void playsTheVideoFollowsItSharesItAndARelatedVideoOpensTheSameScreen() throws Exception {
        String token = standIn.logIn("13800000001");
        VideoListModel page;
        try (InputStreamReader in = new InputStreamReader(new URL(standIn.backend().getAddress()
                + "/v2/app/campus/video/list?page=1&limit=10&type=1&token=" + token).openStream(), "UTF-8")) {
            page = new Gson().fromJson(in, VideoListModel.class);
        }
        // 44 弦乐四重奏, the newest.
        VideoCampusActivity video = open(new Intent().putExtra("video", page.getData().getMedia_list().get(0)));
        assertEquals("弦乐四重奏", ((TextView) video.findViewById(R.id.video_title)).getText().toString());
        assertEquals(standIn.backend().getAddress() + "/files/video/clip.mp4", video.mVideoPlayer.getCurrentUrl());
        LinearLayout related = video.findViewById(R.id.list);
        assertEquals(3, related.getChildCount());

        final TextView follow = video.findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        video.findViewById(R.id.layout_follow).performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("已关注", follow.getText().toString());
        boolean followed = false;
        for (JsonObject f : standIn.backend().store().rows("focus")) {
            followed |= f.get("user_id").getAsString().equals("1") && f.get("kind").getAsString().equals("campus")
                    && f.get("video_id").getAsString().equals("44");
        }
        assertTrue(followed);

        // WeChat is not installed here: the SDK refuses the share, the screen stays.
        ShadowLog.clear();
        video.findViewById(R.id.shared_pyq).performClick();
        waitFor(() -> ShadowLog.getLogs().toString().contains("sendReq failed"));
        assertTrue(ShadowLog.getLogs().toString().contains("sendReq failed for wechat app signature check failed"));

        related.getChildAt(0).performClick();
        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(VideoCampusActivity.class.getName(), next.getComponent().getClassName());
        VideoCampusActivity second = open(next);
        assertEquals("宿舍弹唱", ((TextView) second.findViewById(R.id.video_title)).getText().toString());
        assertEquals(3, ((LinearLayout) second.findViewById(R.id.list)).getChildCount());
    }
}
