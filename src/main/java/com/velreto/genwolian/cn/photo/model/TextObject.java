/*
 * Adds a selection state and two handle squares to ImageObject's placement. getRect with a type
 * maps the bitmap through the current matrix, then returns either that area or a square centred on
 * one of its corners, and drawText paints the frame and handles at the same corners, so what is
 * drawn lines up with what can be touched.
 */
package com.velreto.genwolian.cn.photo.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A text, drawn as a bitmap. When selected it shows a frame, an edit handle at its top-left
 * corner (CONTROL) and a scale handle at its bottom-right corner (PNT).
 */
public class TextObject extends ImageObject {

    /**
     * Types for getRect; any other value gets the text's own area, just as TEXT_MATRIX_RECT does.
     */
    public static final int TEXT_MATRIX_RECT = 0;
    public static final int CONTROL_MATRIX_RECT = 1;
    public static final int PNT_MATRIX_RECT = 2;

    /**
     * Half the side of a handle's touch square, in pixels.
     */
    private static final int HANDLE = 30;

    private String text = "双击更改文字";
    private int textWidth;
    private boolean select;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Rect getRect(Bitmap bitmap, int type) {
        Rect rect = getRect(bitmap);
        if (type == CONTROL_MATRIX_RECT) {
            // A 60-pixel square around the top-left corner; e.g. a text at left 100 and top 200
            // gives 70, 170, 130, 230.
            return new Rect(rect.left - HANDLE, rect.top - HANDLE, rect.left + HANDLE, rect.top + HANDLE);
        } else if (type == PNT_MATRIX_RECT) {
            return new Rect(rect.right - HANDLE, rect.bottom - HANDLE, rect.right + HANDLE, rect.bottom + HANDLE);
        }
        return rect;
    }

    public void drawText(Canvas canvas) {
        canvas.drawBitmap(bitmap, currentMatrix, null);
        if (select) {
            Rect rect = getRect(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLUE);
            // The handle circles have a radius of HANDLE / 2 = 15, half the touch square's side,
            // and are centred on the same corners.
            canvas.drawCircle(rect.left, rect.top, HANDLE / 2, paint);
            paint.setColor(Color.GREEN);
            canvas.drawCircle(rect.right, rect.bottom, HANDLE / 2, paint);
        }
    }
}
