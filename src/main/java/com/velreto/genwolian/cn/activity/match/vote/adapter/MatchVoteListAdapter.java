/*
 * Binds each GroupListModel.Data into a cell showing the group name, sizing the name view's height
 * from the screen width so cells scale with the device. The context must be an Activity, because
 * it is cast for the screen-width lookup.
 */
package com.velreto.genwolian.cn.activity.match.vote.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.vote.model.GroupListModel;
import com.velreto.genwolian.cn.utils.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 组列表
 */

public class MatchVoteListAdapter extends BaseMultiItemQuickAdapter<GroupListModel.Data, BaseViewHolder> {

    private WeakReference<Context> mContext;

    public MatchVoteListAdapter(Context context, List<GroupListModel.Data> data) {
        super(data);
        addItemType(0, R.layout.layout_match_vote_list_item);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupListModel.Data item) {

        int screenWidth = DeviceUtils.getScreenWidth((Activity) mContext.get());

        TextView name = helper.getView(R.id.name);
        ViewGroup.LayoutParams params1 = name.getLayoutParams();
        // The height is about a half-screen cell width divided by 2.3: on a 1080-pixel screen
        // (1080/2-32)/2.3 = 508/2.3 ≈ 220.9, which the cast truncates to 220.
        params1.height = (int) ((screenWidth / 2 - 32) / 2.3);
        name.setLayoutParams(params1);

        helper.setText(R.id.name, item.getName());
    }
}
