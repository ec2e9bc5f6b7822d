/*
 * A full-width popup menu built from an inflated layout. The take-photo and pick-photo buttons go
 * to the caller's listener, and cancel closes the menu. Subclasses pass their own layout through
 * the package-private constructor.
 */
package com.velreto.genwolian.cn.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velreto.genwolian.cn.R;

/**
 * 底部弹出的选图菜单：拍照（btn_take_photo）、从相册选择（btn_pick_photo）交给 itemsOnClick，取消关闭菜单。
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        // Uses the default picture-menu layout.
        this(context, itemsOnClick, R.layout.ui_popup_select_pic);
    }

    /**
     * The layout must contain btn_take_photo, btn_pick_photo and btn_cancel, because each is
     * looked up and wired here.
     */
    SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, int layoutId) {
        super(context);
        View menuView = LayoutInflater.from(context).inflate(layoutId, null);
        // These buttons do not dismiss the popup themselves, so the listener has to close it.
        menuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside lets a tap outside the popup, or the back key,
        // close the menu.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.ui_sheet_bg)));
    }
}
