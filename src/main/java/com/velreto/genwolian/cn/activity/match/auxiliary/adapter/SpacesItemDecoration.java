/*
 * Spaces a two-column grid by adapter position. Even positions get three spaces on the left and
 * one on the right, odd positions the mirror, and every item gets one space above and below. With
 * space 10, the outer edges get 30 and the gap between columns is 10+10=20.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // NO_POSITION (-1) gives remainder -1, so neither branch sets left or right.
        int position = parent.getChildAdapterPosition(view);
        int totalCount = parent.getAdapter().getItemCount();
        int remainder = position % 2;
        if (remainder == 0) {
            outRect.left = space * 3;
            outRect.right = space;
        } else if (remainder == 1) {
            outRect.left = space;
            outRect.right = space * 3;
        }

        outRect.top = outRect.bottom = space;
    }
}
