/*
 * Binds each popularity ranking entry to one row of the popularity item layout, showing its rank,
 * name and vote count, while BaseQuickAdapter keeps the list and recycles the rows.
 */
package com.velreto.genwolian.cn.activity.match.rank.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.rank.model.PopularityListModel;

import java.util.List;

public class PopularityListAdapter extends BaseQuickAdapter<PopularityListModel.Data.List, BaseViewHolder> {
    private Context mContext;

    public PopularityListAdapter(Context context, List<PopularityListModel.Data.List> data) {
        super(R.layout.layout_popularity_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PopularityListModel.Data.List model) {
        // The rank gets a trailing dot, so ranking 3 shows as "3.", and the count is joined to an
        // empty string to become text.
        helper.setText(R.id.no, model.getRanking() + ".");
        helper.setText(R.id.name, model.getName());
        helper.setText(R.id.vote_number, model.getVote_number()+ "");

    }
}
