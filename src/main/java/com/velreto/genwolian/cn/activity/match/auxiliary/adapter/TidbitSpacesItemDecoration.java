/*
 * Gives every item the same offsets: three spaces on each side and two above and below, so
 * neighbouring items sit four spaces apart.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TidbitSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public TidbitSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space * 3;
        outRect.right = space * 3;
        outRect.bottom = space * 2;
        outRect.top = space * 2;
    }
}
