package com.velreto.genwolian.cn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * Tells whether a user is logged in, and after a login or sign-up resumes what the user was doing
 * when the login was asked for. That is named by the "className" extra of the login (or sign-up)
 * activity's intent: "eventBus:" plus an event class (a new instance of it is posted) or
 * "activity:" plus an activity class (it is started).
 */
public class LoginIntercept {

    private static final String TAG = "LoginIntercept";

    private static final String EVENT_BUS = "eventBus:";

    private static final String ACTIVITY = "activity:";

    private static LoginIntercept instance;

    public static LoginIntercept getInstance(Context context) {
        if (instance == null) {
            instance = new LoginIntercept();
        }
        return instance;
    }

    public boolean isLogin() {
        // Logged in means a non-empty stored token; null and "" both count as logged out.
        return !TextUtils.isEmpty(AppUtils.getToken());
    }

    public void startActivity(WeakReference<Activity> reference) {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        String className = activity.getIntent().getStringExtra("className");
        // Without the extra there is nothing to resume.
        if (className == null) {
            return;
        }
        try {
            if (className.startsWith(EVENT_BUS)) {
                Class<?> event = Class.forName(className.substring(EVENT_BUS.length()));
                // The event class needs a public no-argument constructor; otherwise the exception
                // is logged below.
                EventBus.getDefault().post(event.newInstance());
            } else if (className.startsWith(ACTIVITY)) {
                Class<?> target = Class.forName(className.substring(ACTIVITY.length()));
                // Any prefix other than these two is ignored.
                activity.startActivity(new Intent(activity, target));
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // Failures are only logged, so the caller goes on as after a normal resume.
            Log.e(TAG, "cannot resume " + className, e);
        }
    }
}
