/*
 * Static helpers show a confirm dialog, a bottom sheet of options and a title-input dialog, all
 * stored in one shared field. Each show call first closes whatever dialog that field holds, so a
 * new dialog replaces the old one, and dismiss works on whichever is current.
 */
package com.velreto.genwolian.cn.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.home.model.event.VideoTitleEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用的对话框：确认框、底部选项框和作品名称输入框。一次只显示一个，dismiss 关闭当前的。
 */
public class CustomDialog {

    /**
     * The only dialog these helpers track. It is null after dismiss, and it is replaced on every
     * show.
     */
    private static AppCompatDialog mDialog;

    /**
     * 确认框；按钮按下后对话框关闭，cancelListener 可为 null
     */
    public static void showDialog(Context context, String title, String message, String ok, String cancel,
                                  DialogInterface.OnClickListener okListener,
                                  DialogInterface.OnClickListener cancelListener) {
        // Closes the previous dialog so that it is not left open and untracked once mDialog is
        // overwritten.
        dismiss();
        mDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, okListener)
                .setNegativeButton(cancel, cancelListener)
                .show();
    }

    /**
     * 底部选项框：选择（select）、查看详情（detail）、取消
     */
    public static void showBottomDialog(Context context, View.OnClickListener select, View.OnClickListener detail) {
        dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.ui_dialog_bottom, null);
        view.findViewById(R.id.dialog_select).setOnClickListener(select);
        view.findViewById(R.id.dialog_detail).setOnClickListener(detail);
        // Cancel calls the shared dismiss, which closes the dialog held in mDialog at that moment.
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialog = new AppCompatDialog(context);
        // The title feature has to be dropped before setContentView, because window features
        // cannot be requested once content has been added.
        mDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Set after the content so that the sheet spans the full width and is only as tall as its
        // content, anchored to the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();
    }

    /**
     * 作品名称输入框；确定发出 VideoTitleEvent("1", 名称)，取消发出 VideoTitleEvent("0", 名称)
     */
    public static void showTitleDialog(Context context, String title) {
        dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.ui_dialog_title, null);
        final EditText edit = view.findViewById(R.id.dialog_title_edit);
        mDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(R.string.ui_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entered text is posted with status "1". The AlertDialog closes
                        // itself after a button press, so the subscriber only receives the event.
                        EventBus.getDefault().post(new VideoTitleEvent("1", edit.getText().toString()));
                    }
                })
                .setNegativeButton(R.string.ui_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel still sends the typed text, with status "0", so subscribers must
                        // check the status before using the name.
                        EventBus.getDefault().post(new VideoTitleEvent("0", edit.getText().toString()));
                    }
                })
                .show();
    }

    /**
     * Clearing the field unconditionally makes repeated calls harmless and drops any reference to
     * a dialog the user has already closed.
     */
    public static void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
