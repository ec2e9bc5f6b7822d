/*
 * Plays a bought track from end to end. TrackActivityTest.open supplies the list, a tap there
 * produces the intent, and TrackPlayActivity starts from that intent while Robolectric's
 * ShadowMediaPlayer reports the stream as 2 s long. The test advances the main looper by hand with
 * idleFor, so playback time moves in fixed steps. It reads the click counter from the backend's
 * tracks table to show that a play is counted once. The cache file is deleted before and after, so
 * the download can be seen filling it.
 */
package com.velreto.genwolian.cn.activity.tracklplay.view;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.track.model.TrackModel;
import com.velreto.genwolian.cn.activity.track.view.TrackActivity;
import com.velreto.genwolian.cn.activity.track.view.TrackActivityTest;
import com.velreto.genwolian.cn.retrofit.DownLoadManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackPlayActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Returns the stored click count of track 51, or 0 when that row has no clicks field yet or is
     * absent.
     */
    private int clicks() {
        for (JsonObject track : standIn.backend().store().rows("tracks")) {
            if (track.get("id").getAsString().equals("51") && track.has("clicks")) return track.get("clicks").getAsInt();
        }
        return 0;
    }

    /**
     * Identifies the play/pause icon by the resource id its drawable was created from, as recorded
     * by Robolectric's drawable shadow.
     */
    private static int status(ImageView playStatus) {
        return shadowOf(playStatus.getDrawable()).getCreatedFromResId();
    }

    /**
     * Advances the main looper's clock by the given time, running the tasks that fall due within
     * it.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsTheTrackTheListSendsCachingItAndPausesResumesAndSeeks() throws Exception {
        // A user who bought the library taps 卡农 in the list.
        standIn.buyTracks("13800000002");
        ActivityController<TrackActivity> list = TrackActivityTest.open(standIn, "13800000002");
        ((ListView) list.get().findViewById(R.id.list_view)).getChildAt(1).performClick();
        final Intent[] next = new Intent[1];
        // The player intent arrives asynchronously; the array holds what the lambda finds.
        waitFor(() -> (next[0] = shadowOf(list.get()).getNextStartedActivity()) != null);
        list.destroy();
        TrackModel.Data.Tracks tracks = (TrackModel.Data.Tracks) next[0].getSerializableExtra("tracks");
        final File cached = new File(DownLoadManager.cachePath + "卡农.mp3");
        // Deleting first ensures that a cache file seen later was written during this play.
        cached.delete();
        // The device's decoder: the streamed 2 s track, ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tracks.getUrl()), new ShadowMediaPlayer.MediaInfo(2000, 0));

        ActivityController<TrackPlayActivity> controller = Robolectric.buildActivity(TrackPlayActivity.class, next[0]).setup();
        TrackPlayActivity player = controller.get();
        assertEquals("卡农", ((TextView) player.findViewById(R.id.title)).getText().toString());
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        // The bar counts whole seconds: 2000 ms gives a maximum of 2.
        assertEquals(2, seekBar.getMax());
        ImageView playStatus = player.findViewById(R.id.play_status);
        TextView duration = player.findViewById(R.id.duration);

        // Play: streamed while the download fills the cache, and the play is counted.
        player.findViewById(R.id.btn_play).performClick();
        assertEquals(R.drawable.ic_qp_on, status(playStatus));
        // idleFor(0) runs the tasks already posted, such as starting playback, before a second of
        // play time passes.
        idleFor(0);
        idleFor(1000);
        assertEquals(1, seekBar.getProgress());
        // The elapsed-time text at one second, saved to compare with the seek later.
        String oneSecond = duration.getText().toString();
        // The download and the click count happen in the background while the stream plays.
        waitFor(() -> cached.exists() && clicks() == 1);
        assertTrue(cached.length() > 0);
        assertEquals(1, clicks());

        // Pause holds the position; play resumes without loading or counting again.
        player.findViewById(R.id.btn_play).performClick();
        assertEquals(R.drawable.ic_qp_off, status(playStatus));
        idleFor(1000);
        // While paused, a further second leaves the progress at 1.
        assertEquals(1, seekBar.getProgress());
        player.findViewById(R.id.btn_play).performClick();
        // Resumed at 1 s, one more second reaches the 2 s end.
        idleFor(1000);
        // The end: back to the start, paused.
        assertEquals(0, seekBar.getProgress());
        assertEquals(R.drawable.ic_qp_off, status(playStatus));

        // Dragging the bar to 1 s and playing starts there.
        seekBar.setProgress(1);
        // setProgress does not invoke the drag-end callback, so the test calls onStopTrackingTouch
        // itself to finish the drag.
        player.onStopTrackingTouch(seekBar);
        assertEquals(oneSecond, duration.getText().toString());
        player.findViewById(R.id.btn_play).performClick();
        idleFor(0);
        assertEquals(1, seekBar.getProgress());
        // The count stays 1: playing again within the same screen is not counted a second time.
        assertEquals(1, clicks());
        controller.destroy();
        cached.delete();
    }
}
