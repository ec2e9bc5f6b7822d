/*
 * Checks, under Robolectric, how SideBar turns a touch's y position into one of its letter rows.
 * It reports each newly touched letter once to its listener, and it shows that letter in the
 * attached TextView only while the finger is down. The touch helper dispatches one MotionEvent per
 * call, so each step is a single event.
 */
package com.velreto.genwolian.cn.ui;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    @Test
    public void touchReportsTheLetterUnderTheFingerOnceAndShowsItWhileTouching() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built in code with null attributes and laid out by hand, so the row height comes only
        // from the 270 px given below.
        SideBar sideBar = new SideBar(activity, null);
        // 27 rows (A-Z, #) of 10 px each.
        sideBar.layout(0, 0, 20, 270);
        TextView dialog = new TextView(activity);
        dialog.setVisibility(View.INVISIBLE);
        sideBar.setTextView(dialog);
        final List<String> letters = new ArrayList<>();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });

        // With 10 px rows, y 25 falls in row 25 / 10 = 2, counting A as row 0, which is C.
        touch(sideBar, MotionEvent.ACTION_DOWN, 25);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals("C", dialog.getText().toString());
        // Moving within the same letter reports nothing new.
        touch(sideBar, MotionEvent.ACTION_MOVE, 29);
        // y 255 lies in row 25, Z, and y 265 in row 26, the last row, #.
        touch(sideBar, MotionEvent.ACTION_MOVE, 255);
        touch(sideBar, MotionEvent.ACTION_MOVE, 265);
        touch(sideBar, MotionEvent.ACTION_UP, 265);
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        // A new touch on the letter last reported reports it again.
        touch(sideBar, MotionEvent.ACTION_DOWN, 265);

        // C appears once although two events fell in its row, while # appears twice because the
        // second DOWN reports it again.
        assertEquals(Arrays.asList("C", "Z", "#", "#"), letters);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, x 10 lies inside the 20 px width, and the last
        // argument is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
