/*
 * Binds each campus video entry to a list row. The row gets a JzvdStd player sized to a 16:9 box
 * across the screen width, a cover and a round avatar loaded through Glide, the teacher's name and
 * an optional introduction. The header and the comment button are registered as child click
 * targets, so taps on them go to the adapter's child-click listener and are not handled here.
 */
package com.velreto.genwolian.cn.activity.video;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.video.model.VideoListModel;
import com.velreto.genwolian.cn.ui.GlideCircleTransform;
import com.velreto.genwolian.cn.utils.DeviceUtils;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoListModel.Data.MediaList, BaseViewHolder> {


    /**
     * This context is used for Glide and is also cast to Activity to read the screen width, so it
     * must be an Activity or convert throws ClassCastException.
     */
    private Context mContext;


    public VideoListAdapter(Context context, @Nullable List<VideoListModel.Data.MediaList> data) {
        super(R.layout.layout_video_item, data);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoListModel.Data.MediaList item) {

        JzvdStd video = helper.getView(R.id.videoplayer);

        int width = DeviceUtils.getScreenWidth((Activity) mContext);
        // The division runs before the multiply, so a 1080 px width gives 1080/16 = 67, then 67*9
        // = 603, a little under the exact 607.5.
        int height = width / 16 * 9;
        ViewGroup.LayoutParams layoutParams = video.getLayoutParams();
        layoutParams.height = height;
        video.setLayoutParams(layoutParams);

        // The suffix on the cover URL asks the image host for a thumbnail scaled to the row width
        // and cropped to width x height, so the fetched picture already fits the player box.
        Glide.with(mContext).load(item.getPicture_url() + "/imageMogr2/thumbnail/" + width + "x/crop/" + width + "x" + height)
                .error(R.drawable.bg_banner_loadding)//设置错误图片
                .placeholder(R.drawable.bg_banner_loadding)//设置占位图片
                .into(video.thumbImageView);

        Glide.with(mContext).load(item.getImage()).transform(new GlideCircleTransform(mContext))//设置圆形图片
                .error(R.drawable.ic_default_circle)//设置错误图片
                .placeholder(R.drawable.ic_default_circle)//设置占位图片
                .into((ImageView) helper.getView(R.id.header));

        helper.addOnClickListener(R.id.header);



        video.setUp(item.getVideo_url(), item.getTitle(), JzvdStd.SCREEN_WINDOW_LIST);

        helper.setText(R.id.name, item.getTeacher_name());

        /**
         * 视频描述说明
         */
        if (TextUtils.isEmpty(item.getIntroduce())) {
            // Passing false to setGone makes the view GONE, so a row whose introduction is null or
            // empty leaves no blank gap.
            helper.setGone(R.id.item_introduce, false);
        } else {
            helper.setGone(R.id.item_introduce, true);
            helper.setText(R.id.item_introduce, item.getIntroduce());
        }



        helper.addOnClickListener(R.id.video_comment_btn);
    }
}
