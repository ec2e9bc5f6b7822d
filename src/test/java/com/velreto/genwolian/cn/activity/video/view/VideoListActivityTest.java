/*
 * Checks the campus video list: the first page of four, the recorder limits stored with it, and
 * the taps that open the teacher, the comments and the recorder. The test then saves seven more
 * videos straight through the backend's save URL, refreshes to get a first page of ten, and
 * scrolls to the end so the list loads the eleventh. The controller field lets closeList close the
 * list after the test, whether it passes or fails.
 */
package com.velreto.genwolian.cn.activity.video.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.course.view.TeacherDetailActivity;
import com.velreto.genwolian.cn.activity.video.VideoListAdapter;
import com.velreto.genwolian.cn.plugin.activity.MediaRecorderActivity;
import com.velreto.genwolian.cn.utils.PreferenceHelper;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();
    private ActivityController<VideoListActivity> controller;

    @After
    public void closeList() {
        // Unregisters it from the event bus, which outlives the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void listsTheCampusVideosTenAPageAndOpensTheTeacherTheCommentsAndTheRecorder() throws Exception {
        String token = standIn.logIn("13800000001");
        controller = Robolectric.buildActivity(VideoListActivity.class).setup();
        VideoListActivity campus = controller.get();
        final RecyclerView list = campus.findViewById(R.id.recyclerView);
        final VideoListAdapter adapter = (VideoListAdapter) list.getAdapter();
        // The first load is asynchronous; four videos exist at this point.
        waitFor(() -> adapter.getData().size() == 4);
        // Newest first: 44 by 赵老师 (teacher 14).
        assertEquals("弦乐四重奏", adapter.getData().get(0).getTitle());
        // The recorder's limits came with the list: 30 to 180 s, bitrate 2 of R.array.coder_rote.
        assertEquals(180, PreferenceHelper.getIntPreference(campus, "video_max_time", 0));
        assertEquals(30, PreferenceHelper.getIntPreference(campus, "video_min_time", 0));
        assertEquals(800000, PreferenceHelper.getIntPreference(campus, "video_bitrate", 0));

        layOut(list);
        // Row 0 is the newest video, whose teacher and id the next checks expect.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.header).performClick();
        Intent teacher = shadowOf(campus).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), teacher.getComponent().getClassName());
        // The header opens the uploader's teacher page, with the teacher id passed as a string
        // extra.
        assertEquals("14", teacher.getStringExtra("teacherId"));
        row.findViewById(R.id.video_comment_btn).performClick();
        Intent comments = shadowOf(campus).getNextStartedActivity();
        assertEquals(VideoCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("44", comments.getStringExtra("videoId"));
        // The same type value that VideoCommentActivityTest passes when it opens campus comments.
        assertEquals(3, comments.getIntExtra("type", 0));
        campus.findViewById(R.id.video_record).performClick();
        Intent recorder = shadowOf(campus).getNextStartedActivity();
        assertEquals(MediaRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check instead of reading as 0.
        assertEquals(0, recorder.getIntExtra("paramType", -1));

        // Seven more videos make 11: a pull to refresh shows the first 10, the end of the list the 11th.
        for (int i = 1; i <= 7; i++) {
            try (InputStream in = new URL(standIn.backend().getAddress() + "/v2/app/campus/video/save?token=" + token + "&title="
                    + URLEncoder.encode("练习 " + i, "UTF-8") + "&videoUrl=video/clip.mp4").openStream()) {
                // Reading one byte makes each save request finish before the next begins; the
                // response body is not checked.
                in.read();
            }
        }
        // onRefresh is called directly in place of a pull gesture, and reloads from the first
        // page.
        campus.onRefresh();
        // With 11 videos stored, a page of 10 stops one short.
        waitFor(() -> adapter.getData().size() == 10);
        assertEquals(10, adapter.getData().size());
        layOut(list);
        // Scrolling to the last item and laying out again brings the end of the list into view,
        // which makes the list load the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        layOut(list);
        waitFor(() -> adapter.getData().size() == 11);
        assertEquals(11, adapter.getData().size());
        // Newest first, so index 10, on the second page, holds the oldest video.
        assertEquals("校园钢琴角", adapter.getData().get(10).getTitle());
    }
}
