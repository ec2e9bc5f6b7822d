/*
 * Opens CustomDialog's title dialog twice on a plain AppCompatActivity and checks what it posts on
 * the default EventBus. The positive button posts a VideoTitleEvent with code "1" and the typed
 * title. The negative button posts one with code "0". The subscriber is registered before each
 * test and unregistered after it.
 */
package com.velreto.genwolian.cn.ui;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.home.model.event.VideoTitleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    public static class Subscriber {
        /**
         * Kept in posting order, so index 0 is the positive answer.
         */
        final List<VideoTitleEvent> events = new ArrayList<>();

        @Subscribe
        public void onTitle(VideoTitleEvent event) {
            events.add(event);
        }
    }

    private final Subscriber subscriber = new Subscriber();

    @Before
    public void register() {
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(subscriber);
    }

    @Test
    public void titleDialogPostsTheTypedTitleWithCodeOneOnOkAndZeroOnCancel() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        CustomDialog.showTitleDialog(activity, "填写作品名称");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_title_edit)).setText("春之歌");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper work so the dismissal and the event are done before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        CustomDialog.showTitleDialog(activity, "修改作品名称");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two events: one per dialog, and dismissing adds none.
        assertEquals(2, subscriber.events.size());
        assertEquals("1", subscriber.events.get(0).getCode());
        assertEquals("春之歌", subscriber.events.get(0).getTitle());
        assertEquals("0", subscriber.events.get(1).getCode());
    }
}
