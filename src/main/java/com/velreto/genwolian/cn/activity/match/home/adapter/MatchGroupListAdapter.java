/*
 * Binds group entries to rows of layout_match_group_list_item: the base adapter inflates each row
 * and calls convert for every item it shows.
 */
package com.velreto.genwolian.cn.activity.match.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.home.model.GroupListModel;

import java.util.List;

public class MatchGroupListAdapter extends BaseQuickAdapter<GroupListModel.Data,BaseViewHolder>{

    private Context mContext;

    public MatchGroupListAdapter(Context context, List<GroupListModel.Data> data) {
        super(R.layout.layout_match_group_list_item, data);
        mContext = context;
    }

    /**
     * Runs again whenever a recycled row is rebound, and both text views are overwritten each
     * time, so no earlier item's text stays visible.
     */
    @Override
    protected void convert(BaseViewHolder helper, GroupListModel.Data item) {
        helper.setText(R.id.group_name, item.getName());
        helper.setText(R.id.desc, item.getDesc());
    }
}
