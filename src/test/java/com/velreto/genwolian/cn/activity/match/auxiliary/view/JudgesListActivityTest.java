package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.auxiliary.adapter.JudgeListAdapter;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JudgesListActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("api.host", backend.getAddress());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Gives the list a size, so that it makes its rows.
     */
    static void layOut(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
    }

    @Test
    public void listsTheJudgesAndATapOpensTheJudgesDetails() throws Exception {
        JudgesListActivity list = Robolectric.buildActivity(JudgesListActivity.class).setup().get();
        final RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        final JudgeListAdapter adapter = (JudgeListAdapter) recyclerView.getAdapter();
        waitFor(() -> adapter.getData().size() == 3);
        assertEquals("郑教授", adapter.getData().get(0).getName());
        assertEquals("罗老师", adapter.getData().get(2).getName());

        layOut(recyclerView);
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(JudgeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("92", next.getStringExtra("id"));

        JudgeDetailsActivity details = Robolectric.buildActivity(JudgeDetailsActivity.class, next).setup().get();
        final TextView name = details.findViewById(R.id.name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("何老师", name.getText().toString());
        assertEquals("青年钢琴家。", ((TextView) details.findViewById(R.id.summary)).getText().toString());
    }
}
