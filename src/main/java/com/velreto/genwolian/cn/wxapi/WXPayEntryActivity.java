package com.velreto.genwolian.cn.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.common.Constant;

/**
 * WeChat opens this screen (the SDK requires the name wxapi.WXPayEntryActivity) with the result of
 * a payment. A paid order is announced with the broadcast the pay screens register for, carrying
 * the order's prepayId; then the screen closes.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void initView() {
        super.initView();
        api = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APP_ID);
        // The payment result arrives in the intent that started this screen.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets getIntent return the newest intent when the screen is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests sent by WeChat are not handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful payment is announced: the receivers take the broadcast as "paid".
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // This action must equal, letter for letter, the one the pay screens' receivers
            // register.
            Intent intent = new Intent("com.velreto.gewolian.cn.RefreshPayReceiver");
            intent.putExtra("prepayId", ((PayResp) resp).prepayId);
            sendBroadcast(intent);
        }
        // Closes on every response: paid, cancelled or failed.
        finish();
    }
}
