/*
 * Binds competition entries to rows of layout_match_list_item, showing name, title and the signup
 * period; the base adapter inflates rows and calls convert once per shown item.
 */
package com.velreto.genwolian.cn.activity.match.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.home.model.MatchModel;

import java.util.List;

public class MatchListAdapter extends BaseQuickAdapter<MatchModel.Data.List, BaseViewHolder> {

    private Context mContext;

    public MatchListAdapter(Context context, List<MatchModel.Data.List> data) {
        super(R.layout.layout_match_list_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchModel.Data.List item) {

        helper.setText(R.id.match_name, item.getName());
        helper.setText(R.id.title, item.getTitle());
        // The start and end are joined by 至, so a start of "S" and an end of "E" give "S至E"; Java
        // string concatenation prints a null end as "null".
        helper.setText(R.id.date, item.getSignup_sdate() + "至" + item.getSignup_edate());
    }
}
