/*
 * Drives the teacher-binding list against the backend held by the StandIn rule. A logged-in user's
 * list loads two bindings. A mobile number entered in TeacherBindActivity adds a third, pending
 * row. A long press unbinds only a bound teacher, after a confirm dialog, and a tap opens
 * TeacherDetailActivity. The helpers read rows from the laid-out RecyclerView, while
 * boundTeacherIds reads the binding table itself, so the test checks what was stored and not only
 * what is shown. The steps run in order: the unbind and detail checks rely on the row positions
 * the bind step leaves.
 */
package com.velreto.genwolian.cn.activity.setting.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.course.view.TeacherDetailActivity;
import com.velreto.genwolian.cn.activity.setting.adapter.TeacherBindListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherBindListActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Lays the list out first, because findViewHolderForAdapterPosition returns null for a
     * position with no laid-out view holder, and the next line would then throw a
     * NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds "teacher_id:bind_status" for every stored binding of user 1, in store order, so one
     * string comparison checks both which teachers remain and their status.
     */
    private List<String> boundTeacherIds() {
        List<String> ids = new ArrayList<>();
        for (JsonObject b : standIn.backend().store().rows("bindings")) {
            if (b.get("user_id").getAsString().equals("1")) ids.add(b.get("teacher_id").getAsString() + ":" + b.get("bind_status").getAsString());
        }
        return ids;
    }

    @Test
    public void bindsByMobileUnbindsABoundTeacherAndOpensATeachersDetails() throws Exception {
        standIn.logIn("13800000001");
        // As MineFragment's layout_bind_teacher opens it.
        ActivityController<TeacherBindListActivity> controller = Robolectric.buildActivity(TeacherBindListActivity.class).setup();
        TeacherBindListActivity activity = controller.get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        final TeacherBindListAdapter adapter = (TeacherBindListAdapter) list.getAdapter();
        // Loading is asynchronous, so the test waits for both bindings before reading any row.
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("王老师", text(row(list, 0), R.id.name));
        assertEquals("已绑定", text(row(list, 0), R.id.status));
        assertEquals("等待验证", text(row(list, 1), R.id.status));

        // Bind by mobile: the request waits for the teacher, and the list shows it.
        activity.findViewById(R.id.bind_teacher).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherBindActivity.class.getName(), next.getComponent().getClassName());
        final TeacherBindActivity bind = Robolectric.buildActivity(TeacherBindActivity.class, next).setup().get();
        bind.findViewById(R.id.bind_btn).performClick();
        // With the mobile field empty the click is refused with a toast; only the second click,
        // made after the number is set, sends the request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.edittext_mobile)).setText("13900000013");
        bind.findViewById(R.id.bind_btn).performClick();
        // Waits for two effects of one request: the bind screen finishes, and the list, which the
        // test never refreshes, has picked up the new binding.
        waitFor(() -> bind.isFinishing() && adapter.getData().size() == 3);
        assertEquals("已发送绑定申请，等待老师验证", ShadowToast.getTextOfLatestToast());
        assertEquals("张老师", text(row(list, 2), R.id.name));
        assertEquals("等待验证", text(row(list, 2), R.id.status));

        // A pending teacher cannot be unbound; a bound one can, after the question.
        ShadowDialog.reset();
        row(list, 1).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
        row(list, 0).performLongClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming sends the unbind; the list drops back to two rows and the former second row
        // moves to position 0.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("李老师", text(row(list, 0), R.id.name));
        // The unbound teacher no longer appears among user 1's stored bindings; only the other two
        // remain.
        assertEquals("[12:0, 13:0]", boundTeacherIds().toString());

        // A row opens that teacher's details.
        row(list, 1).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), next.getComponent().getClassName());
        TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class, next).setup().get();
        assertEquals("张老师", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("少儿钢琴启蒙。", ((TextView) detail.findViewById(R.id.introduce)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.specialty)).getText().length() > 0);
        controller.destroy();
    }
}
