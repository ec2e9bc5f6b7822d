package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.auxiliary.adapter.TidbitVideoAdapter;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TidbitVideoListActivityTest {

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

    @Test
    public void listsTheHighlightClipsNewestFirst() throws Exception {
        TidbitVideoListActivity activity = Robolectric.buildActivity(TidbitVideoListActivity.class).setup().get();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        TidbitVideoAdapter adapter = (TidbitVideoAdapter) recyclerView.getAdapter();
        long deadline = System.currentTimeMillis() + 10000;
        while (adapter.getData().size() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, adapter.getData().size());
        assertEquals("成人组精彩瞬间", adapter.getData().get(0).getTitle());
        assertEquals("声乐挑战赛开幕", adapter.getData().get(2).getTitle());
    }
}
