/*
 * Binds each purchased track to a list row and sets only the title text, from the track name;
 * BaseQuickAdapter creates the rows and calls convert once for each bound item.
 */
package com.velreto.genwolian.cn.activity.track.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.track.model.TrackModel;

import java.util.List;

public class BuyTrackAdapter extends BaseQuickAdapter<TrackModel.Data.Tracks,BaseViewHolder> {


    private Context mContext;

    public BuyTrackAdapter(Context context, List<TrackModel.Data.Tracks> data) {
        super(R.layout.layout_find_bzqp_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrackModel.Data.Tracks item) {
        helper.setText(R.id.bzqp_title,item.getName());
    }

}
