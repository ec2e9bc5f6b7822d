package com.velreto.genwolian.cn.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * For screens whose window does not resize for the soft keyboard (full screen or translucent
 * status bar): shrinks the content to the part the keyboard leaves visible, so the focused field
 * can be scrolled into view, and gives the height back when the keyboard hides.
 */
public class SoftHideKeyBoardUtil {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // Nothing needs to keep the object; the layout listener in the view tree holds it.
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The layout set by setContentView, so this is called after it. Its params must be
        // FrameLayout params for the cast below.
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Measured from the top of the screen, because a translucent status bar lies over the
        // content.
        int usableHeightNow = r.bottom;
        // Only on a change: requestLayout sets off another global layout, and without this check
        // it would loop.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // More than a quarter of the root hidden means the keyboard, e.g. root 1920 and bottom
            // 1000 leave 920 > 480. A smaller gap, such as a navigation bar, does not count.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // The keyboard is showing.
                frameLayoutParams.height = usableHeightNow;
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
