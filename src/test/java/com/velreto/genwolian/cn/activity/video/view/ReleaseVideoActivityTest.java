/*
 * Publishes a recorded clip. The test copies a clip from test resources to where the recorder
 * writes its output, fetches a Qiniu upload token from the backend with the login token, and
 * starts ReleaseVideoActivity with the extras the recorder passes. A save with only a title is
 * refused; with both texts the activity uploads the file, saves a campus video and finishes. The
 * test then checks the stored row and downloads the file back through the returned domain to
 * compare its bytes. The StandIn rule is a class rule, so one instance serves the whole class.
 */
package com.velreto.genwolian.cn.activity.video.view;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.plugin.helper.MediaRecorderBase;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReleaseVideoActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Test
    public void uploadsTheRecordedVideoToQiniuThenSavesItAsACampusVideo() throws Exception {
        // logIn returns the token that goes into the query string below.
        String login = standIn.logIn("13800000001");
        // What the recorder leaves and hands on: its file, its thumbnail's path and a Qiniu upload token.
        File clip = new File(MediaRecorderBase.getOutputPath() + "gwl.mp4");
        clip.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/backend/clip.mp4")) {
            // REPLACE_EXISTING lets a clip left from an earlier run be overwritten instead of
            // failing the copy.
            Files.copy(in, clip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        JsonObject qiniu;
        try (InputStreamReader in = new InputStreamReader(new URL(standIn.backend().getAddress() + "/v2/app/qiniu/token?token=" + login).openStream(), "UTF-8")) {
            // The token and domain sit under the response's data object.
            qiniu = new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data");
        }
        Intent intent = new Intent().putExtra("token", qiniu.get("token").getAsString()).putExtra("domain", qiniu.get("domain").getAsString())
                .putExtra("filePath", clip.getPath()).putExtra("imagePath", MediaRecorderBase.getOutputPath() + "gwl_thumb.png");
        ReleaseVideoActivity release = Robolectric.buildActivity(ReleaseVideoActivity.class, intent).setup().get();

        // Both texts are needed.
        ((EditText) release.findViewById(R.id.video_title)).setText("课间合奏");
        release.findViewById(R.id.save).performClick();
        assertEquals("请完善视频信息", ShadowToast.getTextOfLatestToast());
        // Counted after the refused save, so any later increase can only come from the second
        // save.
        int before = standIn.backend().store().rows("campusVideos").size();

        ((EditText) release.findViewById(R.id.video_introduce)).setText("三个人的小乐队。");
        release.findViewById(R.id.save).performClick();
        // Uses the waitFor overload with explicit numeric arguments, and waits until the activity
        // is finishing.
        waitFor(20000, 0, release::isFinishing);
        assertTrue(release.isFinishing());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        List<JsonObject> rows = standIn.backend().store().rows("campusVideos");
        assertEquals(before + 1, rows.size());
        // The newest row is the last one in the table.
        JsonObject saved = rows.get(rows.size() - 1);
        assertEquals("课间合奏", saved.get("title").getAsString());
        assertEquals("三个人的小乐队。", saved.get("introduce").getAsString());
        assertEquals("1", saved.get("user_id").getAsString());
        String key = saved.get("video").getAsString();
        // The key doubles as the failure message, so a mismatch shows its value.
        assertTrue(key, key.startsWith("video/") && key.endsWith(".mp4"));
        // The file is the one uploaded, served back under the Qiniu domain.
        try (InputStream served = new URL(qiniu.get("domain").getAsString() + key).openStream()) {
            assertArrayEquals(Files.readAllBytes(clip.toPath()), readAll(served));
        }
    }

    /**
     * Reads to the end of the stream in 8 KB chunks; read returns -1 at end of stream, which ends
     * the loop.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
