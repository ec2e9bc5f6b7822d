/*
 * A full-screen dialog that pages through images loaded by URL with Glide, one ImageView per page,
 * and keeps a "position/total" label under them. The pager adapter builds each page's view when
 * the pager asks for it and removes it when the pager drops it. Tapping any image closes the
 * dialog. A page-change listener updates the label on every selection, and the constructor also
 * sets the label once itself after moving to the start page.
 */
package com.velreto.genwolian.cn.ui.photoview;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velreto.genwolian.cn.R;

/**
 * 全屏看图：左右滑动切换图片，下方显示“第几张/共几张”，点图片关闭。
 */
public class ImagePhoto extends Dialog {

    /**
     * Opens on the first image.
     */
    public ImagePhoto(Context context, String[] urls) {
        this(context, urls, 0);
    }

    public ImagePhoto(Context context, final String[] urls, int startIndex) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.ui_image_photo);
        final TextView index = findViewById(R.id.image_photo_index);
        ViewPager pager = findViewById(R.id.image_photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView that instantiateItem returns, so an
                // identity check matches a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // position runs from 0 to urls.length - 1, as set by getCount.
                Glide.with(container.getContext()).load(urls[position]).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // object is the ImageView added in instantiateItem.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The label is 1-based, so position 0 of 5 images reads "1/5".
                index.setText((position + 1) + "/" + urls.length);
            }
        });
        pager.setCurrentItem(startIndex);
        // When the pager is already on startIndex (for example 0), onPageSelected does not fire,
        // so the label is set here from the page the pager actually shows.
        index.setText((pager.getCurrentItem() + 1) + "/" + urls.length);
    }
}
