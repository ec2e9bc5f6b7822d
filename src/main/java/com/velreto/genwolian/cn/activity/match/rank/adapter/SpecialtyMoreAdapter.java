/*
 * Binds each entry of one group's full ranking to a row, showing its rank with a trailing dot, its
 * name and its score. It reuses the popularity entry type that the group score request returns.
 */
package com.velreto.genwolian.cn.activity.match.rank.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.rank.model.PopularityListModel;

import java.util.List;

public class SpecialtyMoreAdapter extends BaseQuickAdapter<PopularityListModel.Data.List, BaseViewHolder> {
    private Context mContext;

    public SpecialtyMoreAdapter(Context context, List<PopularityListModel.Data.List> data) {
        super(R.layout.layout_specialty_more_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PopularityListModel.Data.List model) {
        helper.setText(R.id.no, model.getRanking() + ".");
        helper.setText(R.id.name, model.getName());
        // The score fills the view that the popularity rows use for the vote count.
        helper.setText(R.id.vote_number, model.getScore()+ "");
    }
}
