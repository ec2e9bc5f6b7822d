/*
 * Robolectric test of recording video works: JoinVideoActivity lists a sign-up's works, and
 * JoinVideoPluginActivity records a take, uploads it and saves it under a title. The main looper's
 * clock is driven by idleFor, so countdowns and recording times pass without real waiting. A fake
 * back camera and an accelerometer are registered, and the preview surface's callbacks are fired
 * by hand. recordAWork runs one full round trip from the list's add tile and hands the recorder's
 * result back to the list. The test checks titles against the backend's works table, including a
 * rename and a save that the server refuses.
 */
package com.velreto.genwolian.cn.activity.match.home.view.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.home.view.JoinVideoActivity;
import com.velreto.genwolian.cn.plugin.helper.MediaRecorderBase;
import com.velreto.genwolian.cn.utils.PreferenceHelper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinVideoPluginActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    /**
     * Titles of one sign-up's works, in the order the store returns its rows.
     */
    private static List<String> titlesOfWorks(String signupId) {
        List<String> titles = new ArrayList<>();
        for (JsonObject row : standIn.backend().store().rows("works")) {
            if (row.get("signup_id").getAsString().equals(signupId)) {
                titles.add(row.get("title").getAsString());
            }
        }
        return titles;
    }

    /** Types a title into the title dialog on top and confirms it. */
    private static void answerTitle(String title) throws Exception {
        // Checks both the type and isShowing, because an earlier dialog can still be the latest
        // one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_title_edit)).setText(title);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From the list's add tile: records 35 s, uploads the take and saves it under the title, or,
     * given the server's refusal, shows it and stays.
     */
    private static void recordAWork(ActivityController<JoinVideoActivity> list, String title, String refusal) throws Exception {
        LinearLayout rows = list.get().findViewById(R.id.layout_includ);
        // The add tile is the list's last child; an empty list holds only that tile.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(list.get()).getNextStartedActivityForResult();
        assertEquals(JoinVideoPluginActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The list goes to the background while the recorder covers it, and it is brought back at
        // the end.
        list.pause().stop();

        ActivityController<JoinVideoPluginActivity> controller = Robolectric.buildActivity(JoinVideoPluginActivity.class, asked.intent).setup();
        JoinVideoPluginActivity plugin = controller.get();
        // The preview surface must exist before start is pressed.
        showPreview(plugin);
        View start = plugin.findViewById(R.id.img_start);
        start.performClick();
        // Left mid-take: the take is dropped, nothing counts on, and the orientation sensor is let
        // go until the screen is back.
        idleFor(10000);
        controller.pause();
        idleFor(5000);
        assertEquals(0, plugin.mRecordStatus);
        assertEquals(0, plugin.mTimeElapsed);
        assertEquals("[]", sensors().getListeners().toString());
        controller.resume();
        // Resuming registers exactly one orientation listener again.
        assertEquals(1, sensors().getListeners().size());
        showPreview(plugin);
        start.performClick();
        // 3-2-1, then 35 s of recording.
        idleFor(38000);
        start.performClick();
        // What the recorder wrote.
        Files.write(new File(MediaRecorderBase.getOutputPath() + "gwl.mp4").toPath(), "a take".getBytes());
        plugin.findViewById(R.id.img_finish).performClick();
        answerTitle(title);
        // Success finishes the recorder; a refusal instead shows the given toast and leaves it
        // open.
        waitFor(() -> plugin.isFinishing() || refusal != null && ShadowToast.showedToast(refusal));
        assertEquals(refusal == null, plugin.isFinishing());
        if (refusal == null) {
            // The recorder's result is handed to the list by hand, because no result is returned
            // between hand-built activities.
            shadowOf(list.get()).receiveResult(asked.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        }
        controller.pause().stop().destroy();
        list.start().resume();
    }

    private static void showPreview(JoinVideoPluginActivity plugin) {
        // Idling for zero runs pending main-looper tasks without moving the clock.
        idleFor(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) plugin.findViewById(R.id.record_preview)).getFakeSurfaceHolder();
        // Iterates over a copy, because a surfaceCreated callback could change the holder's list
        // and break iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    private static ShadowSensorManager sensors() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void recordsAndSavesWorksWhileARenameOnTheListStaysItsOwn() throws Exception {
        String token = standIn.logIn("13800000001");
        // One back-facing camera at index 0 and one accelerometer give the recorder a camera to
        // open and a sensor to listen to.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // As MatchHomeActivity opens the list for user 1's sign-up to competition 62: no work yet.
        ActivityController<JoinVideoActivity> list = Robolectric.buildActivity(JoinVideoActivity.class,
                new Intent().putExtra("id", "62").putExtra("signupId", "89")).setup();
        final LinearLayout rows = list.get().findViewById(R.id.layout_includ);
        // Only the add tile is shown, and the user info must be stored before recording starts.
        waitFor(() -> rows.getChildCount() == 1
                && !PreferenceHelper.getPreference(SysApplication.getInstance(), "USER_INFO", "").isEmpty());

        recordAWork(list, "作品一", null);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("[作品一]", titlesOfWorks("89").toString());

        // Renames the first work through its own edit button and title dialog.
        rows.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        answerTitle("作品一（改）");
        waitFor(() -> titlesOfWorks("89").contains("作品一（改）"));

        // The next take's title belongs to the new work only, not to the work renamed before.
        recordAWork(list, "作品二", null);
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("[作品一（改）, 作品二]", titlesOfWorks("89").toString());

        // A third work saved meanwhile on another phone: the next take is refused, and says so.
        new URL(standIn.backend().getAddress() + "/v2/app/competition/videoCollect/save?token=" + token
                + "&signupId=89&url=video/other.mp4&title=three").openStream().close();
        recordAWork(list, "作品四", "最多保存3个作品，请先删除");
        // The refused take leaves no row behind.
        assertEquals("[作品一（改）, 作品二, three]", titlesOfWorks("89").toString());
        list.pause().stop().destroy();
    }
}
