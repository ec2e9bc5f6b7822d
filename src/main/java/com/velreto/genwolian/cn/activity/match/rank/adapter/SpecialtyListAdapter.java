/*
 * Binds each specialty group to a card showing the group name and up to its first three ranked
 * entries, each with name and score. A group with no ranking list gets no rows and no more button.
 * Otherwise the more button is shown and registered as a child click, so the screen that owns this
 * adapter can open that group's full ranking. Rows are shown or hidden on every bind, because
 * BaseQuickAdapter reuses holders between groups of different sizes.
 */
package com.velreto.genwolian.cn.activity.match.rank.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.rank.model.SpecialtyModel;

import java.util.List;

public class SpecialtyListAdapter extends BaseQuickAdapter<SpecialtyModel.Data.List, BaseViewHolder>  {
    private Context mContext;

    public SpecialtyListAdapter(Context context, List<SpecialtyModel.Data.List> data) {
        super(R.layout.layout_specialty_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialtyModel.Data.List model) {
        helper.setText(R.id.group_name,model.getGroup_name());
        // A null list and an empty list are handled alike, and the null check comes first so that
        // size() is never called on null.
        if (model.getRanking_list()==null||model.getRanking_list().size()==0){
            helper.setGone(R.id.linear_rank_1,false);
            helper.setGone(R.id.linear_rank_2,false);
            helper.setGone(R.id.linear_rank_3,false);
            helper.setGone(R.id.btn_more,false);

        }else {
            // The button is shown and registered only for groups that have entries, so taps reach
            // the adapter's item child click listener only where there is a list to open.
            helper.setGone(R.id.btn_more,true);
            helper.addOnClickListener(R.id.btn_more);
            // Each row shows only when the group has its entry, so a recycled holder that showed
            // three rows hides the rows past a smaller group's size.
            if (model.getRanking_list().size()>=1){
                // This branch only runs for a non-empty list, so the first row is always shown
                // here.
                helper.setGone(R.id.linear_rank_1,true);
                helper.setText(R.id.name1,model.getRanking_list().get(0).getName());
                helper.setText(R.id.score1,model.getRanking_list().get(0).getScore()+"");
            }
            // Visibility is set before filling: a group of two entries shows rows 1 and 2, and row
            // 3 is hidden without its text being touched.
            helper.setGone(R.id.linear_rank_2,model.getRanking_list().size()>=2);
            if (model.getRanking_list().size()>=2){
                helper.setText(R.id.name2,model.getRanking_list().get(1).getName());
                helper.setText(R.id.score2,model.getRanking_list().get(1).getScore()+"");
            }
            helper.setGone(R.id.linear_rank_3,model.getRanking_list().size()>=3);
            if (model.getRanking_list().size()>=3){
                helper.setText(R.id.name3,model.getRanking_list().get(2).getName());
                helper.setText(R.id.score3,model.getRanking_list().get(2).getScore()+"");
            }

        }
    }
}
