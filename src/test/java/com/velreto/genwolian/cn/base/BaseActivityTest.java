/*
 * Checks two BaseActivity behaviours: SysApplication's closeAllActivity marks every set-up
 * BaseActivity as finishing, and onOptionsItemSelected consumes and finishes only for the home
 * item.
 */
package com.velreto.genwolian.cn.base;

import android.view.MenuItem;

import com.velreto.genwolian.cn.SysApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void closeAllActivityFinishesEveryOpenScreen() {
        BaseActivity first = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseActivity second = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Both screens must be registered with the application by their setup for this single call
        // to reach them.
        SysApplication.getInstance().closeAllActivity();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void upArrowFinishesTheScreen() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MenuItem other = new RoboMenuItem(android.R.id.copy);
        // Any other item returns false and leaves the screen open, so other handlers can still act
        // on it.
        assertFalse(activity.onOptionsItemSelected(other));
        assertFalse(activity.isFinishing());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
