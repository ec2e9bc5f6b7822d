package com.velreto.genwolian.cn.activity.setting.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.custom.view.WebActivity;
import com.velreto.genwolian.cn.activity.login.view.LoginActivity;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.Scanner;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();
    private String token;

    @Before
    public void logIn() {
        token = standIn.logIn("13800000001");
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensTheLogin() throws Exception {
        PreferenceHelper.setPreference(SysApplication.getInstance(), "homes_track", "[{\"id\":\"1\"}]");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.login_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> settings.isFinishing());

        Intent login = shadowOf(SysApplication.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", AppUtils.getToken());
        assertEquals("", PreferenceHelper.getPreference(SysApplication.getInstance(), "homes_track", "x"));
        String answer = new Scanner(new InputStreamReader(
                new URL(standIn.backend().getAddress() + "/v2/app/user/info?token=" + token).openStream(), "UTF-8")).useDelimiter("\\A").next();
        assertTrue(answer, answer.contains("\"status\":\"0\""));
    }

    @Test
    public void checkingForAnUpdateAndReadingTheAgreement() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.check_update).performClick();
        waitFor(() -> ShadowToast.showedToast("当前版本已是最新版本"));
        assertTrue(ShadowToast.showedToast("当前版本已是最新版本"));

        settings.findViewById(R.id.user_deal).performClick();
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://api.example/v2/app/agreement/page?token=" + token + "&agreement_type=0", agreement.getStringExtra("url"));
    }
}
