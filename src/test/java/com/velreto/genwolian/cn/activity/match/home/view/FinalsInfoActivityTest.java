/*
 * Drives FinalsInfoActivity against the StandIn backend's store. The first test logs in user 1 and
 * lets the form fill from their sign-up for competition 62. It checks that sex is required, then
 * that the same button first saves and then updates the "finals" row. It then feeds WeChat PayResp
 * objects to WXPayEntryActivity.onResp. A response for an unrelated prepayId must leave the fee
 * unpaid. Creating an order must store an unpaid "entryFee" row. Once that order is marked paid
 * and a matching response comes, both this form and a reopened copy must show it paid.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinalsInfoActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    /**
     * Scans the "finals" rows in store order and returns the first whose user_id matches, or null
     * when none does; a missing row then fails the test at the caller's next get.
     */
    private static JsonObject finalsOf(String userId) {
        for (JsonObject row : standIn.backend().store().rows("finals")) {
            if (row.get("user_id").getAsString().equals(userId)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void fillsTheFinalsFormFromTheSignUpSavesItAndLeavesTheFeeUnpaid() throws Exception {
        standIn.logIn("13800000001");
        // As MatchServiceActivity opens it for user 1's competition 62.
        ActivityController<FinalsInfoActivity> controller = Robolectric.buildActivity(FinalsInfoActivity.class,
                new Intent().putExtra("competitionId", "62")).setup();
        FinalsInfoActivity activity = controller.get();
        final TextView name = activity.findViewById(R.id.user_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("林小雨", name.getText().toString());
        assertEquals("440305200805120023", ((TextView) activity.findViewById(R.id.idcard)).getText().toString());
        assertEquals("公开组", ((TextView) activity.findViewById(R.id.group)).getText().toString());

        activity.findViewById(R.id.submit_btn).performClick();
        // Submitting with no sex chosen is refused on the click itself: the toast is asserted
        // without waiting and nothing is saved.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.layout_sex).performClick();
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker_1)).setValue(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_submit).performClick();
        assertEquals("女", ((TextView) activity.findViewById(R.id.sex)).getText().toString());
        EditText program = activity.findViewById(R.id.trackname);
        program.setText("茉莉花");
        activity.findViewById(R.id.submit_btn).performClick();
        // The toast text marks the save answer; group_id 74 in the row comes from the sign-up,
        // since the test never types a group.
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject finals = finalsOf("1");
        assertEquals("74", finals.get("group_id").getAsString());
        assertEquals("女", finals.get("sex").getAsString());
        assertEquals("茉莉花", finals.get("program").getAsString());

        // Once saved, the same button updates it.
        program.setText("青藏高原");
        // Once a row exists, the same button updates it, as the "更新成功" toast and the stored
        // program show.
        activity.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("青藏高原", finalsOf("1").get("program").getAsString());

        // A WeChat payment made on another screen answers before this screen has an order of its own.
        PayResp other = new PayResp();
        other.errCode = BaseResp.ErrCode.ERR_OK;
        other.prepayId = "wx-other";
        // onResp is called directly on a freshly built WXPayEntryActivity; idling the main looper
        // then lets any posted reaction run, so the unchanged pay state proves the unrelated
        // response was ignored.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("报名费用支付状态：未支付", ((TextView) activity.findViewById(R.id.pay_state_tv)).getText().toString());

        // The entry fee: a WeChat order is made, and nothing here pays it.
        final FinalsInfoActivity screen = activity;
        // Pressing pay makes the backend create an order, but nothing in this test pays it at this
        // point.
        activity.findViewById(R.id.pay_btn).performClick();
        // The order's answer goes to the WeChat SDK.
        waitFor(() -> ReflectionHelpers.getField(screen, "wechatModelData") != null);
        List<JsonObject> orders = standIn.backend().store().rows("orders");
        // The new order is taken to be the last row, which relies on the store appending rows in
        // creation order.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("entryFee", order.get("kind").getAsString());
        assertEquals("0", order.get("paid").getAsString());
        // Neither the order nor the finals row counts as paid just because an order exists.
        assertEquals("0", finalsOf("1").get("pay_type").getAsString());
        assertEquals("报名费用支付状态：未支付", ((TextView) activity.findViewById(R.id.pay_state_tv)).getText().toString());

        // Paid (by the test, as WeChat would) and WeChat answers: the form says so, and says so again when reopened.
        standIn.backend().store().markOrderPaid(order.get("id").getAsString());
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // The prepayId is copied from the order row so this response matches the screen's own
        // order, unlike the earlier one.
        paid.prepayId = order.get("prepayid").getAsString();
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        // The pay button hiding is the visible sign that the screen has taken in the paid state.
        waitFor(() -> activity.findViewById(R.id.pay_btn).getVisibility() == View.GONE);
        assertEquals("报名费用支付状态：已支付", ((TextView) activity.findViewById(R.id.pay_state_tv)).getText().toString());
        // The first copy is destroyed before reopening, so the reopened form can only learn the
        // paid state from the backend.
        controller.pause().stop().destroy();
        FinalsInfoActivity reopened = Robolectric.buildActivity(FinalsInfoActivity.class,
                new Intent().putExtra("competitionId", "62")).setup().get();
        final TextView state = reopened.findViewById(R.id.pay_state_tv);
        waitFor(() -> state.getText().toString().endsWith("已支付"));
        assertEquals("报名费用支付状态：已支付", state.getText().toString());
    }

    @Test
    public void closedBeforeItsAnswersArriveStaysClosed() throws Exception {
        // User 2 has a finals form for competition 61, with a photo.
        standIn.logIn("13800000002");
        // The answers wait until the screen is closed; then none may reach it.
        StandIn.answersAfterClose(() -> Robolectric.buildActivity(FinalsInfoActivity.class,
                new Intent().putExtra("competitionId", "61")).setup().pause().stop().destroy());
    }
}
