/*
 * Draws a horizontal bar whose filled width is mProgress out of mMax, redrawn whenever either
 * value is set. Nothing is drawn until a positive max is given.
 */
package com.velreto.genwolian.cn.plugin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording's elapsed time as a bar filled from the left, progress out of max.
 */
public class ProgressView extends View {

    private Paint mPaint = new Paint();
    private int mMax;
    private int mProgress;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0x4f, 0xad, 0x21));
    }

    public void setMax(int max) {
        this.mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMax > 0) {
            // Multiplying before dividing keeps integer precision, and the min caps the fill at
            // the full width. For example, a width of 1080 with progress 5 of 10 fills 540 pixels,
            // and a progress of 12 still fills 1080.
            canvas.drawRect(0, 0, getWidth() * Math.min(mProgress, mMax) / mMax, getHeight(), mPaint);
        }
    }
}
