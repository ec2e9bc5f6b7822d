/*
 * Stand-in written for this project: a small working replacement for the MultiItemEntity of
 * BaseRecyclerViewAdapterHelper 2.9 (not served here). It is not the library's code.
 */
package com.chad.library.adapter.base.entity;

/**
 * An item that names its row type for BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {
    int getItemType();
}
