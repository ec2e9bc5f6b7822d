/*
 * Binds each judge row: the name, the description or a fixed placeholder when it is empty, and a
 * photo that Glide fetches as a bitmap no larger than a screen-width square. When the bitmap
 * arrives, resolveBitmap trims it to at most a 2:1 ratio. The image view, its surrounding layout
 * and the row are then resized from the trimmed bitmap's aspect ratio. The context is held weakly
 * and is cast to Activity to read the screen width, so it must be an Activity.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.match.auxiliary.model.JudgesModel;
import com.velreto.genwolian.cn.utils.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class JudgeListAdapter extends BaseMultiItemQuickAdapter<JudgesModel.Data.List, BaseViewHolder> {

    /**
     * Must hold an Activity, since convert casts it; get() returns null once the context has been
     * collected.
     */
    private WeakReference<Context> mContext;

    public JudgeListAdapter(Context context, List<JudgesModel.Data.List> data) {
        super(data);
        // Only item type 0 is registered, so every row uses the judges item layout.
        addItemType(0, R.layout.layout_judges_item);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final JudgesModel.Data.List item) {

        final int screenWidth = DeviceUtils.getScreenWidth((Activity) mContext.get());
        helper.setText(R.id.name, item.getName());
        // TextUtils.isEmpty is true for both null and an empty string, so either one shows the
        // placeholder text.
        if (TextUtils.isEmpty(item.getDesc())) {
            helper.setText(R.id.summary, "暂无简介");
        } else {
            helper.setText(R.id.summary, item.getDesc());
        }

        // The bitmap is requested at most screen width square; the target then sizes the views
        // from its real aspect ratio. The target is tied to the row's image view, so binding the
        // row again cancels a load still running for the judge it showed before.
        Glide.with(mContext.get()).load(item.getPhoto()).asBitmap().override(screenWidth, screenWidth).into(new ViewTarget<ImageView, Bitmap>(helper.getView(R.id.bg_news)) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Cropping happens before the ratio is read, so all sizes below follow the trimmed
                // bitmap.
                resource = resolveBitmap(resource);
                ImageView bg_news = helper.getView(R.id.bg_news);
                bg_news.setImageBitmap(resource);

                // Height over width of the bitmap; for example, a 400x600 bitmap gives 1.5, so a
                // view 1000 px wide gets a height of 1500.
                double v = (double) resource.getHeight() / resource.getWidth();
                int bgHeight = (int) (bg_news.getWidth() * v);
                ViewGroup.LayoutParams layoutParams2 = bg_news.getLayoutParams();
                layoutParams2.width = bg_news.getWidth();
                layoutParams2.height = bgHeight;
                bg_news.setLayoutParams(layoutParams2);

                // The container takes exactly the image's width and height so the two stay the
                // same size.
                View layout_relative = helper.getView(R.id.layout_relative);
                ViewGroup.LayoutParams layoutParams = layout_relative.getLayoutParams();
                layoutParams.width = layoutParams2.width;
                layoutParams.height = layoutParams2.height;
                layout_relative.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = helper.itemView.getLayoutParams();
                // The row height is the image height plus a fixed 300 pixels.
                layoutParams1.height = bgHeight + 300;

            }
        });
    }


    /**
     * Crops from the top-left corner so that neither side exceeds twice the other. A 1000x300
     * bitmap (ratio 3.3) becomes 600x300, and a 300x900 one becomes 300x600. Exactly 2:1 bitmaps
     * and squares pass through unchanged; a square falls into the else branch with ratio 1.
     */
    private Bitmap resolveBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > height) {
            float v = (float) width / height;
            if (v > 2) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, 2 * height, height);
            }
        } else {
            float v = (float) height / width;
            if (v > 2) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, 2 * width);
            }
        }
        return bitmap;
    }
}
