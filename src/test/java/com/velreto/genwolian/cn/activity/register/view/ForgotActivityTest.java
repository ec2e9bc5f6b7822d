package com.velreto.genwolian.cn.activity.register.view;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.login.view.LoginActivity;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_password).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotActivity.class.getName(), forgot.getComponent().getClassName());

        ForgotActivity screen = Robolectric.buildActivity(ForgotActivity.class, forgot).setup().get();
        ((EditText) screen.findViewById(R.id.edit_phone_number)).setText("13800000002");
        screen.findViewById(R.id.btn_capt).performClick();
        // Lets ButterKnife take clicks again before the next one.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> standIn.backend().store().smsCode("13800000002") != null);
        ((EditText) screen.findViewById(R.id.edit_capt)).setText(standIn.backend().store().smsCode("13800000002"));
        ((EditText) screen.findViewById(R.id.edit_password)).setText("654321");
        ((EditText) screen.findViewById(R.id.edit_repeat_password)).setText("654321");
        screen.findViewById(R.id.btn_register).performClick();
        waitFor(() -> screen.isFinishing());

        assertEquals(32, AppUtils.getToken().length());
        JsonObject user = standIn.backend().store().rows("users").get(1);
        assertEquals("13800000002", user.get("mobile").getAsString());
        assertEquals(MD5.getMD5Code("gwl-654321"), user.get("password").getAsString());
    }
}
