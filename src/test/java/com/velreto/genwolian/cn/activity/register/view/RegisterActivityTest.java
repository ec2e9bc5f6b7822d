package com.velreto.genwolian.cn.activity.register.view;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.custom.view.WebActivity;
import com.velreto.genwolian.cn.activity.home.view.MainActivity;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.MD5;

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
public class RegisterActivityTest {

    private static final String MOBILE = "13900000009";

    @Rule
    public final StandIn standIn = new StandIn();

    private static void fill(RegisterActivity screen, String code, boolean agreed) {
        ((EditText) screen.findViewById(R.id.edit_capt)).setText(code);
        ((EditText) screen.findViewById(R.id.edit_password)).setText("abc123");
        ((EditText) screen.findViewById(R.id.edit_repeat_password)).setText("abc123");
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(agreed);
        screen.findViewById(R.id.btn_register).performClick();
        // lets ButterKnife's click debouncing take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject user(String mobile) {
        for (JsonObject user : standIn.backend().store().rows("users")) {
            if (user.get("mobile").getAsString().equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    @Test
    public void aNewNumberSignsUpWithItsSmsCodeAndOpensTheHomeScreen() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_phone_number)).setText(MOBILE);
        screen.findViewById(R.id.btn_capt).performClick();
        // Lets ButterKnife take clicks again before the next one.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> ShadowToast.showedToast("验证码正在发送"));
        assertFalse(screen.findViewById(R.id.btn_capt).isEnabled());

        fill(screen, standIn.backend().store().smsCode(MOBILE), true);
        waitFor(() -> screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(32, AppUtils.getToken().length());
        assertEquals(MD5.getMD5Code("gwl-abc123"), user(MOBILE).get("password").getAsString());
    }

    @Test
    public void theAgreementMustBeTickedAndTheCodeMustBeTheOneSent() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        screen.findViewById(R.id.click_text).performClick();
        Intent agreement = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://api.example/v2/app/agreement/page?token=&agreement_type=0", agreement.getStringExtra("url"));

        ((EditText) screen.findViewById(R.id.edit_phone_number)).setText(MOBILE);
        fill(screen, "123456", false);
        assertEquals("请先阅读用户使用协议并钩选我已阅读", ShadowToast.getTextOfLatestToast());
        fill(screen, "123456", true);
        waitFor(() -> ShadowToast.showedToast("验证码错误"));
        assertTrue(ShadowToast.showedToast("验证码错误"));
        // The screen stays open with what was typed, to correct and send again.
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(user(MOBILE));
        assertEquals("", AppUtils.getToken());
    }
}
