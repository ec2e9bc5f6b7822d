/*
 * Tests the accompaniment track list. The public static open helper logs in, starts TrackActivity,
 * waits for all four tracks and lays the ListView out 1920 px high so its child views exist;
 * TrackPlayActivityTest reuses it. The first test covers letter headers, the side-bar letter index
 * and search by name or pinyin. The second follows unpaid WeChat and Alipay orders, then a paid
 * one that reaches the player through WXPayEntryActivity. The third checks that, offline, only a
 * track already in the download cache opens. Orders are read straight from the backend store, so
 * the tests see what was recorded.
 */
package com.velreto.genwolian.cn.activity.track.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.track.model.TrackModel;
import com.velreto.genwolian.cn.activity.tracklplay.view.TrackPlayActivity;
import com.velreto.genwolian.cn.retrofit.DownLoadManager;
import com.velreto.genwolian.cn.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** Logs the user in and opens the list as FindFragment's layout_banzou does. */
    public static ActivityController<TrackActivity> open(StandIn standIn, String mobile) throws Exception {
        standIn.logIn(mobile);
        Intent intent = new Intent(SysApplication.getInstance(), TrackActivity.class);
        intent.putExtra("className", "eventBus:com.velreto.genwolian.cn.activity.home.model.SwichEex");
        ActivityController<TrackActivity> controller = Robolectric.buildActivity(TrackActivity.class, intent).setup();
        final ListView list = controller.get().findViewById(R.id.list_view);
        // The adapter fills asynchronously, and child views exist only after a layout, so
        // getChildAt would return null without the layout that follows.
        waitFor(() -> list.getAdapter().getCount() == 4);
        layOut(list, 1920);
        return controller;
    }

    /**
     * Measures at an exact 1080 px width and the given exact height, then lays out. The height
     * decides how many rows become child views, which the side-bar and search steps depend on.
     */
    private static void layOut(ListView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /**
     * row is a child index among the visible rows, not an adapter position; it matches the adapter
     * position only while the list is scrolled to the top.
     */
    private static String name(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.contact_name)).getText().toString();
    }

    private List<JsonObject> orders() {
        return standIn.backend().store().rows("orders");
    }

    @Test
    public void listsTheTracksJumpsByLetterAndSearchesByNameOrPinyin() throws Exception {
        ActivityController<TrackActivity> controller = open(standIn, "13800000001");
        TrackActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list_view);
        EditText search = activity.findViewById(R.id.search);
        // The hint carries the number of loaded tracks, four here.
        assertEquals("共4首伴奏，输入曲名或拼音搜索", search.getHint().toString());
        assertEquals("爱的礼赞", name(list, 0));
        assertEquals("A", ((TextView) list.getChildAt(0).findViewById(R.id.letter)).getText().toString());

        // A list one row high; the side bar's "S" (row 18 of 27) brings the first track under S to it.
        layOut(list, list.getChildAt(0).getHeight());
        View sideBar = activity.findViewById(R.id.side_bar);
        // A 270 px bar with 27 entries gives 10 px per entry. The touch at y = 185 gives 185 * 27
        // / 270 = 18.5, so entry 18 counted from 0.
        sideBar.layout(0, 0, 20, 270);
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 185, 0);
        sideBar.dispatchTouchEvent(touch);
        // The letter dialog shows the touched letter as soon as the down event is handled.
        assertEquals("S", ((TextView) activity.findViewById(R.id.dialog)).getText().toString());
        // Another layout applies the scroll that the touch requested, so the first visible
        // position can be read.
        layOut(list, list.getHeight());
        // Three tracks sort ahead of the first track under S.
        assertEquals(3, list.getFirstVisiblePosition());
        // Restores the full height so the later name checks see more than one child.
        layOut(list, 1920);

        // A pinyin query narrows the list to one track; the next query matches by the Chinese
        // name.
        search.setText("MOLI");
        layOut(list, 1920);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("茉莉花", name(list, 0));
        search.setText("送");
        layOut(list, 1920);
        assertEquals("送别", name(list, 0));
        // A query with no match empties the adapter and shows the empty-state layout. The count is
        // read from the adapter, so no layout is needed.
        search.setText("xyz");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.track_not_layout).getVisibility());
        // Clearing the query restores all four tracks and the list frame.
        search.setText("");
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.framelayout).getVisibility());
        controller.destroy();
    }

    @Test
    public void anOrderLeftUnpaidBuysNothingAndAPaidOneOpensTheTracks() throws Exception {
        ActivityController<TrackActivity> controller = open(standIn, "13800000001");
        TrackActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_btn).getVisibility());
        // Taken before any click, so each payment attempt can be matched to exactly one new order
        // row.
        final int before = orders().size();

        activity.findViewById(R.id.buy_btn).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥9.90", ((TextView) pay.findViewById(R.id.pay_amount)).getText().toString());
        pay.findViewById(R.id.pay_wechat).performClick();
        // Choosing WeChat records an order even though no payment follows.
        waitFor(() -> orders().size() == before + 1);
        // A track tapped before buying opens the pay dialog again.
        ListView list = activity.findViewById(R.id.list_view);
        list.getChildAt(0).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // assertNotSame shows a new dialog was built rather than the first one being shown again.
        assertNotSame(pay, again);
        again.findViewById(R.id.pay_alipay).performClick();
        waitFor(() -> orders().size() == before + 2);
        // The Alipay SDK finds no Alipay here and answers unpaid.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The two new orders are the last two rows in insertion order, the WeChat one first.
        JsonObject wechat = orders().get(before);
        JsonObject alipay = orders().get(before + 1);
        assertEquals("wechat", wechat.get("channel").getAsString());
        assertEquals("alipay", alipay.get("channel").getAsString());
        // Neither order is paid: creating an order alone buys nothing.
        assertEquals("0", wechat.get("paid").getAsString());
        assertEquals("0", alipay.get("paid").getAsString());
        // Destroyed and reopened so the buy state is loaded afresh from the backend.
        controller.destroy();

        // Unpaid: the list opened again still offers the purchase, and a tap opens no player.
        controller = open(standIn, "13800000001");
        activity = controller.get();
        final View buy = activity.findViewById(R.id.buy_btn);
        assertEquals(View.VISIBLE, buy.getVisibility());
        ListView list2 = activity.findViewById(R.id.list_view);
        // With no paid order the tap starts no activity.
        list2.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Paid (by the test, as WeChat would), WeChat answers the app, and the open list reloads.
        standIn.backend().store().markOrderPaid(wechat.get("id").getAsString());
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.prepayId = wechat.get("prepayid").getAsString();
        // onResp is called directly on a freshly set-up WXPayEntryActivity, in place of the WeChat
        // SDK's callback.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        waitFor(() -> buy.getVisibility() == View.GONE);
        assertEquals(View.GONE, buy.getVisibility());
        list2.getChildAt(1).performClick();
        final TrackActivity screen = activity;
        // A one-element array lets the lambda keep the intent it polls for, since a lambda cannot
        // assign a local variable.
        final Intent[] next = new Intent[1];
        // After payment the player opens asynchronously, so the test polls for the started intent.
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(TrackPlayActivity.class.getName(), next[0].getComponent().getClassName());
        // The tapped track, child 1, travels as a serializable "tracks" extra.
        assertEquals("卡农", ((TrackModel.Data.Tracks) next[0].getSerializableExtra("tracks")).getName());
        controller.destroy();
    }

    @Test
    public void offlineOnlyADownloadedTrackOpensThePlayer() throws Exception {
        // An empty file at the cache path named after the track is enough for it to open offline
        // in this test.
        File cached = new File(DownLoadManager.cachePath + "卡农.mp3");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        // buyTracks gives this second user the library, so payment does not stand in the way of
        // the offline check.
        standIn.buyTracks("13800000002");
        ActivityController<TrackActivity> controller = open(standIn, "13800000002");
        TrackActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list_view);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Child 2 has no cached file, so the tap gives the connection toast and starts nothing.
        list.getChildAt(2).performClick();
        assertEquals("网络失去连接，请检查您的网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Child 1 is the cached track; it opens the player without a network.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        TrackModel.Data.Tracks tracks = (TrackModel.Data.Tracks) next.getSerializableExtra("tracks");
        assertEquals("卡农", tracks.getName());
        // The serialized track keeps its picture list, one entry here.
        assertEquals(1, tracks.getTrack_pictures().size());
        // Removes the cache file so later tests start without it.
        cached.delete();
        controller.destroy();
    }
}
