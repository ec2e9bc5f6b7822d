/*
 * Opens the highlight clip list, waits for the backend's clips to fill the adapter, then checks
 * there are exactly three and that the first and third titles match, which fixes their order.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import android.support.v7.widget.RecyclerView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.match.auxiliary.adapter.TidbitVideoAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TidbitVideoListActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Test
    public void listsTheHighlightClipsNewestFirst() throws Exception {
        TidbitVideoListActivity activity = Robolectric.buildActivity(TidbitVideoListActivity.class).setup().get();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        TidbitVideoAdapter adapter = (TidbitVideoAdapter) recyclerView.getAdapter();
        // Waiting for at least three and then asserting exactly three makes an extra item fail the
        // assertion instead of hanging the wait.
        waitFor(() -> adapter.getData().size() >= 3);
        assertEquals(3, adapter.getData().size());
        assertEquals("成人组精彩瞬间", adapter.getData().get(0).getTitle());
        assertEquals("声乐挑战赛开幕", adapter.getData().get(2).getTitle());
    }
}
