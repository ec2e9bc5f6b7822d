/*
 * Follows user 2 from MatchHomeActivity for competition 61 into JoinVideoActivity for sign-up 81.
 * From there it changes the sign-up's works: it renames the submitted work, deletes it, then
 * selects and submits the remaining one. Each step is checked against the backend store through
 * works(), not only on screen. confirm() presses the positive button of the newest AlertDialog and
 * is also used by MatchInfoActivityTest. While the screen is set up, the io scheduler is replaced
 * with a queue so that only the first request is let through.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinVideoActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    /** The titles of the sign-up's works at the stand-in, with "*" after the submitted one. */
    static List<String> works(String signupId) {
        // Titles come back in store order, so the list's toString reads like "[a*, b]" and can be
        // compared in one assertion.
        List<String> titles = new ArrayList<>();
        for (JsonObject row : standIn.backend().store().rows("works")) {
            if (row.get("signup_id").getAsString().equals(signupId)) {
                titles.add(row.get("title").getAsString() + (row.get("selected").getAsString().equals("1") ? "*" : ""));
            }
        }
        return titles;
    }

    /** Presses the positive button of the dialog on top. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets whatever the dialog's click posted to the main looper run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletesTheSubmittedVideoThenSubmitsAnother() throws Exception {
        standIn.logIn("13800000002");
        // User 2 has signed up: the competition home opens "我的视频".
        ActivityController<MatchHomeActivity> home = Robolectric.buildActivity(MatchHomeActivity.class,
                new Intent().putExtra("id", "61").putExtra("competitionName", "第三届少儿器乐大赛")).setup();
        final TextView signUp = home.get().findViewById(R.id.sign_up);
        // The button's label changes only after the sign-up status arrives, so the test waits for
        // it before clicking.
        waitFor(() -> signUp.getText().toString().equals("我的视频"));
        signUp.performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(JoinVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("81", intent.getStringExtra("signupId"));
        // Only the intent from the home screen is needed, so the home screen is destroyed before
        // the next screen is built.
        home.destroy();

        // The requests wait their turn: only the works are asked for, so the user's info (with the
        // files' domain) has not come when a work is renamed.
        List<Runnable> requests = new ArrayList<>();
        // While the handler is set, each io-scheduler task is appended to requests instead of
        // running. It must be in place during setup() so the screen's requests are caught, and it
        // is reset right after so later screens run normally.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(requests::add));
        ActivityController<JoinVideoActivity> controller = Robolectric.buildActivity(JoinVideoActivity.class, intent).setup();
        RxJavaPlugins.reset();
        // Only the first queued request runs; the rest stay in the list and never run, so this
        // controller never gets the user's info.
        requests.get(0).run();
        final LinearLayout rows = controller.get().findViewById(R.id.layout_includ);
        // Two rows: the submitted work and one more, with no add tile while a work is submitted.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("作品名称:月光奏鸣曲", ((TextView) rows.getChildAt(0).findViewById(R.id.works_title)).getText().toString());
        // One work is submitted already: no submit button and no tile to add another.
        assertEquals(View.GONE, controller.get().findViewById(R.id.btn_next).getVisibility());
        rows.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        AlertDialog title = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.dialog_title_edit)).setText("月光");
        title.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rename reaches the store asynchronously, so the test waits until the renamed work
        // appears still marked as submitted.
        waitFor(() -> works("81").contains("月光*"));
        assertEquals("[月光*, 练习版]", works("81").toString());

        rows.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        confirm();
        // Deleting asks for confirmation first; after confirm() the list shrinks to one row once
        // the delete answers.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[练习版]", works("81").toString());
        controller.pause().stop().destroy();

        // Back on the list, the remaining work can be checked and submitted.
        controller = Robolectric.buildActivity(JoinVideoActivity.class, intent).setup();
        final LinearLayout again = controller.get().findViewById(R.id.layout_includ);
        // With no work submitted the list shows the remaining work plus, as the earlier case
        // implies, the tile for adding another.
        waitFor(() -> again.getChildCount() == 2);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.btn_next).getVisibility());
        controller.get().findViewById(R.id.btn_next).performClick();
        // Submitting with nothing selected is refused on the click, with a toast and no request.
        assertEquals("请选择一个视频", ShadowToast.getTextOfLatestToast());
        // Tapping the row's main view selects that work for the submit button.
        again.getChildAt(0).findViewById(R.id.main).performClick();
        controller.get().findViewById(R.id.btn_next).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The remaining work is now the only one, and it is marked submitted.
        assertEquals("[练习版*]", works("81").toString());
        controller.pause().stop().destroy();
    }
}
