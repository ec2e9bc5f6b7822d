package com.velreto.genwolian.cn;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * The application: a static instance used as the app's Context, and the stack of open activities
 * that BaseActivity keeps, so that they can all be closed at once.
 */
public class SysApplication extends Application {

    /**
     * Null until onCreate has run; anything calling getInstance() earlier gets null.
     */
    private static SysApplication instance;

    private final List<Activity> activityList = new LinkedList<>();

    public static SysApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything reads Constant, whose static fields use this instance.
        instance = this;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void closeAllActivity() {
        // Walks a copy so that removeActivity calls made while activities finish cannot change the
        // list being iterated.
        for (Activity activity : new LinkedList<>(activityList)) {
            activity.finish();
        }
        // Cleared after the loop, so entries whose removal would come later are not left behind.
        activityList.clear();
    }
}
