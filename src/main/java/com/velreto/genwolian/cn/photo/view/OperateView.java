/*
 * Lets the user edit a photo shown as a background bitmap by drawing doodle strokes, placing
 * sticker images and adding text over it, then exports the result as one bitmap. onTouchEvent
 * sends each event to one handler chosen by status: 0 for doodling, 1 for text, 2 for panning and
 * zooming the whole scene, 3 for moving stickers. Gestures snapshot matrices at touch-down,
 * rebuild a candidate matrix on every move, and commit it to what is drawn only when the width
 * check passes. Overlays live in one typed list each and also in mAllObject in order of creation,
 * which is what undo walks back. initOperateView must run before anything is drawn or touched,
 * because it creates bgBmp and mPaint.
 */
package com.velreto.genwolian.cn.photo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velreto.genwolian.cn.photo.model.ChartletObject;
import com.velreto.genwolian.cn.photo.model.TextObject;
import com.velreto.genwolian.cn.photo.model.TuyaDraw;
import com.velreto.genwolian.cn.utils.DeviceUtils;
import com.velreto.genwolian.cn.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 可操作的View，可以对图片、文字、图元进行编辑
 */
public class OperateView extends AppCompatImageView {

    // 图片处理对象
    private Paint paint = new Paint();

    // 背景图片
    private Bitmap bgBmp;

    // 缩放比例
    private float picScale = 0.4f;

    // 控制屏幕移动
    Matrix matrix = new Matrix();

    // 用于保存上一次屏幕坐标
    Matrix matrix1 = new Matrix();
    /**
     * Copy of matrix taken at ACTION_DOWN, ACTION_POINTER_DOWN and at the start of each
     * RestoreView step. Each move rebuilds matrix1 from it, so the applied offset or scale is the
     * total since the gesture began, not the change since the last event.
     */
    Matrix savedMatrix = new Matrix();

    // 模式标识
    int mode = 0;

    // 用于保存屏幕按下坐标
    float x_down = 0;
    float y_down = 0;

    // 两指按下时的距离
    float oldDist = 1f;

    // 校验是否到达边界
    boolean matrixCheck = false;

    // 屏幕宽度
    int widthScreen;

    // 屏幕高度
    int heightScreen;

    private boolean isMultiAdd;

    // 手势模式
    private static final int NONE = 0;
    /**
     * Values for mode, which only imageTranslationScaleEvent reads; NONE after a finger lifts
     * means moves are ignored until a new ACTION_DOWN.
     */
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    // 当前状态
    private int status;

    // 画布边界
    private Rect mCanvasLimits;

    // 全部操作对象
    private List<Object> mAllObject = new ArrayList<>();

    /**
     * 改变文字大小及显示的全局变量
     */

    float x1, y1, x4, y4;
    /**
     * Centre of the text bitmap's mapped diagonal, recorded when the PNT handle is pressed and
     * used as the fixed pivot while scaling.
     */
    float[] midText;

    /**
     * Length of the mapped top-left to bottom-right diagonal at the PNT press; every scale during
     * that drag is a ratio against this value.
     */
    float mTextOldDist;
    float mTextNewDist;

    /**
     * Hit flag and target set on ACTION_DOWN and read on ACTION_MOVE; after a miss it holds the
     * result of the last sticker tested.
     */
    boolean chartletContains = false;
    ChartletObject mChartletObj = null;
    Rect mRect = null;

    /**
     * Three hit flags for the text being touched; they keep the values of the last text tested, so
     * when nothing is hit all are false and ACTION_MOVE does nothing.
     */
    boolean TextContains = false;
    boolean ControlContains = false;
    boolean PntContains = false;
    TextObject mTextObj = null;

    float diff;

    private boolean mMovedSinceDown = false;
    private boolean mResizeAndRotateSinceDown = false;
    private float mStartDistance = 0;
    private float mStartScale = 0;
    private float mStartRot = 0;
    private float mPrevRot = 0;
    public final double ROTATION_STEP = 2;
    private Point mPreviousPos = new Point(0, 0);

    private int downX, downY;
    /**
     * Times of the two most recent presses on a text body; two presses under 600 ms apart count as
     * a double tap.
     */
    long mCurTime, mLastTime;
    private long selectTime = 0l;

    /**
     * 绘制和保存图元斜的全局变量
     */
    private static final float TOUCH_TOLERANCE = 4;
    /**
     * Last point added to mPath; touch_move compares new points with it to drop jitter.
     */
    private float mX, mY;

    // 用于绘制图元路径
    private Paint mTuyaPaint, mPaint;
    /**
     * Non-null only while a stroke is being drawn; onDraw paints it live, and touch_up clears it
     * once the stroke is saved as a bitmap.
     */
    private Path mPath;
    private Canvas mCanvas;

