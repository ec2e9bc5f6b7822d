package com.velreto.genwolian.cn.activity.setting.view;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("api.host", backend.getAddress());
    }

    @After
    public void stopBackend() {
        System.clearProperty("api.host");
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheVersionAndTheServiceContactsAndDialsTheNumber() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        final TextView mobile = about.findViewById(R.id.mobile);
        waitFor(() -> mobile.getText().length() > 0);
        assertEquals("400-800-1234", mobile.getText().toString());
        assertEquals("gwl_service", ((TextView) about.findViewById(R.id.wechat_no)).getText().toString());
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.version_no)).getText().toString());

        about.findViewById(R.id.service_tel).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }
}
