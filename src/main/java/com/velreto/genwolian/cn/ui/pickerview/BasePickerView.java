/*
 * Base of the bottom picker dialogs: it inflates one layout with a title and three NumberPicker
 * columns, which subclasses fill and read. Cancel only closes the dialog, and submit calls the
 * subclass's onSubmit and then closes it. The dialog sits at the bottom of the window at full
 * width. Subclasses set up mPickers in their own constructors, after this one returns.
 */
package com.velreto.genwolian.cn.ui.pickerview;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;

/**
 * 选择器的底部对话框：标题、取消、确定和三列 NumberPicker；确定时交给子类的 onSubmit。
 */
abstract class BasePickerView {

    /**
     * Always three columns in layout order; subclasses index them 0 to 2.
     */
    final NumberPicker[] mPickers;
    private final TextView mTitle;
    private final AppCompatDialog mDialog;

    BasePickerView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ui_picker, null);
        mTitle = view.findViewById(R.id.picker_title);
        mPickers = new NumberPicker[]{
                view.findViewById(R.id.picker_1),
                view.findViewById(R.id.picker_2),
                view.findViewById(R.id.picker_3)};
        for (NumberPicker picker : mPickers) {
            // 只允许滚动选择，不弹出键盘
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        view.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is assigned further down, but this only runs on a click, after
                // construction has finished.
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass reads the column values here; if onSubmit throws, the dismiss below
                // is skipped and the dialog stays open.
                onSubmit();
                mDialog.dismiss();
            }
        });
        mDialog = new AppCompatDialog(context);
        // A window feature has to be requested before setContentView.
        mDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and only as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void show() {
        mDialog.show();
    }

    abstract void onSubmit();
}
