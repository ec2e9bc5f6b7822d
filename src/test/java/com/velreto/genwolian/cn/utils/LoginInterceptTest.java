/*
 * Checks LoginIntercept. isLogin follows whether a LOGIN_TOKEN preference is stored.
 * startActivity, given a screen launched with a className extra, resumes the action that extra
 * names. An "eventBus:" prefix posts an instance of the named class on the default EventBus, and
 * an "activity:" prefix starts the named activity.
 */
package com.velreto.genwolian.cn.utils;

import android.app.Activity;
import android.content.Intent;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginInterceptTest {

    public static class Resumed {
    }

    public static class Subscriber {
        /**
         * Counts deliveries, so the test can tell one post apart from none or several.
         */
        int received;

        @Subscribe
        public void onResumed(Resumed event) {
            received++;
        }
    }

    private Activity loginScreen(String className) {
        Intent intent = new Intent(SysApplication.getInstance(), BaseActivity.class);
        if (className != null) {
            intent.putExtra("className", className);
        }
        // BaseActivity is launched with the extra so that startActivity has a real activity and
        // intent to read it from.
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    @Test
    public void loggedInWhileATokenIsStored() {
        LoginIntercept intercept = LoginIntercept.getInstance(SysApplication.getInstance());
        // Robolectric gives each test fresh preferences, so no token is stored yet.
        assertFalse(intercept.isLogin());
        PreferenceHelper.setPreference(SysApplication.getInstance(), "LOGIN_TOKEN", "t-1");
        assertTrue(intercept.isLogin());
        assertEquals("t-1", AppUtils.getToken());
        // Clearing the token makes isLogin false again, so it reads the stored preference on each
        // call.
        AppUtils.clearToken();
        assertFalse(intercept.isLogin());
    }

    @Test
    public void resumePostsTheNamedEvent() {
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        try {
            Activity login = loginScreen("eventBus:" + Resumed.class.getName());
            LoginIntercept.getInstance(login).startActivity(new WeakReference<>(login));
            assertEquals(1, subscriber.received);
            // An event action starts no activity.
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this subscriber on
            // the shared default bus for later tests.
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void resumeStartsTheNamedActivity() {
        Activity login = loginScreen("activity:" + BaseActivity.class.getName());
        LoginIntercept.getInstance(login).startActivity(new WeakReference<>(login));
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), started.getComponent().getClassName());
    }
}
