/*
 * Draws mTotal dots in a row, centered in the view, with the dot at index mCurrent in the selected
 * color. If mCurrent is outside 0 to mTotal-1, no dot is highlighted.
 */
package com.velreto.genwolian.cn.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velreto.genwolian.cn.R;

/**
 * 图片页指示器：一排圆点，当前页的点高亮。
 */
public class IndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mTotal;
    private int mCurrent;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp converted to pixels.
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setTotalIndic(int total) {
        mTotal = total;
        invalidate();
    }

    public void setCurrentIndic(int current) {
        mCurrent = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The step between centers is four radii, which leaves one diameter of gap between
        // neighboring dots.
        float step = mRadius * 4;
        // Centers the row. For example, with a width of 300, a radius of 9 (step 36) and 3 dots,
        // startX is (300-72)/2 = 114, which puts the dots at 114, 150 and 186.
        float startX = (getWidth() - step * (mTotal - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mTotal; i++) {
            mPaint.setColor(ContextCompat.getColor(getContext(),
                    i == mCurrent ? R.color.ui_indicator_selected : R.color.ui_indicator_normal));
            canvas.drawCircle(startX + step * i, cy, mRadius, mPaint);
        }
    }
}
