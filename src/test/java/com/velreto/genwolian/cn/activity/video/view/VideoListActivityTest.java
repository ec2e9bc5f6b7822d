package com.velreto.genwolian.cn.activity.video.view;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.course.view.TeacherDetailActivity;
import com.velreto.genwolian.cn.activity.video.VideoListAdapter;
import com.velreto.genwolian.cn.common.Constant;
import com.velreto.genwolian.cn.plugin.activity.MediaRecorderActivity;
import com.velreto.genwolian.cn.utils.PreferenceHelper;

import backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    private static BackendServer backend;
    private ActivityController<VideoListActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("api.host", backend.getAddress());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("api.host");
        backend.stop();
    }

    @After
    public void closeList() {
        // Unregisters it from the event bus, which outlives the test.
        controller.pause().stop().destroy();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void listsTheCampusVideosTenAPageAndOpensTheTeacherTheCommentsAndTheRecorder() throws Exception {
        String token = backend.store().tokenFor("13800000001");
        PreferenceHelper.setPreference(SysApplication.getInstance(), Constant.Prefence.TOKEN, token);
        controller = Robolectric.buildActivity(VideoListActivity.class).setup();
        VideoListActivity campus = controller.get();
        final RecyclerView list = campus.findViewById(R.id.recyclerView);
        final VideoListAdapter adapter = (VideoListAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 4);
        // Newest first: 44 by 赵老师 (teacher 14).
        assertEquals("弦乐四重奏", adapter.getData().get(0).getTitle());
        // The recorder's limits came with the list: 30 to 180 s, bitrate 2 of R.array.coder_rote.
        assertEquals(180, PreferenceHelper.getIntPreference(campus, "video_max_time", 0));
        assertEquals(30, PreferenceHelper.getIntPreference(campus, "video_min_time", 0));
        assertEquals(800000, PreferenceHelper.getIntPreference(campus, "video_bitrate", 0));

        layOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.header).performClick();
        Intent teacher = shadowOf(campus).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("14", teacher.getStringExtra("teacherId"));
        row.findViewById(R.id.video_comment_btn).performClick();
        Intent comments = shadowOf(campus).getNextStartedActivity();
        assertEquals(VideoCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("44", comments.getStringExtra("videoId"));
        assertEquals(3, comments.getIntExtra("type", 0));
        campus.findViewById(R.id.video_record).performClick();
        Intent recorder = shadowOf(campus).getNextStartedActivity();
        assertEquals(MediaRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        assertEquals(0, recorder.getIntExtra("paramType", -1));

        // Seven more videos make 11: a pull to refresh shows the first 10, the end of the list the 11th.
        for (int i = 1; i <= 7; i++) {
            try (InputStream in = new URL(backend.getAddress() + "/v2/app/campus/video/save?token=" + token + "&title="
                    + URLEncoder.encode("练习 " + i, "UTF-8") + "&videoUrl=video/clip.mp4").openStream()) {
                in.read();
            }
        }
        campus.onRefresh();
        waitFor(() -> adapter.getData().size() == 10);
        assertEquals(10, adapter.getData().size());
        layOut(list);
        list.scrollToPosition(adapter.getItemCount() - 1);
        layOut(list);
        waitFor(() -> adapter.getData().size() == 11);
        assertEquals(11, adapter.getData().size());
        assertEquals("校园钢琴角", adapter.getData().get(10).getTitle());
    }
}
