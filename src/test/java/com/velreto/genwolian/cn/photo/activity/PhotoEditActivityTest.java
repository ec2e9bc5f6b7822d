/*
 * Runs the photo editor end to end. It gets an upload token from the StandIn backend with a login
 * token, writes a 300×200 PNG into the app's pictures directory, and opens PhotoEditActivity with
 * both as extras. Synthetic touches draw a stroke, add text and stickers, and pinch-zoom the
 * canvas. The first complete is pointed through api.host at an address where no server listens, so
 * its upload fails with a toast; the property is then restored and a second complete uploads. A
 * Keys subscriber collects the QiniuKey posted back, and the file at Constants.savePath is
 * compared byte for byte with what the backend serves under that key.
 */
package com.velreto.genwolian.cn.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.course.model.QiniuKey;
import com.velreto.genwolian.cn.photo.constant.Constants;
import com.velreto.genwolian.cn.photo.view.OperateView;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    /**
     * Takes the keys the editor hands back, as ReleaseCourseActivity does.
     */
    public static class Keys {
        /**
         * Filled on whichever thread posts the key (EventBus's default POSTING mode) and polled by
         * the test.
         */
        final List<String> keys = new ArrayList<>();

        @Subscribe
        public void onKey(QiniuKey key) {
            keys.add(key.getKey());
        }
    }

    /**
     * Reads until read returns -1 at the end of the stream and returns every byte. An HTTP error
     * status surfaces as an IOException from openStream.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void touch(View view, int action, float x, float y) {
        // Builds a single-pointer event with both times 0, delivered straight to the view as if
        // the window had dispatched it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Two fingers at (100, 100) and the given distance to the right of it.
     */
    private static void pinch(View view, int action, float spread) {
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
        a.x = a.y = b.y = 100;
        b.x = 100 + spread;
        // The trailing arguments are metaState 0, x and y precision 1, then deviceId, edgeFlags,
        // source and flags all 0. The action carries no pointer index bits.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, new int[]{0, 1}, new MotionEvent.PointerCoords[]{a, b}, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void theAnnotatedPhotoIsSavedUploadedAndItsKeyHandedBack() throws Exception {
        // As ReleaseCourseActivity opens it for a picked photo: the file and an upload token.
        String login = standIn.backend().store().tokenFor("13800000001");
        // The token endpoint wraps the upload token in data.token, and the login token from the
        // store authorises the request.
        JsonObject answer = new JsonParser().parse(new String(get(standIn.backend().getAddress() + "/v2/app/qiniu/token?token=" + login),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String uploadToken = answer.getAsJsonObject("data").get("token").getAsString();
        // The app-specific external directory needs no storage permission.
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "practice.png");
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Keys keys = new Keys();
        // Registered before the editor is built, so no key posted during setup is missed.
        EventBus.getDefault().register(keys);

        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class,
                new Intent().putExtra("token", uploadToken).putExtra("filename", photo.getPath())).setup().get();
        // Runs the queued main-looper work so the canvas has its real width and height before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        OperateView canvas = editor.findViewById(R.id.operate_views);

        // A doodle stroke down the middle (the editor opens in doodle mode), a text, stickers from
        // the strip, the last one taken back, and a zoom in to 2.5 times.
        float x = canvas.getWidth() / 2f;
        touch(canvas, MotionEvent.ACTION_DOWN, x, 10);
        touch(canvas, MotionEvent.ACTION_MOVE, x, canvas.getHeight() / 2f);
        touch(canvas, MotionEvent.ACTION_UP, x, canvas.getHeight() - 10);
        editor.findViewById(R.id.text).performClick();
        View strip = editor.findViewById(R.id.id_gallery);
        editor.findViewById(R.id.chartlet).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        editor.findViewById(R.id.circle).performClick();
        editor.findViewById(R.id.hook).performClick();
        editor.findViewById(R.id.chexiao).performClick();
        editor.findViewById(R.id.imagw_scale).performClick();
        // Picking the zoom tool hides the sticker strip that the sticker button showed.
        assertEquals(View.GONE, strip.getVisibility());
        touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
        // The spread goes from 40 to 100 px. 100 / 40 = 2.5 gives the zoom factor named above.
        pinch(canvas, MotionEvent.ACTION_POINTER_DOWN, 40);
        pinch(canvas, MotionEvent.ACTION_MOVE, 100);
        pinch(canvas, MotionEvent.ACTION_POINTER_UP, 100);

        // A second after the tap the picture is composed, the canvas moved to its origin first. Its
        // upload fails (no server at the address) and says so.
        BackendServer other = BackendServer.start(0);
        other.stop();
        System.setProperty("api.host", other.getAddress());
        editor.findViewById(R.id.complete).performClick();
        // Moves the main-looper clock one second, the delay before the picture is composed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getRect on the original bitmap reads its placement on the canvas after the composition.
        assertEquals(0, canvas.getRect(picture).left);
        assertEquals(0, canvas.getRect(picture).top);
        waitFor(10000, 100, () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Restored as soon as the failure toast appears, so the second complete reaches the
        // backend.
        System.setProperty("api.host", standIn.backend().getAddress());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // Another sticker, and complete again: the picture is composed anew (the file's time, set
        // back here, moves on), then uploaded.
        assertTrue(new File(Constants.savePath).setLastModified(0));
        editor.findViewById(R.id.hook).performClick();
        editor.findViewById(R.id.complete).performClick();
        waitFor(10000, 100, () -> !keys.keys.isEmpty());
        EventBus.getDefault().unregister(keys);
        // Exactly one key means the failed first upload posted nothing.
        assertEquals(1, keys.keys.size());
        assertTrue(editor.isFinishing());
        String key = keys.keys.get(0);
        // The key is the assertion message, so a wrong key is shown in the failure.
        assertTrue(key, key.startsWith("picture/") && key.endsWith(".jpg"));
        assertTrue(new File(Constants.savePath).lastModified() > 0);
        byte[] saved = Files.readAllBytes(new File(Constants.savePath).toPath());
        assertTrue(saved.length > 0);
        // The backend's copy under /files/ plus the key must match the local file, which proves
        // the saved file is the one uploaded.
        assertArrayEquals(saved, get(standIn.backend().getAddress() + "/files/" + key));
    }
}
