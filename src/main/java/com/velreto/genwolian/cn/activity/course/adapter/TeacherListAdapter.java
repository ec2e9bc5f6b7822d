/*
 * Fills one layout_teacher_grid_item cell per TeacherModel.Data.Teacher. convert loads the
 * teacher's picture with Glide into the header view, then sets the name and specialty texts; the
 * context kept by the constructor serves both Glide and the transform.
 */
package com.velreto.genwolian.cn.activity.course.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.ui.GlideCircleTransform;

import java.util.List;

/**
 * Grid cell of a famous teacher: round picture, name and specialty.
 */
public class TeacherListAdapter extends BaseQuickAdapter<TeacherModel.Data.Teacher, BaseViewHolder> {

    private Context mContext;

    public TeacherListAdapter(Context context, @Nullable List<TeacherModel.Data.Teacher> data) {
        super(R.layout.layout_teacher_grid_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherModel.Data.Teacher item) {
        // ic_default_circle shows while the picture loads and also when the load fails, so the
        // cell never stays blank; GlideCircleTransform is applied to the loaded image before it is
        // drawn.
        Glide.with(mContext).load(item.getPicture())
                .transform(new GlideCircleTransform(mContext)).error(R.drawable.ic_default_circle)
                .placeholder(R.drawable.ic_default_circle).into((ImageView) helper.getView(R.id.header));
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.specialty, item.getSpecialty_name());
    }
}
