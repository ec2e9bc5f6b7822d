/*
 * Brings the password-reset screen to its code-sent state, then moves Robolectric's main-looper
 * clock forward. The code button must stay disabled while it counts down from 60 one second at a
 * time, and it must be enabled again showing 获取 once the count ends.
 */
package com.velreto.genwolian.cn.ui;

import android.os.Looper;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.register.model.ForgotModel;
import com.velreto.genwolian.cn.activity.register.view.ForgotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeCountDownTest {

    @Test
    public void smsButtonIsDisabledAndCountsDownThenIsEnabledAgain() {
        ForgotActivity activity = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        TimeCountDown button = (TimeCountDown) activity.findViewById(R.id.btn_capt);

        // The code was sent: the password-reset screen starts the button's countdown.
        activity.onSmsCodeSuccess(new ForgotModel());
        // idle runs only the work due now without moving the clock, so the first tick still shows
        // 60.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("60", button.getText().toString());

        // After 30 of the 60 seconds the label reads 30, one count per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(button.isEnabled());
        assertEquals("30", button.getText().toString());

        // After the full 60 seconds the countdown has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(button.isEnabled());
        assertEquals("获取", button.getText().toString());
    }
}
