package com.velreto.genwolian.cn.activity.course.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a three-column grid: the outer edges get three times the space, and every column
 * gets the same total (4 * space) so the three columns stay equally wide.
 */
public class TeacherItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public TeacherItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Java keeps the sign of %, so NO_POSITION (-1) gives -1, no case runs, and only top and
        // bottom are set.
        switch (parent.getChildAdapterPosition(view) % 3) {
            case 0:
                // With space 10: column 0 gets 30+10, column 1 gets 20+20, column 2 gets 10+30, so
                // each is 40 in total.
                outRect.left = space * 3;
                outRect.right = space;
                break;
            case 1:
                outRect.left = space * 2;
                outRect.right = space * 2;
                break;
            case 2:
                outRect.left = space;
                outRect.right = space * 3;
                break;
        }
        // Rows are 2 * space apart, for example 20 px when space is 10.
        outRect.top = outRect.bottom = space;
    }
}
