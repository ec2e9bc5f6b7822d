/*
 * Checks WXPayEntryActivity's handling of WeChat pay responses. Only an ERR_OK response is
 * broadcast under the RefreshPayReceiver action, with its prepayId as an extra, while a cancelled
 * one is dropped. The activity finishes after either outcome.
 */
package com.velreto.genwolian.cn.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * Sets only the two fields the test varies: the result code and the order's prepay id.
     */
    private static PayResp payResp(int errCode, String prepayId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        return resp;
    }

    @Test
    public void onlyAPaidOrderIsAnnouncedToThePayScreens() {
        final List<String> prepayIds = new ArrayList<>();
        // Registered as the pay screens register theirs.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                prepayIds.add(intent.getStringExtra("prepayId"));
            }
        }, new IntentFilter("com.velreto.gewolian.cn.RefreshPayReceiver"));

        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        cancelled.onResp(payResp(BaseResp.ErrCode.ERR_USER_CANCEL, "wx-prepay-1"));
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        paid.onResp(payResp(BaseResp.ErrCode.ERR_OK, "wx-prepay-2"));
        // Robolectric queues broadcasts on the main looper, so nothing reaches the receiver until
        // this runs.
        shadowOf(Looper.getMainLooper()).idle();

        // One id only: the cancelled response sent no broadcast.
        assertEquals(1, prepayIds.size());
        assertEquals("wx-prepay-2", prepayIds.get(0));
        assertTrue(cancelled.isFinishing());
        assertTrue(paid.isFinishing());
    }
}
