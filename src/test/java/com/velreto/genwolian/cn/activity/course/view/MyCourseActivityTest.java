/*
 * Logs a user in at the backend and opens the exercise tab of the main screen. It walks the tab's
 * three course entries, checking each list screen's title and the course names the backend returns
 * for it, in order. It then lays out the last list, taps its first row, and follows the started
 * intent into the course detail to check the reply, the teacher and the image rows. The StandIn is
 * a class rule, so one backend serves the whole class.
 */
package com.velreto.genwolian.cn.activity.course.view;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.course.adapter.MyCourseAdapter;
import com.velreto.genwolian.cn.activity.home.view.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Test
    public void theExerciseTabListsMyCoursesByReplyAndATapShowsTheTeachersReply() throws Exception {
        standIn.logIn("13800000001");
        shadowOf(SysApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.layout_exercise).performClick();
        // Runs whatever the tab click posted to the main looper before the entries are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The user's courses at the stand-in, newest first: 102 waits for feedback, 101 has a reply.
        int[] entries = {R.id.layout_my_course, R.id.layout_wait_feedback, R.id.layout_already_feedback};
        String[] titles = {"我的课程", "待反馈课程", "已反馈课程"};
        String[][] courses = {{"献给爱丽丝", "小星星变奏曲"}, {"献给爱丽丝"}, {"小星星变奏曲"}};
        MyCourseActivity list = null;
        for (int i = 0; i < entries.length; i++) {
            main.get().findViewById(entries[i]).performClick();
            // The click only records the intent, so the list screen is built from it by hand. Each
            // pass replaces list, so after the loop it holds the third screen.
            list = Robolectric.buildActivity(MyCourseActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
            final MyCourseAdapter adapter = (MyCourseAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
            final int count = courses[i].length;
            // Ticking the main clock 10 ms a step lets delayed main-thread work run while the
            // answer arrives.
            waitFor(10000, 10, () -> adapter.getData().size() == count);
            assertEquals(titles[i], ((TextView) list.findViewById(R.id.title)).getText().toString());
            assertEquals(count, adapter.getData().size());
            for (int k = 0; k < count; k++) {
                assertEquals(courses[i][k], adapter.getData().get(k).getMusic_name());
            }
        }
        main.pause().stop().destroy();

        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // Without a measured size the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        layOut(recyclerView);
        assertEquals("已反馈", ((TextView) recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.status)).getText().toString());
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        final MyCourseActivity from = list;
        final Intent[] next = new Intent[1];
        // The detail screen may start only after an answer arrives, so the intent is polled and
        // kept in next[0].
        waitFor(10000, 10, () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        // The intent's text is the failure message, which shows what was started when it has no
        // explicit component.
        assertNotNull(next[0].toString(), next[0].getComponent());
        assertEquals(CourseDetailActivity.class.getName(), next[0].getComponent().getClassName());

        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, next[0]).setup().get();
        final TextView reply = detail.findViewById(R.id.feedback_introduce);
        waitFor(10000, 10, () -> reply.getText().length() > 0);
        assertEquals("左手再放松一些，注意第三变奏的节奏。", reply.getText().toString());
        assertEquals("王老师", ((TextView) detail.findViewById(R.id.teacher_name)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_feedback).getVisibility());
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.layout_images)).getChildCount());
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.layout_course_images)).getChildCount());
    }
}
