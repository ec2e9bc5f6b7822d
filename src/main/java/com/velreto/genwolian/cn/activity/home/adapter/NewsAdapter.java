/*
 * Binds media entries into news cards. Each card shows a title and an optional introduction.
 * Entries of type "2" also show a play icon and a size label in megabytes. Card image height
 * depends on the row: adapter positions divisible by 3 get a wide banner and the rest get
 * half-width tiles. The computed pixel size is appended to the cover address as an imageMogr2
 * thumbnail-and-crop suffix before Glide loads it. Screen width and Glide both come from the
 * weakly held context.
 */
package com.velreto.genwolian.cn.activity.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.home.model.MediaModel;
import com.velreto.genwolian.cn.utils.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewsAdapter extends BaseMultiItemQuickAdapter<MediaModel.Data.MediaList,BaseViewHolder> {
    /**
     * Held weakly; binding relies on get() still returning the Activity passed to the constructor.
     */
    private WeakReference<Context> mContext;
    public NewsAdapter(Context context, List<MediaModel.Data.MediaList> data) {
        super(data);
        // Only view type 0 is registered, so every item uses the same news layout.
        addItemType(0,R.layout.layout_news_item);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel.Data.MediaList item) {
        helper.setText(R.id.title,item.getTitle());
        if(StringUtils.isNullOrEmpty(item.getIntroduce())){
            helper.setVisible(R.id.introduce,false);
        }else{
            helper.setVisible(R.id.introduce,true);
            helper.setText(R.id.introduce,item.getIntroduce());
        }
        int errorIcon = R.drawable.ic_picture_loading_l;
        // Default separator before the image suffix; video items switch it to "/".
        String separator = "?";
        if("2".equals(item.getType())){
            helper.setVisible(R.id.icon_play,true);
            helper.setVisible(R.id.size,true);
            // Size arrives as a byte-count string. For example, "3145728" gives 3145728/1024/1024
            // = 3.00, shown as "3.00M". A non-numeric size throws NumberFormatException.
            double size = Double.valueOf(item.getSize())/1024.0/1024.0;
            helper.setText(R.id.size,String.format("%.2f",size)+"M");
            errorIcon = R.drawable.ic_video_loading_l;
            separator = "/";
        }else{
            helper.setVisible(R.id.icon_play,false);
            helper.setVisible(R.id.size,false);
        }

        int screenWidth = DeviceUtils.getScreenWidth((Activity) mContext.get());
        //判断 position
        String transform = "";
        if(helper.getLayoutPosition()%3==0){// 处理大图
            View view = helper.getView(R.id.layout_relative);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Banner width is the screen width minus three 16px margins. For example, 1080 gives
            // 1032 wide and 5*(1032/14) = 5*73 = 365 high; integer division truncates before the
            // multiply.
            int cardImageWidth = screenWidth-16-16-16;
            int cardImageHeight = 5*(cardImageWidth/14);
            params.height = cardImageHeight;
            view.setLayoutParams(params);
            // With 1032x365 and "?", the suffix reads ?imageMogr2/thumbnail/1032x/crop/1032x365.
            transform = separator+"imageMogr2/thumbnail/" + cardImageWidth + "x/crop/" + cardImageWidth + "x" + cardImageHeight;
        }else{
            View view = helper.getView(R.id.layout_relative);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Tile width is half the screen minus 32. For example, 1080 gives 508 wide and
            // 9*(508/16) = 9*31 = 279 high.
            int cardImageWidth = screenWidth/2-32;
            int cardImageHeight = 9*(cardImageWidth/16);
            params.height = cardImageHeight;
            view.setLayoutParams(params);
            transform = separator+"imageMogr2/thumbnail/" + cardImageWidth+ "x/crop/" + cardImageWidth+ "x" + cardImageHeight;
        }
        // The same icon serves as placeholder and error image, and the type check above picks it.
        Glide.with(mContext.get())
                .load(item.getCover()+transform)
                .error(errorIcon)
                .placeholder(errorIcon)
                .into((ImageView) helper.getView(R.id.bg_news));
        // Taps on the comment button go to the adapter's child-click listener, not the item click.
        helper.addOnClickListener(R.id.video_comment_btn);
    }
}
