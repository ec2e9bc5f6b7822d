/*
 * Binds each contestant row into a grid cell showing number, name and vote count, with a square
 * picture sized from the screen width and loaded through Glide. The card and its vote button are
 * registered as child click targets, so the hosting screen handles taps through the adapter's
 * child click listener.
 */
package com.velreto.genwolian.cn.activity.match.vote.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.vote.model.MatchVoteListModel;
import com.velreto.genwolian.cn.utils.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 选手列表
 */

public class MatchVoteGroupListAdapter extends BaseMultiItemQuickAdapter<MatchVoteListModel.Data.List, BaseViewHolder> {

    private WeakReference<Context> mContext;

    public MatchVoteGroupListAdapter(Context context, List<MatchVoteListModel.Data.List> data) {
        super(data);
        // Type 0 is the value every MatchVoteListModel.Data.List returns from getItemType, so all
        // rows inflate this layout.
        addItemType(0, R.layout.layout_match_vote_group_list_item);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchVoteListModel.Data.List item) {
        // The context must be an Activity, or this cast throws; DeviceUtils.getScreenWidth receives
        // null if the weak reference was cleared.
        int screenWidth = DeviceUtils.getScreenWidth((Activity) mContext.get());

        helper.setText(R.id.no, "编号：" + item.getNo());
        helper.setText(R.id.name,"姓名：" + item.getReal_name());
        helper.setText(R.id.vote_number, item.getVote_number());

        ImageView imageView = helper.getView(R.id.header);
        ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();
        // Each cell is sized to roughly half the screen: on a 1080-pixel screen 1080/2-32 gives
        // 508, and the height copies it so the picture stays square.
        imgParams.width = screenWidth/2-32;
        imgParams.height = imgParams.width;
        imageView.setLayoutParams(imgParams);

        helper.addOnClickListener(R.id.card_view);
        helper.addOnClickListener(R.id.btn_vote);

        // The same pixel size is written into the picture address, e.g.
        // heading?imageView2/1/w/508/h/508.
        String url = item.getHeading() + "?imageView2/1/w/" + imgParams.width + "/h/" + imgParams.height;
        Glide.with(mContext.get())
                .load(url)
                .asBitmap()
                .centerCrop()
                .error(R.drawable.ic_picture_loading_l)
                .placeholder(R.drawable.ic_picture_loading_l)
                .into((ImageView) helper.getView(R.id.header));
    }
}
