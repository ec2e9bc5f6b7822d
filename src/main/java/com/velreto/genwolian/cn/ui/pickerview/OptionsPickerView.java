/*
 * An option picker of up to three columns, where options2.get(i) lists the second column under
 * first item i and options3.get(i).get(j) lists the third column under i and j. setPicker fills
 * column 0, then fillLinked fills the later columns from the current selections. With linkage on,
 * a change in column 0 refills columns 1 and 2, and a change in column 1 refills column 2. A
 * column with a null or empty list is hidden and holds 0. Submit hands the three NumberPicker
 * values to the listener.
 */
package com.velreto.genwolian.cn.ui.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 一到三级的选项选择器。联动时第二列是第一列所选项的子列表，第三列是第二列所选项的子列表；
 * 确定时把三列的下标交给监听（未用的列为 0）。
 */
public class OptionsPickerView<T> extends BasePickerView {

    private ArrayList<T> mOptions1;
    private ArrayList<ArrayList<T>> mOptions2;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3;
    private boolean mLinkage;
    /**
     * Wrap flags for each column, kept so that fill can apply them again every time it changes a
     * column's range.
     */
    private final boolean[] mCyclic = new boolean[3];
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        super(context);
        mPickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mLinkage) {
                    // The first column decides both later lists.
                    fillLinked(1);
                }
            }
        });
        mPickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mLinkage) {
                    // Only the third list depends on the second column.
                    fillLinked(2);
                }
            }
        });
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        mLinkage = linkage;
        fill(0, mOptions1);
        // Fills columns 1 and 2 from the sublists under column 0's current value.
        fillLinked(1);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mCyclic[0] = cyclic1;
        mCyclic[1] = cyclic2;
        mCyclic[2] = cyclic3;
        for (int i = 0; i < mPickers.length; i++) {
            // fill applies these again whenever a column is refilled.
            mPickers[i].setWrapSelectorWheel(mCyclic[i]);
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickers[0].setValue(option1);
        if (mLinkage) {
            // Column 1 gets its new range before option2 is set, so option2 is set against the
            // list under option1.
            fillLinked(1);
        }
        mPickers[1].setValue(option2);
        if (mLinkage) {
            fillLinked(2);
        }
        mPickers[2].setValue(option3);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    @Override
    void onSubmit() {
        // A hidden column reports 0 because fill left its range at 0..0.
        mListener.onOptionsSelect(mPickers[0].getValue(), mPickers[1].getValue(), mPickers[2].getValue());
    }

    /**
     * 按前面各列当前的选择重新填充第 from 列及其后各列
     */
    private void fillLinked(int from) {
        // Used as the index into both mOptions2 and mOptions3.
        int option1 = mPickers[0].getValue();
        if (from <= 1) {
            fill(1, mOptions2 == null ? null : mOptions2.get(option1));
        }
        // Column 1's value is read after any refill above, so the third list follows the second
        // column's adjusted value.
        fill(2, mOptions3 == null ? null : mOptions3.get(option1).get(mPickers[1].getValue()));
    }

    private void fill(int column, List<T> items) {
        NumberPicker picker = mPickers[column];
        // The old labels are cleared first so NumberPicker doesn't index an old, shorter label
        // array while the range changes.
        picker.setDisplayedValues(null);
        // With a minimum of 0, the picker's value is the item's list index.
        picker.setMinValue(0);
        if (items == null || items.isEmpty()) {
            // An empty column keeps the range 0..0, so its value is 0.
            picker.setMaxValue(0);
            picker.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // String.valueOf gives "null" for a null item.
            labels[i] = String.valueOf(items.get(i));
        }
        // For example, 3 items give the range 0..2.
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(mCyclic[column]);
        picker.setVisibility(View.VISIBLE);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
