/*
 * Stand-in written for this project: a small working replacement for the OnBannerListener of
 * banner 1.4 (not served here). It is not the library's code.
 */
package com.youth.banner.listener;

/**
 * Told the position (in the image list) of the banner page that was clicked.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
