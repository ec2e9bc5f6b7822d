/*
 * A centered dialog built once per instance through create. The builder-style setters pick the
 * spinner or the ring, set an optional label and set the ring's maximum, then show displays it.
 * setProgress and dismiss act on the same instance afterwards.
 */
package com.velreto.genwolian.cn.ui.kprogresshud;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;

/**
 * 屏幕中间的进度提示框：转圈（SPIN_INDETERMINATE）或环形进度（ANNULAR_DETERMINATE），下方可带文字。
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE, ANNULAR_DETERMINATE
    }

    private final AppCompatDialog mDialog;
    private final ProgressBar mSpinner;
    private final ProgressBar mAnnular;
    private final TextView mLabel;

    /**
     * Private, so instances are made through create.
     */
    private KProgressHUD(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ui_kprogresshud, null);
        mSpinner = view.findViewById(R.id.hud_spinner);
        mAnnular = view.findViewById(R.id.hud_annular);
        mLabel = view.findViewById(R.id.hud_label);
        // Touches outside do not close the HUD. The back key is not blocked here.
        mDialog = new AppCompatDialog(context, R.style.UiHudDialog);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        // Exactly one of the two progress bars is visible. Any style other than
        // ANNULAR_DETERMINATE shows the spinner.
        boolean annular = style == Style.ANNULAR_DETERMINATE;
        mAnnular.setVisibility(annular ? View.VISIBLE : View.GONE);
        mSpinner.setVisibility(annular ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * @param label 为 null 时不显示文字
     */
    public KProgressHUD setLabel(String label) {
        mLabel.setText(label);
        // A null label hides the text view entirely, so no empty gap is left under the bar.
        mLabel.setVisibility(label == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        // Only the ring uses max and progress. With the spinner style these calls change a hidden
        // bar.
        mAnnular.setMax(maxProgress);
        return this;
    }

    public void setProgress(int progress) {
        mAnnular.setProgress(progress);
    }

    public KProgressHUD show() {
        mDialog.show();
        return this;
    }

    public void dismiss() {
        // Checked first so that dismissing a HUD that is already closed does nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
