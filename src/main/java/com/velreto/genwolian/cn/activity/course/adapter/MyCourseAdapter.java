/*
 * Fills one layout_my_course_item row per Curriculum.Data.CourseList. BaseQuickAdapter calls
 * convert for each row it binds, and the context kept by the constructor is what resolves the two
 * status colours.
 */
package com.velreto.genwolian.cn.activity.course.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.course.model.Curriculum;

import java.util.List;

/**
 * Row of one of my courses: title, teacher, price, text, and whether the teacher has replied.
 */
public class MyCourseAdapter extends BaseQuickAdapter<Curriculum.Data.CourseList, BaseViewHolder> {

    private Context mContext;

    public MyCourseAdapter(Context context, @Nullable List<Curriculum.Data.CourseList> data) {
        super(R.layout.layout_my_course_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Curriculum.Data.CourseList item) {
        helper.setText(R.id.title, item.getMusic_name());
        helper.setText(R.id.teacher_name, item.getTeacher_name());
        // The price string is shown as sent, after the currency sign U+00A5; a null price would
        // show as the text null.
        helper.setText(R.id.price, "\u00A5" + item.getPrice());
        helper.setText(R.id.content, item.getContent());
        // reply_status 1 means the teacher has given feedback (as CourseDetailActivity reads it).
        if (item.getReply_status() == 1) {
            helper.setText(R.id.status, "已反馈");
            helper.setTextColor(R.id.status, ContextCompat.getColor(mContext, R.color.color2fb951));
        } else {
            // Every reply_status other than 1, including 0 and any unknown value, falls to the
            // pending text and its colour.
            helper.setText(R.id.status, "待反馈");
            helper.setTextColor(R.id.status, ContextCompat.getColor(mContext, R.color.colore2e207));
        }
    }
}
