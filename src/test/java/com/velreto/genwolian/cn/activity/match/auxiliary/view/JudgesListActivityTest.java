/*
 * Opens the judges list and waits for three judges from the backend, checking the first and last
 * to fix the order. It then taps the middle row, expects an intent for JudgeDetailsActivity whose
 * id extra is the string "92", and builds the details screen from that intent to check its name
 * and summary. StandIn is a class rule here, so one instance serves the whole class.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.match.auxiliary.adapter.JudgeListAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JudgesListActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Test
    public void listsTheJudgesAndATapOpensTheJudgesDetails() throws Exception {
        JudgesListActivity list = Robolectric.buildActivity(JudgesListActivity.class).setup().get();
        final RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        final JudgeListAdapter adapter = (JudgeListAdapter) recyclerView.getAdapter();
        // The adapter is filled asynchronously, so the test waits for the full count before
        // reading items.
        waitFor(() -> adapter.getData().size() == 3);
        assertEquals("郑教授", adapter.getData().get(0).getName());
        assertEquals("罗老师", adapter.getData().get(2).getName());

        // A layout pass is needed first: without it the RecyclerView has bound no view holders and
        // findViewHolderForAdapterPosition returns null.
        layOut(recyclerView);
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(JudgeDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The judge at position 1 must hand its id on as a string extra.
        assertEquals("92", next.getStringExtra("id"));

        JudgeDetailsActivity details = Robolectric.buildActivity(JudgeDetailsActivity.class, next).setup().get();
        final TextView name = details.findViewById(R.id.name);
        // The name stays empty until the details request answers, so its first text marks that the
        // data has arrived.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("何老师", name.getText().toString());
        assertEquals("青年钢琴家。", ((TextView) details.findViewById(R.id.summary)).getText().toString());
    }
}
