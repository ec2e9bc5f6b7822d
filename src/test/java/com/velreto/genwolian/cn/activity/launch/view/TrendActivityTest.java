/*
 * Runs the login gate from start to finish under Robolectric. Clicking the mine tab on
 * MainActivity yields an intent for TrendActivity. Each of that screen's two buttons must forward
 * the intent's className extra unchanged to RegisterActivity or LoginActivity. A successful login
 * must then close the login screen without starting anything else, and leave MainActivity showing
 * the fragment tagged "MimeFragmentTag". Each activity built through start is recorded in started
 * so the @After method can tear it down, and camera, audio and storage permissions are granted
 * before each test.
 */
package com.velreto.genwolian.cn.activity.launch.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.home.view.MainActivity;
import com.velreto.genwolian.cn.activity.login.view.LoginActivity;
import com.velreto.genwolian.cn.activity.register.view.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrendActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * Controllers of every activity built by start, in creation order; stop walks this list after
     * each test so no activity built here outlives its test.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void grantPermissions() {
        shadowOf(SysApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup() takes the activity through create, start and resume before it is returned, so its
     * views can be clicked at once.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @Test
    public void theGateHandsTheTabOnAndALoginThroughItOpensThatTab() throws Exception {
        // A null intent starts MainActivity with no extras, as a plain launch would.
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.layout_mime).performClick();
        // The intent MainActivity asked to start is reused unchanged to build two separate
        // TrendActivity instances, so each button is checked on a fresh gate with the same
        // className extra.
        Intent gate = shadowOf(main).getNextStartedActivity();

        TrendActivity toRegister = start(TrendActivity.class, gate);
        toRegister.findViewById(R.id.btn_register).performClick();
        Intent register = shadowOf(toRegister).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(gate.getStringExtra("className"), register.getStringExtra("className"));
        // Only the register path is checked for closing the gate; the login path is not asserted
        // finished.
        assertTrue(toRegister.isFinishing());

        TrendActivity toLogin = start(TrendActivity.class, gate);
        toLogin.findViewById(R.id.btn_login).performClick();
        Intent login = shadowOf(toLogin).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(gate.getStringExtra("className"), login.getStringExtra("className"));

        // The login screen is built from the forwarded intent, so it carries the className that
        // tells it which tab to return to.
        LoginActivity loginScreen = start(LoginActivity.class, login);
        ((EditText) loginScreen.findViewById(R.id.edit_phone_number)).setText("13800000001");
        ((EditText) loginScreen.findViewById(R.id.edit_password)).setText("123456");
        loginScreen.findViewById(R.id.btn_login).performClick();
        waitFor(() -> loginScreen.isFinishing());
        // Idling the main looper runs posted work, such as MainActivity's fragment change, before
        // the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("MimeFragmentTag");
        assertTrue(mine.isVisible());
        // No new activity is started after the login: the flow returns to the existing
        // MainActivity instead of launching another.
        assertNull(shadowOf(loginScreen).getNextStartedActivity());
    }
}
