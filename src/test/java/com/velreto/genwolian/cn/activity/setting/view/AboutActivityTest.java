package com.velreto.genwolian.cn.activity.setting.view;

import android.content.Intent;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();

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
