/*
 * A button that drives a 60-second countdown. Each initTimer call cancels any running timer and
 * starts a new one. The listener gets a start call, then one call per second with the whole
 * seconds left, then a finish call.
 */
package com.velreto.genwolian.cn.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 获取短信验证码的按钮：initTimer 开始 60 秒倒计时，开始、每秒剩余秒数和结束都交给监听处理。
 */
public class TimeCountDown extends AppCompatButton {

    private static final long TOTAL_MILLIS = 60 * 1000;
    private static final long INTERVAL_MILLIS = 1000;

    private OnTimerCountDownListener mListener;
    private CountDownTimer mTimer;

    public TimeCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimerCountDownListener(OnTimerCountDownListener listener) {
        mListener = listener;
    }

    /**
     * 开始倒计时，进行中的倒计时重新开始
     */
    public void initTimer() {
        // Without cancelling, a restart would leave two timers reporting to the same listener.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // CountDownTimer delivers its first tick right after start, so the first value reported is
        // 60.
        mTimer = new CountDownTimer(TOTAL_MILLIS, INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 四舍五入到整秒：60, 59 … 1
                mListener.onCountDownLoading((int) ((millisUntilFinished + INTERVAL_MILLIS / 2) / INTERVAL_MILLIS));
            }

            @Override
            public void onFinish() {
                mListener.onCountDownFinish();
            }
        };
        // The start is reported before the first tick, since the timer's first tick follows start.
        mListener.onCountDownStart();
        mTimer.start();
    }

    public interface OnTimerCountDownListener {
        void onCountDownStart();

        void onCountDownLoading(int progress);

        void onCountDownFinish();

        void onCountDownError();
    }
}
