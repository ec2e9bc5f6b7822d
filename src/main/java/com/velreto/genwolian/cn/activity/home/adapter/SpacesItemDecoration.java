/*
 * Spaces list items by position. Item 0 gets no offsets. After that, position modulo 3 gives 0
 * wide margins on both sides, 1 a wide left and narrow right, and 2 a narrow left and wide right.
 * All of them get space on top and bottom.
 */
package com.velreto.genwolian.cn.activity.home.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
  private int space;
  public SpacesItemDecoration(int space) {
    this.space = space;
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    parent.getLayoutManager();
    int position = parent.getChildAdapterPosition(view);
    parent.getAdapter().getItemCount();
    if(position==0){
      return;
    }
    // For example, position 4 gives 1: left 3*space, right space.
    position = position % 3;
    if(position == 0){
      outRect.left = space*3;
      outRect.right = space*3;
    }
    if(position == 1){
      outRect.left = space*3;
      outRect.right = space;
    }
    if(position == 2){
      outRect.left = space;
      outRect.right = space*3;
    }
    outRect.bottom = outRect.top = space;
  }
}
