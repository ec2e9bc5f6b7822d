/*
 * Robolectric tests of the two-step competition sign-up and of the group list. In step one the
 * test enters a name, first rejects a wrong ID number and then accepts a valid one, and uploads
 * both ID photos. In step two it checks that the group follows from the age in the ID number,
 * picks a group from the list, uploads the student and cover photos and confirms. It then reads
 * the resulting row from the backend store. addPhoto answers the picture menu as the camera or the
 * gallery would. idCardOfAge builds an ID number with a correct check character. The second test
 * points api.host at an unreachable address and destroys the group list before its request fails.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.home.adapter.MatchGroupListAdapter;
import com.velreto.genwolian.cn.activity.match.home.model.GroupListModel;
import com.velreto.genwolian.cn.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchStepFirstActivityTest {

    /**
     * The same bytes serve as every picture, whether written as the camera's file or served as the
     * gallery's stream.
     */
    private static final byte[] PHOTO = "a photo".getBytes();

    @ClassRule
    public static final StandIn standIn = new StandIn();

    /**
     * FileProvider keeps the roots it read in a static cache, and each test has its own storage
     * folders: start and leave it empty.
     */
    @Before
    @After
    public void forgetFileProviderRoots() {
        // Swapping in a new map drops the roots cached under an earlier test's storage folders;
        // doing it after each test too keeps this class's roots out of the next class.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** A valid ID number of someone born on 1 January, the given number of years ago. */
    private static String idCardOfAge(int age) {
        // Seventeen digits, assuming a four-digit year: the fixed six-digit prefix, the birth
        // year, 0101 for 1 January and a three-digit sequence.
        String body = "440301" + (Calendar.getInstance().get(Calendar.YEAR) - age) + "0101" + "003";
        // Each of the 17 digits is weighted by its position; the weighted sum modulo 11 picks the
        // check character.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // Remainder 0 maps to '1', 1 to '0', 2 to 'X', and so on down to 10 mapping to '2'; for
        // example, a sum of 101 leaves 2 and gives 'X'.
        return body + "10X98765432".charAt(sum % 11);
    }

    /** Opens the picture menu of a slot and answers its choice the way the camera or the gallery does. */
    private static void addPhoto(Activity activity, int slot, boolean camera) throws Exception {
        activity.findViewById(slot).performClick();
        // The menu is a popup window, not a dialog, so it is reached through the application's
        // latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(camera ? R.id.btn_take_photo : R.id.btn_pick_photo).performClick();
        // The result request is recorded rather than run; it is answered below with receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        Intent answer = new Intent();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
            // The camera answer carries no data; the picture is put in output_image.jpg in
            // external storage before the result arrives.
            Files.write(new File(Environment.getExternalStorageDirectory(), "output_image.jpg").toPath(), PHOTO);
        } else {
            // Putting the slot id in the URI gives each slot its own registered stream, so two
            // gallery picks don't share one single-use input stream.
            Uri picked = Uri.parse("content://media/external/images/media/" + slot);
            shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PHOTO));
            answer.setData(picked);
        }
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        // The progress shows until Qiniu has answered the upload.
        final Dialog hud = ShadowDialog.getLatestDialog();
        waitFor(() -> !hud.isShowing());
    }

    /**
     * Scans the signups table for the first row matching both ids as strings; returns null if none
     * matches, so a missing sign-up fails the caller's next get.
     */
    private static JsonObject signupOf(String userId, String competitionId) {
        for (JsonObject row : standIn.backend().store().rows("signups")) {
            if (row.get("user_id").getAsString().equals(userId) && row.get("competition_id").getAsString().equals(competitionId)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void signsUpWithTheIdCardsGroupAndUploadedPhotos() throws Exception {
        standIn.logIn("13800000001");
        PreferenceHelper.setPreference(SysApplication.getInstance(), "mobileNumber", "13800000001");
        // As MatchHomeActivity opens it: "我要报名".
        final MatchStepFirstActivity first = Robolectric.buildActivity(MatchStepFirstActivity.class,
                new Intent().putExtra("id", "61")).setup().get();
        // The upload token lands in a private field; the test reads it by reflection and adds no
        // photo before it is set.
        waitFor(() -> ReflectionHelpers.getField(first, "QINIU_TOKEN") != null);
        ((EditText) first.findViewById(R.id.name)).setText("林小雨");
        EditText idCard = first.findViewById(R.id.idcard);
        String fifteen = idCardOfAge(15);
        // Replaces the check character with one that can't match: '0' becomes '1', and anything
        // else, 'X' included, becomes '0'.
        idCard.setText(fifteen.substring(0, 17) + (fifteen.charAt(17) == '0' ? '1' : '0'));
        first.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        idCard.setText(fifteen);
        first.findViewById(R.id.btn_next).performClick();
        // With the valid number the ID check passes, and the missing front photo is the next
        // complaint.
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        addPhoto(first, R.id.image_id_card_positive, true);
        addPhoto(first, R.id.image_id_card_negative, true);
        first.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MatchStepSecondActivity.class.getName(), next.getComponent().getClassName());

        // Step 2: the group comes from the ID card; a 15-year-old is in the student group.
        MatchStepSecondActivity second = Robolectric.buildActivity(MatchStepSecondActivity.class, next).setup().get();
        final TextView groupName = second.findViewById(R.id.group_name);
        // The group name is filled asynchronously from the age encoded in the ID number.
        waitFor(() -> groupName.getText().toString().equals("青少年组"));
        assertEquals(View.VISIBLE, second.findViewById(R.id.layout_student_id_card).getVisibility());

        // The group list offers every group of the competition; picking one hands it back.
        second.findViewById(R.id.layout_group).performClick();
        Intent groups = shadowOf(second).getNextStartedActivity();
        assertEquals("61", groups.getStringExtra("competitionId"));
        MatchGroupListActivity groupList = Robolectric.buildActivity(MatchGroupListActivity.class, groups).setup().get();
        RecyclerView recyclerView = groupList.findViewById(R.id.recyclerView);
        final MatchGroupListAdapter adapter = (MatchGroupListAdapter) recyclerView.getAdapter();
        waitFor(() -> adapter.getData().size() == 3);
        List<GroupListModel.Data> offered = adapter.getData();
        // Taps whichever row is named as the wanted group; if none is, nothing is tapped and the
        // finishing check below fails.
        for (int i = 0; i < offered.size(); i++) {
            if (offered.get(i).getName().equals("青少年组")) {
                MatchListActivityTest.tap(recyclerView, i);
            }
        }
        assertTrue(groupList.isFinishing());
        assertEquals("青少年组", groupName.getText().toString());

        // A student group needs the stamped student card first.
        addPhoto(second, R.id.layout_student_id_card_trial, false);
        addPhoto(second, R.id.layout_personal_cover, false);
        second.findViewById(R.id.btn_next).performClick();
        // The trial and cover photos are present, so the missing stamped photo is what stops the
        // next step.
        assertEquals("请上传学生证盖章照片", ShadowToast.getTextOfLatestToast());
        addPhoto(second, R.id.layout_student_id_card_chapter, false);
        ((EditText) second.findViewById(R.id.summary)).setText("学琴八年。");
        second.findViewById(R.id.btn_next).performClick();
        // The click submits over the network; the confirmation dialog appears only once the answer
        // is back.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the positive button posted, which shows the toast and finishes both
        // steps.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());

        JsonObject signup = signupOf("1", "61");
        // 72 is the id of the group picked above, so the pick has to reach the saved row.
        assertEquals("72", signup.get("group_id").getAsString());
        assertEquals(fifteen, signup.get("identity_cards").getAsString());
        assertEquals("学琴八年。", signup.get("introduce").getAsString());
        for (String photo : new String[]{"id_card_front", "id_card_back", "student_card_stamp", "student_card_examined", "heading"}) {
            assertTrue(photo, signup.get(photo).getAsString().startsWith("picture/"));
        }
        // Both camera shots had identical bytes, yet each must be stored under its own key.
        assertFalse(signup.get("id_card_front").getAsString().equals(signup.get("id_card_back").getAsString()));
    }

    @Test
    public void theGroupListClosedBeforeItsRequestFailsStaysClosed() throws Exception {
        // No network, and the failures wait until the screen is closed; then neither may reach it.
        System.setProperty("api.host", "http://127.0.0.1:1");
        try {
            StandIn.answersAfterClose(() -> Robolectric.buildActivity(MatchGroupListActivity.class,
                    new Intent().putExtra("competitionId", "61")).setup().pause().stop().destroy());
        } finally {
            System.setProperty("api.host", standIn.backend().getAddress());
        }
    }
}
