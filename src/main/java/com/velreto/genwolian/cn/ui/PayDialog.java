/*
 * A single shared instance shows a bottom sheet with the purchase tips, the amount formatted
 * through the ui_pay_amount string, and WeChat and Alipay buttons that run the caller's listeners.
 * closeDialog releases the sheet, and each showDialog call replaces the previous one.
 */
package com.velreto.genwolian.cn.ui;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;

/**
 * 支付方式选择：显示购买说明和金额（元），微信支付或支付宝支付。
 */
public class PayDialog {

    /**
     * Created on the first call to mPayDialog and kept for the life of the process.
     */
    private static PayDialog payDialog;

    /**
     * The sheet currently shown, or null after closeDialog.
     */
    private AppCompatDialog mDialog;

    public static PayDialog mPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog();
        }
        return payDialog;
    }

    public void showDialog(Context context, String tips, String amount,
                           View.OnClickListener wechat, View.OnClickListener alipay) {
        // Closes any earlier sheet so that the field holds only the newest one.
        closeDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.ui_dialog_pay, null);
        ((TextView) view.findViewById(R.id.pay_tips)).setText(tips);
        ((TextView) view.findViewById(R.id.pay_amount)).setText(context.getString(R.string.ui_pay_amount, amount));
        // The payment buttons do not close the sheet, so the listeners must call closeDialog when
        // they are done.
        view.findViewById(R.id.pay_wechat).setOnClickListener(wechat);
        view.findViewById(R.id.pay_alipay).setOnClickListener(alipay);

        mDialog = new AppCompatDialog(context);
        // The no-title request has to come before setContentView.
        mDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();
    }

    public void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Nulled even when the sheet was already hidden, so a second call does nothing.
        mDialog = null;
    }
}
