/*
 * Drives the course form from start to finish against the backend shared by the class: log in,
 * open it from the exercise tab, pick a teacher, add a photo and a video, and send. The
 * free-teacher test checks the course row the backend stores. The paid-teacher test checks three
 * things: a failed send while api.host points at a closed port, an unpaid order, and that only a
 * pay broadcast carrying that order's prepayId finishes the form. Screens built through open are
 * recorded so the after-method can destroy them.
 */
package com.velreto.genwolian.cn.activity.course.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.course.adapter.TeacherSearchListAdapter;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.activity.home.view.MainActivity;
import com.velreto.genwolian.cn.db.TeacherHistoryDao;
import com.velreto.genwolian.cn.photo.activity.PhotoEditActivity;
import com.velreto.genwolian.cn.plugin.activity.MediaRecorderActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReleaseCourseActivityTest {

    /**
     * One backend serves both tests, so rows from one stay in the store. That is why the checks
     * use counts taken before the send and the last rows, not fixed sizes.
     */
    @ClassRule
    public static final StandIn standIn = new StandIn();

    /**
     * Controllers of every screen built through open, in opening order, for closeScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Unregisters them from the event bus, which outlives the test.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // The picked teacher's history row outlives the test too.
        new TeacherHistoryDao(SysApplication.getInstance()).delData();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the screen through create, start, resume and visible, so its views are laid
        // out before the test touches them.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Logged in, the exercise tab's "add course" opens the form once the upload token has come.
     */
    private ReleaseCourseActivity openForm() throws Exception {
        standIn.logIn("13800000001");
        shadowOf(SysApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A null intent makes Robolectric give MainActivity a default launch intent.
        final MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.layout_exercise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.add_course_tv).performClick();
        final Intent[] next = new Intent[1];
        // The form starts only after the upload token's answer, so the started intent is polled
        // while the clock ticks 10 ms a step.
        waitFor(10000, 10, () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(ReleaseCourseActivity.class.getName(), next[0].getComponent().getClassName());
        // The domain extra is the backend's address plus /files/, which shows the upload settings
        // came from the backend at api.host.
        assertEquals(standIn.backend().getAddress() + "/files/", next[0].getStringExtra("domain"));
        return open(ReleaseCourseActivity.class, next[0]);
    }

    private static List<JsonObject> courses() {
        return standIn.backend().store().rows("courses");
    }

    @Test
    public void aPickedTeacherGetsTheCourseWithAnEditedPhotoAndAVideo() throws Exception {
        final ReleaseCourseActivity release = openForm();
        ShadowActivity form = shadowOf(release);

        // The teacher: searched by name in the list, then chosen in the bottom dialog.
        release.findViewById(R.id.layout_teacher).performClick();
        // getNextStartedActivityForResult removes the request from the queue, so pick is kept to
        // hand back in receiveResult below.
        Intent pick = form.getNextStartedActivityForResult().intent;
        TeacherListActivity teachers = open(TeacherListActivity.class, pick);
        RecyclerView list = teachers.findViewById(R.id.recyclerView);
        final TeacherSearchListAdapter adapter = (TeacherSearchListAdapter) list.getAdapter();
        // The search runs only once at least four teachers have loaded, so it filters a filled
        // list.
        waitFor(10000, 10, () -> adapter.getData().size() >= 4);
        ((EditText) teachers.findViewById(R.id.search)).setText("王");
        teachers.findViewById(R.id.btn_search).performClick();
        // The searched teacher is expected as the last row of the filtered data.
        int row = adapter.getData().size() - 1;
        assertEquals("王老师", adapter.getData().get(row).getName());
        layOut(list);
        // Tapping the row opens a bottom dialog; its select button sets the result and finishes
        // the list screen.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select).performClick();
        assertTrue(teachers.isFinishing());
        // Robolectric does not pass results between screens by itself, so the list's result code
        // and intent are handed to the form here.
        form.receiveResult(pick, shadowOf(teachers).getResultCode(), shadowOf(teachers).getResultIntent());
        assertEquals("王老师", ((TextView) release.findViewById(R.id.teacher_name)).getText().toString());
        // The zero price makes this the free teacher, whose course is later sent without an order.
        assertEquals("¥0", ((TextView) release.findViewById(R.id.price)).getText().toString());

        // A photo from the camera goes through the editor, which uploads it.
        release.findViewById(R.id.course_image_add).performClick();
        release.menuWindow.getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = form.getNextStartedActivityForResult().intent;
        // The form chose where the camera writes. The test writes a 200x150 white PNG under that
        // file name in the pictures directory, as a camera would.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(release.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A camera that wrote to EXTRA_OUTPUT returns no data intent, so the form must fall back
        // to the path it chose, as the next assert checks.
        form.receiveResult(camera, Activity.RESULT_OK, null);
        Intent edit = form.getNextStartedActivityForResult().intent;
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.getPath(), edit.getStringExtra("filename"));
        final PhotoEditActivity editor = open(PhotoEditActivity.class, edit);
        // Runs the editor's posted start-up work before Complete is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.complete).performClick();
        final LinearLayout images = release.findViewById(R.id.layout_course_images);
        // The editor's upload and the form's update arrive asynchronously; one child in the image
        // row shows the photo was added.
        waitFor(10000, 10, () -> images.getChildCount() == 1);
        assertTrue(editor.isFinishing());

        // A video imported in the recorder, uploaded there.
        release.findViewById(R.id.course_video_add).performClick();
        Intent record = form.getNextStartedActivity();
        assertEquals(2, record.getIntExtra("paramType", 0));
        final MediaRecorderActivity recorder = open(MediaRecorderActivity.class, record);
        File clip = new File(release.getExternalCacheDir(), "practice.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[4096]);
        }
        // Robolectric plays no real media, so the clip's path is given a 60 s duration and no
        // preparation delay. Its 4096 zero bytes only make the file exist.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        recorder.findViewById(R.id.record_import).performClick();
        Intent chooser = shadowOf(recorder).getNextStartedActivityForResult().intent;
        // The chooser's result is handed back with a file Uri whose path is the clip itself.
        shadowOf(recorder).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        final LinearLayout videos = release.findViewById(R.id.layout_course_videos);
        waitFor(10000, 10, () -> videos.getChildCount() == 1);
        assertTrue(recorder.isFinishing());

        // Sent: the free teacher answers without an order and the form closes.
        final int before = courses().size();
        ((EditText) release.findViewById(R.id.video_title)).setText("月光奏鸣曲");
        ((EditText) release.findViewById(R.id.video_introduce)).setText("请听第一乐章。");
        release.findViewById(R.id.save).performClick();
        // The form finishing is the sign the send completed; the toast and the stored row are
        // checked after it.
        waitFor(10000, 10, release::isFinishing);
        assertEquals("提交成功，等待老师反馈", ShadowToast.getTextOfLatestToast());
        List<JsonObject> rows = courses();
        assertEquals(before + 1, rows.size());
        JsonObject course = rows.get(rows.size() - 1);
        // The id of the teacher picked in the list reached the stored course.
        assertEquals("11", course.get("teacher_id").getAsString());
        assertEquals("月光奏鸣曲", course.get("music_name").getAsString());
        assertEquals("请听第一乐章。", course.get("content").getAsString());
        // The uploads are stored as keys under picture/ and video/, not as addresses on the
        // /files/ domain.
        assertTrue(course.get("images_url").getAsString().startsWith("picture/"));
        assertTrue(course.get("video_url").getAsString().startsWith("video/"));
    }

    @Test
    public void aPaidTeacherLeavesAnUnpaidOrderAndOnlyItsPaymentClosesTheForm() throws Exception {
        ReleaseCourseActivity release = openForm();
        release.findViewById(R.id.layout_teacher).performClick();
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        // The teacher is built by hand and returned as if the list had chosen it, skipping the
        // list screen; a course_price of 99 shows as ¥99.
        TeacherModel.Data.Teacher teacher = new TeacherModel.Data.Teacher();
        teacher.setId("12");
        teacher.setName("李老师");
        teacher.setCourse_price("99");
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("teacher", teacher));
        assertEquals("¥99", ((TextView) release.findViewById(R.id.price)).getText().toString());
        // A payment made elsewhere before any order of this form leaves it as it is.
        release.sendBroadcast(new Intent("com.velreto.gewolian.cn.RefreshPayReceiver").putExtra("prepayId", "wx-other"));
        // The broadcast is delivered on the main looper, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(release.isFinishing());

        // Without a title nothing is sent.
        release.findViewById(R.id.save).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

        ((EditText) release.findViewById(R.id.video_title)).setText("我的太阳");
        ((EditText) release.findViewById(R.id.video_introduce)).setText("高音怎么唱？");
        // Counts the dialogs shown so far, so the one that save opens next is found at this index.
        int shown = ShadowDialog.getShownDialogs().size();
        // With the network down the "publishing" progress closes and says so; the form stays.
        System.setProperty("api.host", "http://127.0.0.1:1");
        release.findViewById(R.id.save).performClick();
        final Dialog failed = ShadowDialog.getShownDialogs().get(shown);
        waitFor(10000, 10, () -> !failed.isShowing());
        System.setProperty("api.host", standIn.backend().getAddress());
        assertEquals("发布失败", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());

        shown = ShadowDialog.getShownDialogs().size();
        release.findViewById(R.id.save).performClick();
        // The "publishing" progress closes when the answer has come.
        final Dialog publishing = ShadowDialog.getShownDialogs().get(shown);
        waitFor(10000, 10, () -> !publishing.isShowing());
        assertFalse(publishing.isShowing());
        List<JsonObject> orders = standIn.backend().store().rows("orders");
        JsonObject order = orders.get(orders.size() - 1);
        // The order and its course wait for payment; the order's amount is 9900 for a price of 99,
        // a factor of 100.
        assertEquals("0", order.get("paid").getAsString());
        assertEquals("9900", order.get("amount").getAsString());
        List<JsonObject> rows = courses();
        assertEquals(0, rows.get(rows.size() - 1).get("pay_status").getAsInt());
        assertFalse(release.isFinishing());

        // A prepayId of another order still leaves the form open, even now that the form has an
        // order of its own.
        release.sendBroadcast(new Intent("com.velreto.gewolian.cn.RefreshPayReceiver").putExtra("prepayId", "wx-other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(release.isFinishing());
        // The prepayid read from the stored order is what WXPayEntryActivity would broadcast after
        // a successful payment.
        release.sendBroadcast(new Intent("com.velreto.gewolian.cn.RefreshPayReceiver")
                .putExtra("prepayId", order.get("prepayid").getAsString()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(release.isFinishing());
    }
}
