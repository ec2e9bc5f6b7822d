/*
 * Pages a ViewPager through score pictures, one ImageView per URL: instantiateItem builds a page
 * when the pager needs it, and destroyItem removes it when the pager drops it. Glide loads each
 * picture into its view, with the loading drawable as both placeholder and error image. The page
 * view itself is the key object the pager keeps, which is why isViewFromObject only compares
 * references.
 */
package com.velreto.genwolian.cn.activity.tracklplay;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.tracklplay.model.Tap;

import org.greenrobot.eventbus.EventBus;

/**
 * One page per score picture; tapping a page posts Tap with all pictures and the tapped one, so
 * the player screen opens them in the full-screen viewer.
 */
public class TrackPageAdapter extends PagerAdapter {

    private String[] imageUrls;
    private Context mContext;

    public TrackPageAdapter(String[] imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(imageUrls[position])
                .placeholder(R.drawable.ic_picture_loading_l).error(R.drawable.ic_picture_loading_l)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures position, declared final for this; for example, tapping
                // the third page posts index 2.
                EventBus.getDefault().post(new Tap(imageUrls, position));
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
