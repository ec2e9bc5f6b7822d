/*
 * Checks the history of picked teachers that TeacherListActivity keeps through TeacherHistoryDao.
 * openList builds a fresh activity and waits for at least four rows. pick opens the list, finds
 * the first non-history row with a given name, taps it and presses the dialog's select view, which
 * records the teacher. confirm presses the positive button of the latest AlertDialog and drains
 * the main looper. The test empties the DAO first, so the row counts it expects (four base rows
 * plus one per pick) don't depend on earlier runs.
 */
package com.velreto.genwolian.cn.activity.course.view;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.course.adapter.TeacherSearchListAdapter;
import com.velreto.genwolian.cn.db.TeacherHistoryDao;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherListActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    /**
     * The list as ReleaseCourseActivity opens it, once the stand-in's four teachers are in.
     */
    private static RecyclerView openList() throws Exception {
        // A new activity per call, so history written by an earlier pick shows up as rows at the
        // top of the list.
        TeacherListActivity teachers = Robolectric.buildActivity(TeacherListActivity.class).setup().get();
        RecyclerView list = teachers.findViewById(R.id.recyclerView);
        final TeacherSearchListAdapter adapter = (TeacherSearchListAdapter) list.getAdapter();
        // At least four rather than exactly four, because history rows raise the count; after two
        // picks the list holds 6.
        waitFor(10000, 10, () -> adapter.getData().size() >= 4);
        // Laying the list out creates view holders, so findViewHolderForAdapterPosition returns a
        // holder for the visible rows.
        layOut(list);
        return list;
    }

    private static TeacherSearchListAdapter adapter(RecyclerView list) {
        return (TeacherSearchListAdapter) list.getAdapter();
    }

    private static void pick(String name) throws Exception {
        RecyclerView list = openList();
        int row = 0;
        // Skips history rows with the same name so the tap lands on the list's own entry; if no
        // row matches, get throws IndexOutOfBoundsException once row passes the end.
        while (!name.equals(adapter(list).getData().get(row).getName()) || adapter(list).getData().get(row).isHistory()) {
            row++;
        }
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The row's click opens a dialog, and its dialog_select view is what records the pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select).performClick();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work queued by the button's handler has run before the adapter
        // or the DAO is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedTeachersComeBackFirstAndCanBeRemovedOrCleared() throws Exception {
        standIn.logIn("13800000001");
        TeacherHistoryDao history = new TeacherHistoryDao(SysApplication.getInstance());
        // Starts from an empty history, so the counts below are 4 base rows plus 2 picks = 6.
        history.delData();
        pick("李老师");
        pick("张老师");

        RecyclerView list = openList();
        assertEquals(6, adapter(list).getData().size());
        // History rows come first at positions 0 and 1, and the base rows start at position 2.
        assertTrue(adapter(list).getData().get(0).isHistory() && adapter(list).getData().get(1).isHistory());
        assertFalse(adapter(list).getData().get(2).isHistory());
        // Each comes back with its level: 李老师 2, 张老师 3.
        assertEquals("2", adapter(list).getData().get(0).getLevel());
        assertEquals("3", adapter(list).getData().get(1).getLevel());

        // The name is kept before removal so the surviving DAO entry can be shown to be the other
        // teacher.
        String removed = adapter(list).getData().get(0).getName();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove).performClick();
        confirm();
        // 6 − 1 = 5 rows on screen, and one entry left in the DAO.
        assertEquals(5, adapter(list).getData().size());
        assertEquals(1, history.queryData().size());
        assertFalse(removed.equals(history.queryData().get(0).getName()));

        // Lays the list out again after the change so position 0 has a view holder before its
        // clear_history button is tapped.
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clear_history).performClick();
        confirm();
        assertEquals(0, history.queryData().size());
        // After clearing, a newly opened list has only the four base rows.
        assertEquals(4, adapter(openList()).getData().size());
    }
}
