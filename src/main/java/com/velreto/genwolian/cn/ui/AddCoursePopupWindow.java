/*
 * Builds the add-course menu from the picture menu, adding a btn_media entry that goes to the same
 * click listener.
 */
package com.velreto.genwolian.cn.ui;

import android.app.Activity;
import android.view.View;

import com.velreto.genwolian.cn.R;

/**
 * 添加课程的菜单：选图菜单再加一项录制视频（btn_media）。
 */
public class AddCoursePopupWindow extends SelectPicPopupWindow {

    public AddCoursePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        // The superclass wires btn_take_photo, btn_pick_photo and btn_cancel in this layout, so
        // ui_popup_add_course must contain those ids as well.
        super(context, itemsOnClick, R.layout.ui_popup_add_course);
        getContentView().findViewById(R.id.btn_media).setOnClickListener(itemsOnClick);
    }
}
