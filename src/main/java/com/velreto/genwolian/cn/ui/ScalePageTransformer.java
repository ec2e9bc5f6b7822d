/*
 * A page transformer that shrinks pages as they move away from the center.
 */
package com.velreto.genwolian.cn.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager 切换效果：当前页原大小，两侧的页按离中间的距离缩小。
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // At position 0 the scale is 1, at 1 it is 0.85, and at 2 it would be 0.7, which is
        // clamped to 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
