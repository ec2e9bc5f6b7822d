package com.velreto.genwolian.cn.activity.tracklplay.media;

import android.app.Activity;
import android.os.Looper;
import android.widget.SeekBar;

import com.velreto.genwolian.cn.activity.tracklplay.view.ITrackPlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void playsPausesAndSeeksACachedTrackReportingSeconds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "track.mp3");
        file.createNewFile();
        // The device's decoder: a 5 s track, ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));

        SeekBar seekBar = new SeekBar(activity);
        seekBar.setMax(5);
        final List<Integer> seconds = new ArrayList<>();
        final boolean[] completed = {false};
        Player player = new Player(seekBar, activity);
        player.SetOnTrackPlayClicklistener(new ITrackPlayView() {
            @Override
            public void onSeekProgress(int mCurrentDuration) {
                seconds.add(mCurrentDuration);
            }

            @Override
            public void onCompletion() {
                completed[0] = true;
            }
        });

        assertFalse(player.isLoadUrl());
        player.playUrl(file.getAbsolutePath());
        idleFor(0);
        assertTrue(player.isLoadUrl());
        assertTrue(player.getPlayer().isPlaying());

        idleFor(2000);
        assertEquals(2, seekBar.getProgress());
        assertEquals(Integer.valueOf(2), seconds.get(seconds.size() - 1));

        player.pause();
        int reported = seconds.size();
        idleFor(2000);
        assertFalse(player.getPlayer().isPlaying());
        assertEquals(reported, seconds.size());

        player.getPlayer().seekTo(4000);
        player.play();
        idleFor(0);
        assertEquals(4, seekBar.getProgress());
        idleFor(1500);
        assertTrue(completed[0]);

        player.stop();
        player.stopPlay();
        assertFalse(player.isLoadUrl());
        player.destroy();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
