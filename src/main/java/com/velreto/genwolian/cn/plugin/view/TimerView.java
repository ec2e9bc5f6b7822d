package com.velreto.genwolian.cn.plugin.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.velreto.genwolian.cn.plugin.util.ConvertToUtils;

/**
 * Recording time text: mode 1 counts up (elapsed), mode 2 counts down (max - elapsed).
 */
public class TimerView extends AppCompatTextView {

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int mode, int max, int elapsed) {
        // Any mode other than 1 counts down. An elapsed time above max gives negative seconds.
        setText(ConvertToUtils.getTextTime(mode == 1 ? elapsed : max - elapsed));
    }
}
