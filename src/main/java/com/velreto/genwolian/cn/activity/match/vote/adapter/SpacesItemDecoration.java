/*
 * Spaces the cells of a two-column grid, picking the column from the parity of the adapter
 * position so the outer edges get three times the base gap.
 */
package com.velreto.genwolian.cn.activity.match.vote.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 两列宫格间距设置
 */

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        parent.getLayoutManager();

        // 获得Item项的位置
        int position = parent.getChildAdapterPosition(view);

        parent.getAdapter().getItemCount();

        // 左列加大左边距，右列加大右边距
        switch (position % 2) {
            case 0:
                outRect.left = space * 3;
                outRect.right = space;
                break;
            case 1:
                outRect.left = space;
                outRect.right = space * 3;
                break;
        }

        // 设置其他的边距
        outRect.top = space;
        outRect.bottom = space;
    }
}
