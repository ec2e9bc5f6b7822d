package com.velreto.genwolian.cn.activity.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyLayoutManager extends GridLayoutManager {

  public MyLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  /**
   * Sizes the grid to the full width from widthSpec and to the height of the item at position 0
   * only, so taller later rows do not change the measured height.
   */
  @Override public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
      int heightSpec) {
    View view =  recycler.getViewForPosition(0);
    if (view != null) {
      measureChild(view, widthSpec, heightSpec);
      int measuredWidth = View.MeasureSpec.getSize(widthSpec);
      int measuredHeight = view.getMeasuredHeight();
      setMeasuredDimension(measuredWidth, measuredHeight);
    }
  }
}
