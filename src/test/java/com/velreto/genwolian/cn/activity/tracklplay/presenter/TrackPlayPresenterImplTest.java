package com.velreto.genwolian.cn.activity.tracklplay.presenter;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.retrofit.DownLoadManager;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackPlayPresenterImplTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("api.host", backend.getAddress());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int clicks(String trackId) {
        for (JsonObject track : backend.store().rows("tracks")) {
            if (track.get("id").getAsString().equals(trackId) && track.has("clicks")) return track.get("clicks").getAsInt();
        }
        return 0;
    }

    @Test
    public void aPlayedTrackIsCachedUnderNameAndFormatAndItsPlayIsCounted() throws Exception {
        // As the player screen makes it: no view.
        ITrackPlayPresenter presenter = new TrackPlayPresenterImpl(null, SysApplication.getInstance());

        presenter.downMusic(backend.getAddress() + "/files/track/tone.mp3", "卡农.mp3");
        final File cached = new File(DownLoadManager.cachePath + "卡农" + "." + "mp3");
        waitFor(cached::exists);
        assertTrue(cached.length() > 0);

        presenter.clickMusic("51");
        waitFor(() -> clicks("51") == 1);
        assertEquals(1, clicks("51"));
    }
}
