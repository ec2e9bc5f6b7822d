package com.velreto.genwolian.cn.activity.register.view;

import android.content.Intent;
import android.widget.EditText;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.login.view.LoginActivity;
import com.velreto.genwolian.cn.activity.setting.view.SettingActivity;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.MD5;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AmendPasswordActivityTest {

    /**
     * A per-test rule: each test gets a new instance, not the state the other test leaves behind.
     */
    @Rule
    public final StandIn standIn = new StandIn();
    private String token;

    @Before
    public void logIn() {
        // The token is kept to show that a failed change leaves the session as it was.
        token = standIn.logIn("13800000001");
    }

    /**
     * The repeat always equals the new password, so only the old password can be wrong.
     */
    private static void amend(AmendPasswordActivity screen, String old, String password) {
        ((EditText) screen.findViewById(R.id.edit_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        ((EditText) screen.findViewById(R.id.edit_repeat_password)).setText(password);
        screen.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void aChangedPasswordEndsTheSessionAndAsksForANewLogin() throws Exception {
        // Opened from settings, so the test can check that settings is finished too.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.amend_password).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        AmendPasswordActivity screen = Robolectric.buildActivity(AmendPasswordActivity.class, intent).setup().get();
        amend(screen, "123456", "654321");
        waitFor(() -> screen.isFinishing());

        // The login screen is started from the application context, so it is read from the
        // application's shadow.
        Intent login = shadowOf(SysApplication.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Ending the session leaves the stored token as an empty string.
        assertEquals("", AppUtils.getToken());
        // The store keeps MD5 of the new password with "gwl-" in front, e.g. MD5 of "gwl-654321".
        assertEquals(MD5.getMD5Code("gwl-654321"), standIn.backend().store().rows("users").get(0).get("password").getAsString());
    }

    @Test
    public void aWrongOldPasswordKeepsThePasswordAndTheSession() throws Exception {
        // Opened directly; no settings screen is involved here.
        AmendPasswordActivity screen = Robolectric.buildActivity(AmendPasswordActivity.class).setup().get();
        amend(screen, "000000", "654321");
        waitFor(() -> ShadowToast.showedToast("原密码错误"));
        assertTrue(ShadowToast.showedToast("原密码错误"));
        assertFalse(screen.isFinishing());
        // No login screen is started after the refusal.
        assertNull(shadowOf(SysApplication.getInstance()).getNextStartedActivity());
        assertEquals(token, AppUtils.getToken());
    }
}
