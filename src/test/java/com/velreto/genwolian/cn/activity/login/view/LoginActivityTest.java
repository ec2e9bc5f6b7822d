/*
 * Checks LoginActivity against the backend behind the StandIn rule. Good credentials must close
 * the screen, start MainActivity, keep a 32-character token and save the number under
 * "mobileNumber" in preferences. An empty phone, an empty password or a wrong password must each
 * leave the screen open and show a toast naming the cause. logIn fills both fields and presses
 * login, so one test can try several logins in a row.
 */
package com.velreto.genwolian.cn.activity.login.view;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.home.view.MainActivity;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.PreferenceHelper;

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
public class LoginActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();

    private static void logIn(LoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // lets ButterKnife's click debouncing take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLoginKeepsTheSessionAndOpensTheHomeScreen() throws Exception {
        // Built with no intent, as the app's own launch of the login screen would be.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000002", "123456");
        waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only the token's length is checked, not its value.
        assertEquals(32, AppUtils.getToken().length());
        assertEquals("13800000002", PreferenceHelper.getPreference(SysApplication.getInstance(), "mobileNumber", ""));
    }

    @Test
    public void emptyFieldsOrAWrongPasswordKeepTheScreenAndSayWhy() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The two empty-field toasts are asserted right after the click with no wait, so they must
        // be raised on the click itself before any request goes out.
        logIn(login, "", "123456");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000002", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000002", "654321");
        // The wrong-password toast depends on the backend's answer, which arrives later, hence the
        // wait before asserting.
        waitFor(() -> ShadowToast.showedToast("手机号或密码错误"));
        assertTrue(ShadowToast.showedToast("手机号或密码错误"));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login must leave no token behind.
        assertEquals("", AppUtils.getToken());
    }
}
