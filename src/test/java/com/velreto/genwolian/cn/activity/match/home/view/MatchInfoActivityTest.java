/*
 * Walks user 1's unapproved sign-up 89 for competition 62 from JoinVideoActivity through
 * MatchInfoActivity into the two edit steps, MatchStepFirstActivity and MatchStepSecondActivity.
 * Afterwards it checks that sign-up's row in the store. The info screen must receive the backend
 * address plus "/files/" as its domain. Editing must save the changed email and introduction,
 * reset audit_status to 0 and keep both stored picture paths. signup() looks a row up by id and
 * throws AssertionError when none matches.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.utils.PreferenceHelper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static com.velreto.genwolian.cn.activity.match.home.view.JoinVideoActivityTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchInfoActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    private static JsonObject signup(String id) {
        for (JsonObject row : standIn.backend().store().rows("signups")) {
            if (row.get("id").getAsString().equals(id)) {
                return row;
            }
        }
        throw new AssertionError("no sign-up " + id);
    }

    @Test
    public void showsMySignUpAndEditsItThroughBothSteps() throws Exception {
        // User 1, logged in; their sign-up to competition 62 was not approved.
        standIn.logIn("13800000001");
        // The mobile number is saved in preferences under the same key a successful login writes
        // (see LoginActivityTest).
        PreferenceHelper.setPreference(SysApplication.getInstance(), "mobileNumber", "13800000001");
        ActivityController<JoinVideoActivity> videos = Robolectric.buildActivity(JoinVideoActivity.class,
                new Intent().putExtra("id", "62").putExtra("signupId", "89")).setup();
        // A non-empty "USER_INFO" preference shows the user's info has arrived; the domain extra
        // checked below comes from that info, so the click must wait for it.
        waitFor(() -> !PreferenceHelper.getPreference(SysApplication.getInstance(), "USER_INFO", "").isEmpty());
        videos.get().findViewById(R.id.match_info).performClick();
        Intent intent = shadowOf(videos.get()).getNextStartedActivity();
        assertEquals(MatchInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(standIn.backend().getAddress() + "/files/", intent.getStringExtra("domain"));

        MatchInfoActivity info = Robolectric.buildActivity(MatchInfoActivity.class, intent).setup().get();
        final EditText name = info.findViewById(R.id.name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("林小雨", name.getText().toString());
        assertEquals("公开组", ((TextView) info.findViewById(R.id.group_name)).getText().toString());
        // For this sign-up the student ID card section is hidden and the edit button in the bar is
        // shown.
        assertEquals(View.GONE, info.findViewById(R.id.layout_student_id_card).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.bar_right_btn).getVisibility());

        info.findViewById(R.id.bar_right_btn).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        // Passing 1 as the default means the assertion also fails when the type extra is missing
        // altogether.
        assertEquals(2, edit.getIntExtra("type", 1));
        MatchStepFirstActivity first = Robolectric.buildActivity(MatchStepFirstActivity.class, edit).setup().get();
        assertEquals("440305200805120023", ((EditText) first.findViewById(R.id.idcard)).getText().toString());
        ((EditText) first.findViewById(R.id.email)).setText("lin@example.com");
        // The first step's next button starts the second step, whose intent is used directly to
        // build it.
        first.findViewById(R.id.btn_next).performClick();

        MatchStepSecondActivity second = Robolectric.buildActivity(MatchStepSecondActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        assertEquals("公开组", ((TextView) second.findViewById(R.id.group_name)).getText().toString());
        EditText summary = second.findViewById(R.id.summary);
        // The second step is prefilled from the stored sign-up, not left empty.
        assertEquals("学声乐两年。", summary.getText().toString());
        summary.setText("学声乐三年。");
        second.findViewById(R.id.btn_next).performClick();
        // The confirmation dialog appears only after an asynchronous step, so the test waits for
        // it before pressing confirm.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        confirm();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful edit closes the info screen and the first step as well.
        assertTrue(info.isFinishing());
        assertTrue(first.isFinishing());

        JsonObject signup = signup("89");
        assertEquals("lin@example.com", signup.get("email").getAsString());
        assertEquals("学声乐三年。", signup.get("introduce").getAsString());
        // The edit puts the sign-up back to audit_status 0, and since no new pictures were chosen
        // the stored paths stay as they were.
        assertEquals(0, signup.get("audit_status").getAsInt());
        assertEquals("picture/idf-89.png", signup.get("id_card_front").getAsString());
        assertEquals("picture/heading-89.png", signup.get("heading").getAsString());
        videos.pause().stop().destroy();
    }
}