    // 所有的图元
    List<TuyaDraw> mTuYaList = new ArrayList<>();

    // 所有的文字
    List<TextObject> mTextList = new ArrayList<>();

    // 所有的贴图
    List<ChartletObject> mChartletList = new ArrayList<>();

    /**
     * Filled only by the two-argument constructor; imageScale target width, the horizontal
     * centring offset and the zoom pivot all derive from these values.
     */
    private int screenWidth; // 屏幕宽度
    private int screenHeight; //屏幕高度

    private Context mContext;
    MyListener myListener;

    public OperateView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Constructor used when the view is inflated from a layout; it is the only one that sets the
     * MATRIX scale type and reads the screen size.
     */
    public OperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // 初始化view大小
        setScaleType(ScaleType.MATRIX);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity) context;
        // 获取屏幕宽度
        screenWidth = DeviceUtils.getScreenWidth(activity);
        // 获取屏幕高度
        screenHeight = DeviceUtils.getScreenHeight(activity);
    }

    public OperateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public void setPicScale(float picScale) {
        this.picScale = picScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Until initOperateView has set bgBmp nothing is drawn; this also keeps onDraw from using
        // mPaint before it exists.
        if (bgBmp == null) {
            return;
        }
        // 抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.save();
        // Layer order is background, doodles, stickers, text, then the stroke in progress, so
        // later layers cover earlier ones.
        canvas.drawBitmap(bgBmp, matrix, mPaint);
        if (mTuYaList != null) {
            for (int i = 0; i < mTuYaList.size(); i++) {
                mTuYaList.get(i).draw(canvas, mPaint);
            }
        }

        if (mChartletList != null) {
            for (int i = 0; i < mChartletList.size(); i++) {
                mChartletList.get(i).draw(canvas, mPaint);
            }
        }

        if (mTextList != null) {
            for (int i = 0; i < mTextList.size(); i++) {
                mTextList.get(i).drawText(canvas);
            }
        }

        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    // 处理触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before initialisation means the view does not consume the gesture and
        // gets no further events from it.
        if (bgBmp == null) {
            return false;
        }
        // Any status other than 0 to 3 reaches no handler but still redraws and consumes the
        // event.
        if (status == 0) {
            tuyaTouchEvent(event);
        } else if (status == 1) {
            textTouchEvent(event);
        } else if (status == 2) {
            imageTranslationScaleEvent(event);
        } else if (status == 3) {
            chartletTouchEvent(event);
        }
        invalidate();
        return true;
    }

    // 触摸事件之---贴图
    private void chartletTouchEvent(MotionEvent event) {
        // Only single-finger DOWN and MOVE are handled; getAction is not masked, so pointer events
        // match no case.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Tests stickers in list order and picks the first whose mapped bounds contain the
                // touch; the early return skips the later break.
                for (int i = 0; i < mChartletList.size(); i++) {
                    chartletContains = mChartletList.get(i)
                            .getRect(mChartletList.get(i).getBitmap())
                            .contains(downX, downY);
                    if (chartletContains) {
                        mChartletObj = mChartletList.get(i);
                        // Snapshot taken so every MOVE offsets from where the sticker stood at the
                        // press.
                        mChartletObj.updateSavedMatrix();
                        return;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is event minus press position, e.g. press at (200,300) and move to
                // (260,280) shifts the sticker by (60,-20) from its pose at the press.
                if (chartletContains) {
                    mChartletObj.updateMatrix1();
                    mChartletObj.postTranslate(event.getX() - downX,
                            event.getY() - downY);
                    // matrixCheck inspects the background's matrix1, not this sticker, and
                    // setMatrix below runs whatever it returns.
                    matrixCheck = matrixCheck();
                    mChartletObj.setMatrix(mChartletObj.getMatrix1());
                    invalidate();
                }
                break;
        }

    }

    // 触摸事件之---文字
    private void textTouchEvent(MotionEvent event) {
        // A press deselects every text, then selects at most one; moves then drag or scale only
        // that text.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                for (int i = 0; i < mTextList.size(); i++) {
                    mTextList.get(i).setSelect(false);
                }

                // Per text, the control area is checked first (opens the edit dialog), then the
                // PNT handle (starts scaling), then the body (drag or double tap); the loop stops
                // at the first text hit.
                for (int i = 0; i < mTextList.size(); i++) {
                    TextContains = mTextList
                            .get(i)
                            .getRect(mTextList.get(i).getBitmap(),
                                    TextObject.TEXT_MATRIX_RECT)
                            .contains(downX, downY);
                    ControlContains = mTextList
                            .get(i)
                            .getRect(mTextList.get(i).getBitmap(),
                                    TextObject.CONTROL_MATRIX_RECT)
                            .contains(downX, downY);
                    PntContains = mTextList
                            .get(i)
                            .getRect(mTextList.get(i).getBitmap(),
                                    TextObject.PNT_MATRIX_RECT)
                            .contains(downX, downY);

                    if (ControlContains) {
                        mTextObj = mTextList.get(i);
                        onClickText(mTextObj);
                        mTextObj.setSelect(true);
                        break;
                    }

                    // Maps the bitmap's top-left (0,0) and bottom-right (width,height) through the
                    // current matrix; e.g. scale 2 and translation (100,50) on a 300x80 bitmap
                    // give (100,50) and (700,210).
                    if (PntContains) {
                        mTextObj = mTextList.get(i);
                        Bitmap mBitmap = mTextObj.getBitmap();
                        float[] f = new float[9];
                        Matrix mCurrent = mTextList.get(i).getCurrentMatrix();
                        mCurrent.getValues(f);
                        float transX = f[2];
                        float transY = f[5];
                        x1 = f[0] * 0 + f[1] * 0 + transX;
                        y1 = f[3] * 0 + f[4] * 0 + transY;

                        x4 = f[0] * mBitmap.getWidth() + f[1]
                                * (mBitmap.getHeight()) + transX;
                        y4 = f[3] * mBitmap.getWidth() + f[4]
                                * (mBitmap.getHeight()) + transY;

                        // With the corners above the diagonal is sqrt(600²+160²) ≈ 621 and the
                        // pivot is (400,130).
                        mTextOldDist = spacing(x1, y1, x4, y4);
                        midText = midPoint(x1, y1, x4, y4);

                        for (int k = 0; k < mTextList.size(); k++) {
                            mTextObj.updateSavedMatrix();
                        }
                        mTextObj.setSelect(true);
                        break;
                    }

                    // mCurTime only changes on body hits, so the 600 ms window is measured between
                    // two consecutive body presses.
                    if (TextContains) {
                        mTextObj = mTextList.get(i);
                        mLastTime = mCurTime;
                        mCurTime = System.currentTimeMillis();
                        // On a double tap the edit dialog opens and the saved matrix is not
                        // refreshed.
                        if (mCurTime - mLastTime < 600) {
                            onClickText(mTextObj);
                            break;
                        }

                        mTextObj.updateSavedMatrix();
                        mTextObj.setSelect(true);
                        break;
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Same offset-from-press drag as stickers, via the text's own matrix methods.
                if (TextContains) {
                    mTextObj.updateMatrix1();
                    mTextObj.postTranslate(event.getX() - downX,
                            event.getY() - downY);
                    matrixCheck = matrixCheck();
                    mTextObj.setMatrix(mTextObj.getMatrix1());
                    invalidate();
                } else if (PntContains) {
                    mTextObj.updateMatrix1();

                    // 缩放倍数
                    float newDist = spacing(event, x1, y1);
                    // Scale is the first finger's distance from the mapped top-left over the
                    // press-time diagonal; with a 621 diagonal, a finger 932 px from that corner
                    // gives about 1.5, applied around midText.
                    float scale = newDist / mTextOldDist;
                    mTextObj.postScale(scale, scale, midText[0], midText[1]);

                    matrixCheck = matrixCheck();
                    mTextObj.setMatrix(mTextObj.getMatrix1());
                    invalidate();
                }

                break;
        }
    }

    /**
     * 两点间距离
     */
    public float spacing(float x1, float y1, float x2, float y2) {
        // Euclidean distance, e.g. (0,0) to (3,4) gives 5.
        float x = x2 - x1;
        float y = y2 - y1;
        return (float) Math.sqrt(x * x + y * y);
    }

    private float[] midPoint(float x1, float y1, float x2, float y2) {
        return new float[]{(x1 + x2) / 2, (y1 + y2) / 2};
    }

    /**
     * 处理图元
     */
    private void tuyaTouchEvent(MotionEvent event) {
        // Once 20 strokes exist every event is refused with a toast, including ACTION_DOWN, so no
        // new path is started; undo frees a slot.
        if (mTuYaList.size() >= 20) {
            ToastUtil.showToast("涂鸭次数不能高于20次");
            return;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new Path per stroke, so the saved stroke bitmaps never share a path object.
                mPath = new Path();
                touch_start(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                break;
        }
    }

    private void touch_start(float x, float y) {
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(mY - y);
        // Moves under 4 px on both axes are skipped: from (100,100), (103,102) is ignored while
        // (110,100) adds a segment.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Curves to the midpoint with the previous point as control, which smooths the line;
            // for (100,100) to (110,100) the segment ends at (105,100).
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    private void touch_up() {
        // Finishes the stroke at the last accepted point, covering the half segment quadTo left
        // undrawn.
        mPath.lineTo(mX, mY);
        // commit the path to our offscreen
        Bitmap mImage = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_4444);
        // The stroke is painted onto a transparent bitmap the size of the view, so each TuyaDraw
        // carries its stroke as an image rather than a path.
        mCanvas = new Canvas(mImage);
        mCanvas.drawPath(mPath, mPaint);
        TuyaDraw mTuyaObj = new TuyaDraw();
        mTuyaObj.setBitmap(mImage);
        // kill this so we don't double draw
        mPath = null;
        // Added to both lists in the same call so undo can pair the last mAllObject entry with the
        // last doodle.
        mTuYaList.add(mTuyaObj);
        mAllObject.add(mTuyaObj);
    }

    /**
     * 移动，缩放图片处理
     */
    private void imageTranslationScaleEvent(MotionEvent event) {

        // Masking with ACTION_MASK strips the pointer index so ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Background and every overlay are snapshotted together so they move as one scene.
                mode = DRAG;
                x_down = event.getX();
                y_down = event.getY();
                savedMatrix.set(matrix);
                for (int i = 0; i < mTuYaList.size(); i++) {
                    mTuYaList.get(i).updateSavedMatrix();
                }
                for (int i = 0; i < mTextList.size(); i++) {
                    mTextList.get(i).updateSavedMatrix();
                }
                for (int i = 0; i < mChartletList.size(); i++) {
                    mChartletList.get(i).updateSavedMatrix();
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; the remaining finger will not drag until a
            // fresh ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to zoom and records the finger gap the scale ratio is
                // measured against.
                mode = ZOOM;
                oldDist = spacing(event);
                savedMatrix.set(matrix);
                for (int i = 0; i < mTuYaList.size(); i++) {
                    mTuYaList.get(i).updateSavedMatrix();
                }

                for (int i = 0; i < mTextList.size(); i++) {
                    mTextList.get(i).updateSavedMatrix();
                }

                for (int i = 0; i < mChartletList.size(); i++) {
                    mChartletList.get(i).updateSavedMatrix();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM) {
                    // Candidate built from the snapshot: gap 200 at POINTER_DOWN and 300 now gives
                    // scale 1.5.
                    matrix1.set(savedMatrix);
                    float newDist = spacing(event);
                    float scale = newDist / oldDist;
                    // The pivot is the screen centre with integer division, e.g. (540,960) on a
                    // 1080x1920 screen, not the midpoint between the fingers.
                    matrix1.postScale(scale, scale, screenWidth / 2,
                            screenHeight / 2);
                    for (int i = 0; i < mTuYaList.size(); i++) {
                        mTuYaList.get(i).updateMatrix1();
                        mTuYaList.get(i).postScale(scale, scale,
                                screenWidth / 2, screenHeight / 2);
                    }

                    for (int i = 0; i < mTextList.size(); i++) {
                        mTextList.get(i).updateMatrix1();
                        mTextList.get(i).postScale(scale, scale,
                                screenWidth / 2, screenHeight / 2);
                    }

                    for (int i = 0; i < mChartletList.size(); i++) {
                        mChartletList.get(i).updateMatrix1();
                        mChartletList.get(i).postScale(scale, scale,
                                screenWidth / 2, screenHeight / 2);
                    }
                    // Committed only when the width check passes; a rejected move leaves matrix
                    // and overlays at the last accepted zoom, so the scale stops at the limits
                    // instead of jumping.
                    matrixCheck = matrixCheck();
                    if (matrixCheck == false) {
                        matrix.set(matrix1);
                        for (int i = 0; i < mTuYaList.size(); i++) {
                            mTuYaList.get(i).setMatrix(
                                    mTuYaList.get(i).getMatrix1());
                        }
                        for (int i = 0; i < mTextList.size(); i++) {
                            mTextList.get(i).setMatrix(
                                    mTextList.get(i).getMatrix1());
                        }
                        for (int i = 0; i < mChartletList.size(); i++) {
                            mChartletList.get(i).setMatrix(
                                    mChartletList.get(i).getMatrix1());
                        }
                        invalidate();
                    }

                } else if (mode == DRAG) {
                    // Drag offset is the finger position minus the press position, applied to the
                    // snapshot, so it never accumulates error across events.
                    matrix1.set(savedMatrix);
                    matrix1.postTranslate(event.getX() - x_down,
                            event.getY() - y_down);
                    for (int i = 0; i < mTuYaList.size(); i++) {
                        mTuYaList.get(i).updateMatrix1();
                        mTuYaList.get(i).postTranslate(event.getX() - x_down,
                                event.getY() - y_down);
                    }
                    for (int i = 0; i < mTextList.size(); i++) {
                        mTextList.get(i).updateMatrix1();
                        mTextList.get(i).postTranslate(event.getX() - x_down,
                                event.getY() - y_down);
                    }
                    for (int i = 0; i < mChartletList.size(); i++) {
                        mChartletList.get(i).updateMatrix1();
                        mChartletList.get(i).postTranslate(
                                event.getX() - x_down, event.getY() - y_down);
                    }
                    // Translation does not change the mapped width, so this check fails only when
                    // the current zoom is already outside the allowed range.
                    matrixCheck = matrixCheck();

                    // 图片高度超出视图高度时，不受边界校验限制，允许平移
                    int bHeight = bgBmp.getHeight();
                    // An image taller than the view may always be dragged, so its hidden part can
                    // be reached, even when the width check fails.
                    if (bHeight > getHeight()) {
                        matrixCheck = false;
                    }

                    if (matrixCheck == false) {
                        matrix.set(matrix1);
                        for (int i = 0; i < mTuYaList.size(); i++) {
                            mTuYaList.get(i).setMatrix(
                                    mTuYaList.get(i).getMatrix1());
                        }
                        for (int i = 0; i < mTextList.size(); i++) {
                            mTextList.get(i).setMatrix(
                                    mTextList.get(i).getMatrix1());
                        }
                        for (int i = 0; i < mChartletList.size(); i++) {
                            mChartletList.get(i).setMatrix(
                                    mChartletList.get(i).getMatrix1());
                        }
                        invalidate();

                    }
                }
                break;
        }

    }

    /**
     * Selects which handler onTouchEvent uses: 0 doodle, 1 text, 2 pan and zoom, 3 sticker.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setOnListener(MyListener mylistener) {
        myListener = mylistener;
    }

    public void setMultiAdd(boolean multiAdd) {
        this.isMultiAdd = multiAdd;
    }

    /**
     * Must run before the view is used: sets bgBmp, the width reference for matrixCheck and
     * mPaint, all needed by onDraw, onTouchEvent and the gesture handlers.
     */
    public void initOperateView(Context context, Bitmap bitmap, View toolLayout,
                                View toolBar) {
        // 重新定义图片大小
        bgBmp = imageScale(bitmap, screenWidth);

        widthScreen = screenWidth;
        heightScreen = screenHeight;

        int widthBitmap = bgBmp.getWidth();
        int heightBitmap = bgBmp.getHeight();

        mCanvasLimits = new Rect(0, 0, widthBitmap, heightBitmap);

        // Horizontal offset is about 0 because bgBmp was scaled to screenWidth; vertical uses the
        // view's current height, e.g. view 1600 and image 1200 give 200, so the view should
        // already be laid out.
        matrix.postTranslate(screenWidth / 2 - bgBmp.getWidth() / 2,
                (getHeight() - bgBmp.getHeight()) / 2);

        mTuyaPaint = new Paint(Paint.DITHER_FLAG);

        // Shared red 3 px round stroke paint used for live paths, saved stroke bitmaps and
        // onDraw's other layers.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3);
    }

    /**
     * Scales proportionally so the result is dst_w wide: a 540x720 input with dst_w 1080 uses
     * scale 2 and yields 1080x1440.
     */
    public Bitmap imageScale(Bitmap bitmap, int dst_w) {
        Matrix m = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = (float) dst_w / width;
        m.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
        return bitmap;
    }

    /**
     * Returns true when matrix1 is out of range: the mapped top edge of bgBmp must be at least
     * widthScreen and at most three times it.
     */
    private boolean matrixCheck() {

        float[] f = new float[9];
        matrix1.getValues(f);

        // 图片上边两个顶点的坐标
        float x1 = f[0] * 0 + f[1] * 0 + f[2];
        float y1 = f[3] * 0 + f[4] * 0 + f[5];
        // Maps the top-right corner; the top edge's length measures the current zoom even with
        // rotation or skew.
        float x2 = f[0] * bgBmp.getWidth() + f[1] * 0 + f[2];
        float y2 = f[3] * bgBmp.getWidth() + f[4] * 0 + f[5];
        // 图片现宽度

        double width = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        // 缩放比率判断
        if (width < widthScreen || width > widthScreen * 3) {
            // With widthScreen 1080, a 1620 width passes while 1047.6 (scale 0.97 from fit) or
            // 3300 fails.
            return true;
        }
        return false;
    }

    // 两个手指间的距离
    private float spacing(MotionEvent event) {
        // Needs at least two pointers; it is called only from the two-finger zoom path.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float spacing(MotionEvent event, float x, float y) {
        // Distance from the first pointer to the given point, used for one-finger text scaling.
        float x1 = x - event.getX(0);
        float y1 = y - event.getY(0);
        return (float) Math.sqrt(x1 * x1 + y1 * y1);
    }

    /**
     * 计算 两个手指间的中间点
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 撤销上一次操作
     */
    public void undo() {
        // Removes the newest overlay of any kind: the class of the last mAllObject entry picks the
        // typed list, whose last element is that same object because both lists were appended
        // together.
        if (mAllObject != null && mAllObject.size() > 0) {
            if (mAllObject.get(mAllObject.size() - 1)
                    .getClass()
                    .getCanonicalName()
                    .equals(TuyaDraw.class.getCanonicalName())) {
                mTuYaList.remove(mTuYaList.size() - 1);
            } else if (mAllObject.get(mAllObject.size() - 1)
                    .getClass()
                    .getCanonicalName()
                    .equals(TextObject.class.getCanonicalName())) {
                mTextList.remove(mTextList.size() - 1);

            } else if (mAllObject.get(mAllObject.size() - 1)
                    .getClass()
                    .getCanonicalName()
                    .equals(ChartletObject.class.getCanonicalName())) {
                mChartletList.remove(mChartletList.size() - 1);
            }
            // Popped even when its class matches none of the three types, so undo always makes
            // progress.
            mAllObject.remove(mAllObject.size() - 1);
        }
        invalidate();
    }

    private void setCanvas(Bitmap bitmap) {
        if (mCanvas == null) {
            mCanvas = new Canvas(bitmap);
        } else {
            mCanvas.setBitmap(bitmap);
        }
    }

    /**
     * If a text still shows the placeholder, it is selected and the passed object is discarded, so
     * at most one unedited text exists.
     */
    public void addText(TextObject mTextObj, LinearLayout mAddTextLayout) {
        if (mTextList != null && mTextList.size() > 0) {
            for (int i = 0; i < mTextList.size(); i++) {
                if (mTextList.get(i).getText().equals("双击更改文字")) {
                    mTextList.get(i).setSelect(true);
                    return;
                }
            }
        }
        Paint textPaint = new Paint();
        textPaint.setColor(Color.BLUE);
        Paint textPaintM = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaintM.setColor(Color.RED);
        // 选择字体大小
        textPaintM.setTextSize(50);
        Paint.FontMetrics fm = textPaintM.getFontMetrics();
        // Bitmap height is the line height plus 20; with ascent -46 and descent 12 it is
        // ceil(58)+20 = 78, and the baseline is drawn at 78 - 29 = 49.
        int stringBaseline = (int) Math.ceil(fm.descent - fm.ascent);
        int textWidth = (int) textPaintM.measureText(mTextObj.getText());
        Bitmap bitmapText = Bitmap.createBitmap(textWidth, stringBaseline + 20,
                Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmapText);
        // Text is drawn 1 px from the left edge, so the measured width just contains it.
        bitmapCanvas.drawText(mTextObj.getText(), 1, bitmapText.getHeight()
                - (stringBaseline / 2), textPaintM);
        Matrix mText = new Matrix();
        // Centred horizontally, with the bitmap's top one line height above the view's vertical
        // centre.
        mText.postTranslate(this.getWidth() / 2 - textWidth / 2, this
                .getHeight()
                / 2 - stringBaseline);
        mTextObj.setCurrentMatrix(mText);
        mTextObj.setBitmap(bitmapText);
        mTextObj.setSelect(true);
        mTextObj.setTextWidth(textWidth);
        mTextList.add(mTextObj);
        mAllObject.add(mTextObj);
        invalidate();
    }

    /**
     * 弹出文字编辑框
     */
    private void onClickText(final TextObject textObj) {
        // Edits in a plain dialog; only the positive button has an action, so dismissing leaves
        // the text unchanged.
        final EditText myEditText = new EditText(mContext);
        new AlertDialog.Builder(mContext).setView(myEditText).setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = myEditText.getText().toString();
                        // Empty input is ignored, which also keeps UpdateText from requesting a
                        // zero-width bitmap, which Bitmap.createBitmap rejects.
                        if (!TextUtils.isEmpty(text))
                            UpdateText(textObj, text);
                    }
                }).show();
    }

    /**
     * Re-renders the bitmap with the same size-50 red paint as addText but keeps the text's
     * matrix, so the new text grows or shrinks from its top-left corner.
     */
    public void UpdateText(TextObject mTextobj, String text) {
        mTextobj.setText(text);
        Paint textPaintM = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaintM.setColor(Color.RED);
        textPaintM.setTextSize(50);
        Paint.FontMetrics fm = textPaintM.getFontMetrics();
        int stringBaseline = (int) Math.ceil(fm.descent - fm.ascent);
        int textWidth = (int) textPaintM.measureText(mTextobj.getText());

        Bitmap bitmapText = Bitmap.createBitmap(textWidth, stringBaseline + 20,
                Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmapText);
        bitmapCanvas.drawText(mTextobj.getText(), 1, bitmapText.getHeight()
                - (stringBaseline / 2), textPaintM);
        mTextobj.setBitmap(bitmapText);
        mTextobj.setSelect(true);
        invalidate();

    }

    /**
     * 添加贴图
     *
     * @param id
     *                贴图资源ID
     */
    public void addChartlet(int id) {
        // Each call adds a new sticker decoded from the resource, even when the same id is already
        // placed.
        ChartletObject mChartletObj = new ChartletObject();
        // 用图片做为底图
        Bitmap bitmapText = BitmapFactory.decodeResource(getResources(), id);
        Matrix matrix2 = new Matrix();
        // With a 1080x1600 view and a 200x200 image this moves the top-left to (440,600).
        matrix2.postTranslate(this.getWidth() / 2 - bitmapText.getWidth() / 2,
                this.getHeight() / 2 - bitmapText.getHeight());
        // Scaling 1.5 about that same top-left keeps it fixed, so the sticker becomes 300x300
        // extending right and down.
        matrix2.postScale(1.5f, 1.5f, this.getWidth() / 2 - bitmapText.getWidth() / 2,
                this.getHeight() / 2 - bitmapText.getHeight());
        mChartletObj.setCurrentMatrix(matrix2);
        mChartletObj.setBitmap(bitmapText);
        mChartletList.add(mChartletObj);
        mAllObject.add(mChartletObj);
        invalidate();
    }

    /**
     * 还原当前视图
     */
    public void RestoreView() {

        // Ten steps of 0.97 about the screen centre, each rebased on the committed matrix and
        // applied only if the width check passes, so the scene shrinks by at most 0.97^10 ≈ 0.74
        // and stops where the width would drop below widthScreen.
        for (int i = 0; i < 10; i++) {
            savedMatrix.set(matrix);
            for (int j = 0; j < mTuYaList.size(); j++) {
                mTuYaList.get(j).updateSavedMatrix();
            }
            for (int j = 0; j < mTextList.size(); j++) {
                mTextList.get(j).updateSavedMatrix();
            }
            for (int j = 0; j < mChartletList.size(); j++) {
                mChartletList.get(j).updateSavedMatrix();
            }

            matrix1.set(savedMatrix);

            // 缩放倍数
            float scale = 0.97f;
            // From a width of 1620 one step gives 1571.4 and is accepted; from 1080 it gives
            // 1047.6 and is refused.
            matrix1.postScale(scale, scale, screenWidth / 2, screenHeight / 2);

            for (int j = 0; j < mTuYaList.size(); j++) {
                mTuYaList.get(j).updateMatrix1();
                mTuYaList.get(j).postScale(scale, scale, screenWidth / 2,
                        screenHeight / 2);
            }
            for (int j = 0; j < mTextList.size(); j++) {
                mTextList.get(j).updateMatrix1();
                mTextList.get(j).postScale(scale, scale, screenWidth / 2,
                        screenHeight / 2);
            }
            for (int j = 0; j < mChartletList.size(); j++) {
                mChartletList.get(j).updateMatrix1();
                mChartletList.get(j).postScale(scale, scale, screenWidth / 2,
                        screenHeight / 2);
            }

            matrixCheck = matrixCheck();

            // Overlays get the step only together with the background, keeping them aligned with
            // the photo.
            if (matrixCheck == false) {
                matrix.set(matrix1);
                for (int j = 0; j < mTuYaList.size(); j++) {
                    mTuYaList.get(j).setMatrix(mTuYaList.get(j).getMatrix1());
                }
                for (int j = 0; j < mTextList.size(); j++) {
                    mTextList.get(j).setMatrix(mTextList.get(j).getMatrix1());
                }
                for (int j = 0; j < mChartletList.size(); j++) {
                    mChartletList.get(j).setMatrix(
                            mChartletList.get(j).getMatrix1());
                }
                invalidate();

            }
        }

    }

    /**
     * 把图片移到屏幕原点
     */
    public void RestoreTranslate() {

        // Offset of the image's on-screen top-left; translating by its negative puts that corner
        // at the view origin.
        Rect rect = getRect(bgBmp);

        // Starts from the current matrix, saved here, so the offset from getRect applies to what
        // is shown.
        savedMatrix.set(matrix);
        matrix1.set(savedMatrix);

        // 平移到原点
        matrix1.postTranslate(-rect.left, -rect.top);

        // Each overlay is snapshotted and shifted by the same offset, so its position relative to
        // the photo is kept.
        for (int j = 0; j < mTuYaList.size(); j++) {
            mTuYaList.get(j).updateSavedMatrix();
            mTuYaList.get(j).updateMatrix1();
            mTuYaList.get(j).postTranslate(-rect.left, -rect.top);
        }
        for (int j = 0; j < mTextList.size(); j++) {
            mTextList.get(j).updateSavedMatrix();
            mTextList.get(j).updateMatrix1();
            mTextList.get(j).postTranslate(-rect.left, -rect.top);

        }
        for (int j = 0; j < mChartletList.size(); j++) {
            mChartletList.get(j).updateSavedMatrix();
            mChartletList.get(j).updateMatrix1();
            mChartletList.get(j).postTranslate(-rect.left, -rect.top);
        }

        // The result is not used below; the shift is always committed because translation cannot
        // change the zoom.
        matrixCheck = matrixCheck();

        /**
         * 重绘
         */
        matrix.set(matrix1);
        // e.g. a rect of (100,50,...) moves the photo and all overlays by (-100,-50).
        for (int j = 0; j < mTuYaList.size(); j++) {
            mTuYaList.get(j)
                    .setMatrix(mTuYaList.get(j).getMatrix1());
        }
        for (int j = 0; j < mTextList.size(); j++) {
            mTextList.get(j).setMatrix(
                    mTextList.get(j).getMatrix1());
        }
        for (int j = 0; j < mChartletList.size(); j++) {
            mChartletList.get(j).setMatrix(
                    mChartletList.get(j).getMatrix1());
        }
        invalidate();

    }


    /**
     * Maps the bitmap's corners through the background matrix and truncates to ints: scale 0.5 and
     * translation (100,50) on a 1080x1440 bitmap give (100,50,640,770).
     */
    public Rect getRect(Bitmap bitmap) {
        float[] f = new float[9];
        matrix.getValues(f);
        // 图片左上和右下顶点的坐标
        float x1 = f[0] * 0 + f[1] * 0 + f[2];
        float y1 = f[3] * 0 + f[4] * 0 + f[5];
        float x4 = f[0] * bitmap.getWidth() + f[1] * (bitmap.getHeight()) + f[2];
        float y4 = f[3] * bitmap.getWidth() + f[4] * (bitmap.getHeight()) + f[5];

        Rect rect = new Rect();

        rect.left = (int) x1;
        rect.top = (int) y1;
        rect.right = (int) x4;
        rect.bottom = (int) y4;
        return rect;

    }

    /**
     * Shrinks and re-anchors only when the photo is taller than the view; otherwise nothing
     * changes.
     */
    public void initScale() {
        int heightBitmap = bgBmp.getHeight();
        if (heightBitmap > getHeight()) {
            initImageSize();
        }

    }

    /**
     * 重新设置界面
     */
    public void initImageSize() {
        // Two RestoreView passes allow up to 20 steps, about 0.54 overall, before the photo is
        // moved to the origin.
        for (int i = 0; i < 2; i++) {
            RestoreView();
        }
        RestoreTranslate();

    }

    /**
     * 获取当前视图
     */
    public Bitmap getCanvasBitmap() {
        // Changes the view's own state first: the scene is shrunk and moved to the origin, and
        // that is what gets captured.
        initImageSize();
        // Output has bgBmp's pixel size, not the view's, so anything mapped beyond those bounds is
        // cropped.
        Bitmap bitmap = Bitmap.createBitmap(bgBmp.getWidth(),
                bgBmp.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas mCanvas = new Canvas(bitmap);
        // Layers are drawn in the same order as onDraw but with no paint and without any stroke in
        // progress.
        mCanvas.drawBitmap(bgBmp, matrix, null);
        if (mTuYaList != null) {
            for (int i = 0; i < mTuYaList.size(); i++) {
                mCanvas.drawBitmap(mTuYaList.get(i).getBitmap(), mTuYaList
                        .get(i).getCurrentMatrix(), null);
            }
        }
        if (mChartletList != null) {
            for (int i = 0; i < mChartletList.size(); i++) {
                mCanvas.drawBitmap(mChartletList.get(i).getBitmap(),
                        mChartletList.get(i).getCurrentMatrix(), null);
            }
        }
        if (mTextList != null) {
            for (int i = 0; i < mTextList.size(); i++) {
                // Texts are deselected before their bitmaps are drawn, and they stay deselected
                // afterwards.
                mTextList.get(i).setSelect(false);
                mCanvas.drawBitmap(mTextList.get(i).getBitmap(), mTextList
                        .get(i).getCurrentMatrix(), null);
            }
        }
        mCanvas.save();
        return bitmap;
    }

    /**
     * Callback type for a tapped text; setOnListener stores the single instance.
     */
    public interface MyListener {
        void onClick(TextObject textObject);
    }
}
