package com.velreto.genwolian.cn.photo.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A picture laid over the photo (stroke, text or sticker) with its placement matrix. A gesture
 * saves the matrix at its start (updateSavedMatrix), builds matrix1 from the saved one for each
 * move (updateMatrix1 then postTranslate/postScale), and applies it (setMatrix(getMatrix1())).
 */
public abstract class ImageObject {

    protected Bitmap bitmap;
    /**
     * This is the matrix that is drawn. setCurrentMatrix replaces the object, while setMatrix
     * copies values into it.
     */
    protected Matrix currentMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private Matrix matrix1 = new Matrix();

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getCurrentMatrix() {
        return currentMatrix;
    }

    public void setCurrentMatrix(Matrix matrix) {
        this.currentMatrix = matrix;
    }

    /**
     * Call this once when a gesture starts. Each move then measures from this saved state.
     */
    public void updateSavedMatrix() {
        savedMatrix.set(currentMatrix);
    }

    /**
     * Restarting from the saved matrix means a move's translate and scale are totals since the
     * gesture began. Without the reset they would stack up on every event.
     */
    public void updateMatrix1() {
        matrix1.set(savedMatrix);
    }

    public Matrix getMatrix1() {
        return matrix1;
    }

    /**
     * This copies values, so passing getMatrix1() still leaves the two matrices separate objects.
     */
    public void setMatrix(Matrix matrix) {
        currentMatrix.set(matrix);
    }

    public void postTranslate(float dx, float dy) {
        matrix1.postTranslate(dx, dy);
    }

    public void postScale(float sx, float sy, float px, float py) {
        matrix1.postScale(sx, sy, px, py);
    }

    /**
     * The screen area the bitmap covers under the current matrix.
     */
    public Rect getRect(Bitmap bitmap) {
        // These are the mapped bounds, rounded to whole pixels.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        currentMatrix.mapRect(rect);
        Rect out = new Rect();
        rect.round(out);
        return out;
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, currentMatrix, paint);
    }
}
