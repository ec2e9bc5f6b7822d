/*
 * Exercises the recorder screen through a full cycle on the main-looper clock. Back and front
 * cameras are registered with ShadowCamera, and the preview surface's callbacks are fired by hand.
 * idleFor and idleUntil advance time to drive the 3-2-1 countdown and the one-second ticks of the
 * time-left label. The test covers camera switching, an imported clip handed to the release
 * screen, the 30-second minimum, a finish, re-recording through the confirm dialog, the automatic
 * stop at 180 s, and a countdown cancelled by pausing. assertReleased polls for the
 * ReleaseVideoActivity intent and checks it names the recorder's own output file.
 */
package com.velreto.genwolian.cn.plugin.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.video.view.ReleaseVideoActivity;
import com.velreto.genwolian.cn.plugin.helper.MediaRecorderBase;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaRecorderActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Test
    public void recordingStopsOnlyAfterTheMinimumHandsOnItsOwnFileAfterAnImportAndEndsByItselfAtTheMaximumOrWhenLeft() throws Exception {
        standIn.logIn("13800000001");
        // The device: a back camera (0) and a front one (1).
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Ids 0 and 1 are the ones the switch assertions below expect to be reopened.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);

        ActivityController<MediaRecorderActivity> controller = Robolectric.buildActivity(MediaRecorderActivity.class,
                new Intent().putExtra("paramType", 0)).setup();
        MediaRecorderActivity activity = controller.get();
        // Idling for zero runs only the work already due, without moving the clock.
        idleFor(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.record_preview)).getFakeSurfaceHolder();
        // Robolectric never creates the surface itself, so the preview starts only once
        // surfaceCreated is called here. The callbacks are copied first so the list can change
        // while it is walked.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The preview runs: switching reopens the other camera, and back.
        View switcher = activity.findViewById(R.id.record_camera_switcher);
        switcher.performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        switcher.performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // An imported video goes to the release screen, which is left without publishing.
        File clip = new File(activity.getExternalCacheDir(), "imported.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The 4096 zero bytes are never decoded. Playback facts come from the media info
            // registered next: 60000 ms duration and no preparation delay.
            out.write(new byte[4096]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity.findViewById(R.id.record_import).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Hands back the clip's file URI as the chooser's result.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        final Intent[] imported = new Intent[1];
        // (The chooser comes first in the started list.)
        waitFor(10000, 10, () -> (imported[0] = shadowOf(activity).getNextStartedActivity()) != null && imported[0].hasExtra("filePath"));
        assertEquals(ReleaseVideoActivity.class.getName(), imported[0].getComponent().getClassName());
        assertEquals(clip.getPath(), imported[0].getStringExtra("filePath"));

        View start = activity.findViewById(R.id.img_start);
        View finish = activity.findViewById(R.id.img_finish);
        TextView timeLeft = activity.findViewById(R.id.time);
        // After a 3-2-1 countdown the time left counts down from 3:0 (180 s), a second a tick.
        start.performClick();
        // The tap starts the countdown; after it, ten ticks take 3:00 to 2:50, so only 10 s are
        // recorded. That is below the 30-second minimum, so the next tap is refused.
        idleUntil(timeLeft, "2:50");
        start.performClick();
        assertEquals("录制时间不能低于30秒", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, finish.getVisibility());

        // 2:30 means 30 s recorded, exactly the minimum, so this tap stops the recording.
        idleUntil(timeLeft, "2:30");
        start.performClick();
        assertEquals(View.VISIBLE, finish.getVisibility());
        idleFor(5000);
        // Five more seconds leave the label unchanged, which shows the clock stopped with the
        // recording.
        assertEquals("2:30", timeLeft.getText().toString());
        finish.performClick();
        assertReleased(activity);

        // 重录 starts again from zero on the idle screen, import included; then it runs to the maximum of 180 s.
        start.performClick();
        // The positive button of the confirm dialog chooses 重录, which clears the take.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals("3:00", timeLeft.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_import).getVisibility());
        start.performClick();
        idleUntil(timeLeft, "0:01");
        // While recording, the finish button stays hidden, even one second before the maximum.
        assertEquals(View.INVISIBLE, finish.getVisibility());
        // At 180 s the recorder stops by itself, resets the label to 3:00 and starts the release
        // screen without a tap.
        idleUntil(timeLeft, "3:00");
        assertReleased(activity);

        // Leaving the app during the countdown ends it: back on the screen, nothing counts or records.
        start.performClick();
        // 1.5 s falls inside the 3-second countdown.
        idleFor(1500);
        // Pausing and resuming stands for leaving the app and coming back.
        controller.pause().resume();
        idleFor(5000);
        assertEquals("3:00", timeLeft.getText().toString());
        // Five seconds on, well past where the countdown would have ended, recording has not
        // started.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.record_progress).getVisibility());
    }

    /**
     * The release screen is started with the recorder's own file.
     */
    private static void assertReleased(MediaRecorderActivity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(10000, 10, () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(ReleaseVideoActivity.class.getName(), next[0].getComponent().getClassName());
        // The output path plus a fixed file name, so every recording in this test reuses the same
        // file.
        assertEquals(MediaRecorderBase.getOutputPath() + "gwl.mp4", next[0].getStringExtra("filePath"));
    }

    /**
     * Lets the recorder's clock run until the time left reads the given text (at most 200 s). The text is DurationUtil's: "3:00", "2:50", "0:01".
     */
    private static void idleUntil(TextView timeLeft, String text) {
        // 2000 steps of 100 ms cap the wait at 200 s. The assertion after the loop fails with the
        // last text shown if the target was never reached.
        for (int i = 0; i < 2000 && !text.equals(timeLeft.getText().toString()); i++) {
            idleFor(100);
        }
        assertEquals(text, timeLeft.getText().toString());
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
