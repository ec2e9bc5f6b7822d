/*
 * Sizes the grid to the height of its first item. When an item exists, item 0 is fetched from the
 * recycler and measured against the parent specs minus padding. The list then takes the full width
 * from the spec and that single item's height.
 */
package com.velreto.genwolian.cn.activity.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MyLayoutManager extends GridLayoutManager {

  public MyLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  @Override public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
      int heightSpec) {
    // With no items yet there is no item 0 to measure; the grid measures itself as usual.
    View view = state.getItemCount() > 0 ? recycler.getViewForPosition(0) : null;
    if (view != null) {
      // getChildMeasureSpec combines the parent spec, the padding and the item's own layout width
      // or height, so a MATCH_PARENT item is fitted inside the padded space.
      view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), view.getLayoutParams().width),
          ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), view.getLayoutParams().height));
      // Width comes straight from the spec size whatever its mode, and height is just one item's
      // height. For example, a 1080 spec and a 300px item give a 1080x300 list.
      int measuredWidth = View.MeasureSpec.getSize(widthSpec);
      int measuredHeight = view.getMeasuredHeight();
      setMeasuredDimension(measuredWidth, measuredHeight);
    } else {
      super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
  }
}
