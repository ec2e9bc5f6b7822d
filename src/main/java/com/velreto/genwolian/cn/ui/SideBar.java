/*
 * A vertical index of 26 letters plus "#", each given an equal slice of the view's height. A touch
 * maps its y position to a slice, reports that letter once per change, shows it in the optional
 * text view and highlights it. sideBarChange lets the list set the highlight from outside. Lifting
 * the finger hides the text view but keeps the highlight.
 */
package com.velreto.genwolian.cn.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;

/**
 * 列表右侧的 A-Z 字母索引。触摸到的字母交给监听并显示在 mTextDialog 中；
 * sideBarChange 高亮列表当前所在的字母（"-1" 不高亮）。
 */
public class SideBar extends View {

    /**
     * The order here is also the top-to-bottom drawing order, and touches are mapped to letters by
     * this index.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView mTextDialog;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 高亮的字母下标，-1 为无 */
    private int choose = -1;
    /** 本次触摸最后报告的字母下标，-1 为未触摸 */
    private int touched = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 高亮列表当前位置的字母，不在索引中的值（如 "-1"）取消高亮
     */
    public void sideBarChange(String letter) {
        int index = -1;
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) {
                index = i;
                break;
            }
        }
        if (index != choose) {
            choose = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets one slice of the height. For example, 540 pixels / 27 = 20 pixels per
        // letter.
        float singleHeight = (float) getHeight() / LETTERS.length;
        // The text fills 80% of a slice, up to a limit of 12 sp, so short views shrink the letters
        // and tall views do not enlarge them.
        mPaint.setTextSize(Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(ContextCompat.getColor(getContext(),
                    i == choose ? R.color.ui_letter_selected : R.color.ui_letter_normal));
            mPaint.setFakeBoldText(i == choose);
            // The baseline sits 80% of the way down each slice.
            canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * i + singleHeight * 0.8f, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Converts the y position to a slice index. For example, with a height of 540, y = 45
        // gives 45/540*27 = 2.25, which becomes 2 ("C"). A y past the bottom gives 27 or more,
        // which the range check below ignores.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting touched means that the next touch reports its letter again, even if it
                // is the same one.
                touched = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Only a change of slice is reported, so dragging within one letter calls the
                // listener once.
                if (c != touched && c >= 0 && c < LETTERS.length) {
                    touched = c;
                    // The touched letter becomes the highlight and stays highlighted after the
                    // finger lifts.
                    choose = c;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the whole gesture in this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
