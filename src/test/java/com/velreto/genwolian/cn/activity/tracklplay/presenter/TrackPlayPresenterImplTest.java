package com.velreto.genwolian.cn.activity.tracklplay.presenter;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.retrofit.DownLoadManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrackPlayPresenterImplTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    private static int clicks(String trackId) {
        for (JsonObject track : standIn.backend().store().rows("tracks")) {
            if (track.get("id").getAsString().equals(trackId) && track.has("clicks")) return track.get("clicks").getAsInt();
        }
        return 0;
    }

    @Test
    public void aPlayedTrackIsCachedUnderNameAndFormatAndItsPlayIsCounted() throws Exception {
        // As the player screen makes it: no view.
        ITrackPlayPresenter presenter = new TrackPlayPresenterImpl(null, SysApplication.getInstance());

        presenter.downMusic(standIn.backend().getAddress() + "/files/track/tone.mp3", "卡农.mp3");
        final File cached = new File(DownLoadManager.cachePath + "卡农" + "." + "mp3");
        waitFor(cached::exists);
        assertTrue(cached.length() > 0);

        presenter.clickMusic("51");
        waitFor(() -> clicks("51") == 1);
        assertEquals(1, clicks("51"));
    }
}
