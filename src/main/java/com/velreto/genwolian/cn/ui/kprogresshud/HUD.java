/*
 * Keeps one indeterminate spinner on screen at a time in a static field.
 */
package com.velreto.genwolian.cn.ui.kprogresshud;

import android.content.Context;

/**
 * 全局加载提示：一次显示一个转圈的 KProgressHUD。
 */
public class HUD {

    private static KProgressHUD mHud;

    /**
     * @param context 页面已释放（null）时不显示
     * @param label   提示文字，可为 null
     */
    public static void showHudProgress(Context context, String label) {
        if (context == null) {
            return;
        }
        // Any earlier spinner is closed first, so a second show does not leave an untracked dialog
        // open.
        closeHudProgress();
        mHud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(label)
                .show();
    }

    public static void closeHudProgress() {
        if (mHud != null) {
            mHud.dismiss();
            // Clearing the field makes further close calls no-ops until the next show.
            mHud = null;
        }
    }
}
