/*
 * Fills each row of a quick-adapter list with one teacher record: a circular avatar loaded by
 * Glide, the name, the mobile number and a status label chosen from the bind status code.
 */
package com.velreto.genwolian.cn.activity.setting.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.setting.model.TeacherModel;
import com.velreto.genwolian.cn.ui.GlideCircleTransform;

import java.util.List;

public class TeacherBindListAdapter extends BaseQuickAdapter<TeacherModel.Data,BaseViewHolder>{

    private Context mContext;
    /**
     * The layout id passed to the superclass is inflated for every row, and the stored context
     * drives the Glide and colour lookups.
     */
    public TeacherBindListAdapter(Context mContext, @Nullable List<TeacherModel.Data> data) {
        super(R.layout.layout_bind_teacher_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherModel.Data item) {
        // The default circle drawable is shown both while the picture loads and when it fails to
        // load.
        Glide.with(mContext).load(item.getPicture()).
                transform(new GlideCircleTransform(mContext)).error(R.drawable.ic_default_circle)
                .placeholder(R.drawable.ic_default_circle).into((ImageView) helper.getView(R.id.header));

        helper.setText(R.id.name,item.getName());

        helper.setText(R.id.phone_number,item.getMobile());

        // Status "0" gives the pending label and "1" the bound label, each with its own colour
        // resource. equals is called on the literal, so a null status matches neither branch.
        if("0".equals(item.getBind_status())){

            helper.setText(R.id.status,"等待验证");

            helper.setTextColor(R.id.status, ContextCompat.getColor(mContext,R.color.colore2e207));

        }else if("1".equals(item.getBind_status())){

            helper.setText(R.id.status,"已绑定");

            helper.setTextColor(R.id.status, ContextCompat.getColor(mContext,R.color.color2fb951));
        }
    }
}
