/*
 * A year/month/day picker: year within setRange (1900 to 2100 by default), month 1 to 12, and a
 * day range that updateDays recomputes whenever the year or month changes. Calendar counts months
 * from 0, so every read or write of the month column shifts by one. setTime updates the day range
 * before it sets the day. Submit builds the chosen date at midnight in the default time zone.
 */
package com.velreto.genwolian.cn.ui.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 年月日选择器：三列为年（setRange 的范围内）、月、日（随年月变化）；确定时交出所选日期的零点。
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    /**
     * Applied again by setRange and updateDays each time they change a range.
     */
    private boolean mCyclic;
    private OnTimeSelectListener mListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        setRange(1900, 2100);
        mPickers[1].setMaxValue(12);
        mPickers[1].setMinValue(1);
        // Both year and month decide the number of days, so both share one listener.
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        mPickers[0].setOnValueChangedListener(dayUpdater);
        mPickers[1].setOnValueChangedListener(dayUpdater);
        // Starts on today's date.
        setTime(new Date());
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        for (NumberPicker picker : mPickers) {
            picker.setWrapSelectorWheel(cyclic);
        }
    }

    public void setRange(int startYear, int endYear) {
        mPickers[0].setMaxValue(endYear);
        mPickers[0].setMinValue(startYear);
        mPickers[0].setWrapSelectorWheel(mCyclic);
        // The year value may have been moved into the new range, so the day range is worked out
        // again.
        updateDays();
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mPickers[0].setValue(calendar.get(Calendar.YEAR));
        // March is Calendar.MONTH 2, so the picker shows 3.
        mPickers[1].setValue(calendar.get(Calendar.MONTH) + 1);
        // The day range is updated first, so that a day such as 31 is not cut down to a shorter
        // month's last day.
        updateDays();
        mPickers[2].setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    @Override
    void onSubmit() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond, which gives midnight.
        calendar.clear();
        calendar.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, mPickers[2].getValue());
        mListener.onTimeSelect(calendar.getTime());
    }

    /**
     * 日的范围跟随所选年月（如 2 月 28 或 29 天）
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, 1);
        // For example, February 1900 gives 28 and February 2000 gives 29; a selected day above the
        // new maximum is lowered to it by NumberPicker.
        mPickers[2].setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        mPickers[2].setMinValue(1);
        mPickers[2].setWrapSelectorWheel(mCyclic);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
