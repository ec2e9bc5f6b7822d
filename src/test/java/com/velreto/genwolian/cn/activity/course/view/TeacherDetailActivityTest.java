/*
 * Drives TeacherDetailActivity under Robolectric through its two ways in: an intent with only a
 * teacherId string, and an intent with a serialized TeacherModel teacher plus a levelStatus int.
 * Each test builds the activity with setup() and waits through StandIn.waitFor until the
 * relevant_video container has children. It then reads text out of views by id with the text
 * helper. The StandIn class rule is shared by both tests, and the first test signs in through it
 * before building the screen.
 */
package com.velreto.genwolian.cn.activity.course.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TeacherDetailActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    /**
     * Casts the view found under parent by id to TextView and returns its text as a String; it
     * throws ClassCastException if the id names another kind of view, and NullPointerException if
     * no view under parent has that id.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aTeacherIdFromTheVideosLoadsTheProfileAndTheTeachersVideos() throws Exception {
        // The phone number names the account the StandIn rule signs in with for this test.
        standIn.logIn("13800000001");
        // As VideoListActivity opens it from a video's author.
        TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class,
                new Intent().putExtra("teacherId", "14")).setup().get();
        final LinearLayout videos = detail.findViewById(R.id.relevant_video);
        // The videos arrive after setup, so nothing is checked until the container holds at least
        // one child; the profile fields are also read only after this wait.
        waitFor(10000, 10, () -> videos.getChildCount() > 0);
        View root = detail.getWindow().getDecorView();
        assertEquals("赵老师", text(root, R.id.name));
        assertEquals("小提琴基础与考级。", text(root, R.id.introduce));
        assertEquals("小提琴", text(root, R.id.specialty));
        // Opened by teacherId alone, with no levelStatus extra, the level view stays GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.level).getVisibility());
        // One child means one video row, whose layout reuses the name id and adds its own
        // item_introduce.
        assertEquals(1, videos.getChildCount());
        assertEquals("赵老师", text(videos.getChildAt(0), R.id.name));
        assertEquals("社团期末汇报。", text(videos.getChildAt(0), R.id.item_introduce));

        // A teacher with no video says so.
        TeacherDetailActivity other = Robolectric.buildActivity(TeacherDetailActivity.class,
                new Intent().putExtra("teacherId", "13")).setup().get();
        final LinearLayout none = other.findViewById(R.id.relevant_video);
        // With no videos the container still gets one child, a TextView with the empty message, so
        // the same wait condition works for both teachers.
        waitFor(10000, 10, () -> none.getChildCount() > 0);
        assertEquals("暂无相关视频", ((TextView) none.getChildAt(0)).getText().toString());
    }

    @Test
    public void aTeacherFromTheListsIsShownWithItsLevelWhenTheLevelsAreOnAndItsVideos() throws Exception {
        // As TeacherFragment opens it: the row's teacher, and levelStatus 1.
        TeacherModel.Data.Teacher teacher = new TeacherModel.Data.Teacher();
        // Only id, name and level label are set; the introduction is left unset, so the screen
        // shows its fallback text checked below.
        teacher.setId("12");
        teacher.setName("李老师");
        teacher.setLevel_label("高级教师");
        // levelStatus 1 is what shows the level view with the teacher's level label, unlike the
        // teacherId path above.
        TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class,
                new Intent().putExtra("teacher", teacher).putExtra("levelStatus", 1)).setup().get();
        View root = detail.getWindow().getDecorView();
        assertEquals("李老师", text(root, R.id.name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.level).getVisibility());
        assertEquals("高级教师", text(root, R.id.level));
        assertEquals("暂无介绍", text(root, R.id.introduce));
        final LinearLayout videos = detail.findViewById(R.id.relevant_video);
        // The profile comes straight from the extra and is checked before this wait; only the
        // video rows need the server's answer.
        waitFor(10000, 10, () -> videos.getChildCount() > 0);
        assertEquals(1, videos.getChildCount());
        assertEquals("校合唱团备战比赛。", text(videos.getChildAt(0), R.id.item_introduce));
    }
}
