/*
 * Binds each clip row to a video player sized to the screen width minus 48 at a 16:9 ratio. It
 * sets the clip's URL and title on the player in list mode. It then loads a thumbnail whose URL
 * asks the image host for a picture scaled and cropped to that same size. The context is cast to
 * Activity, so it must be one.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.auxiliary.model.TidbitVideoListModel;
import com.velreto.genwolian.cn.utils.DeviceUtils;

import java.util.List;

public class TidbitVideoAdapter extends BaseQuickAdapter<TidbitVideoListModel.Data.List, BaseViewHolder> {


    private Context mContext;

    public TidbitVideoAdapter(Context context, List<TidbitVideoListModel.Data.List> data) {
        super(R.layout.layout_tidbit_video_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TidbitVideoListModel.Data.List item) {

        JzvdStd videoplayer = helper.getView(R.id.videoplayer);
        RelativeLayout main = helper.getView(R.id.main);

        ViewGroup.LayoutParams layoutParams = videoplayer.getLayoutParams();
        int width = DeviceUtils.getScreenWidth((Activity) mContext) - 48;
        layoutParams.width = width;
        // Divides before multiplying, so the height is rounded down to a multiple of 9: width 1032
        // gives 64*9=576 rather than 580.
        int height = width / 16 * 9;
        layoutParams.height = height;
        videoplayer.setLayoutParams(layoutParams);
        main.setLayoutParams(layoutParams);
        videoplayer.setUp(item.getVideo_url(), item.getTitle(), Jzvd.SCREEN_WINDOW_LIST);
        // With width 1032 the appended suffix is /imageMogr2/thumbnail/1032x/crop/1032x576,
        // matching the player's size.
        Glide.with(mContext).load(item.getPicture_url() + "/imageMogr2/thumbnail/" + width + "x/crop/" + width + "x" + height)
                .error(R.drawable.bg_video_loadding)//异常时候显示的图片
                .placeholder(R.drawable.bg_video_loadding).into(videoplayer.thumbImageView);


    }
}
