/*
 * Stand-in written for this project: a small working replacement for the ImageLoader of banner
 * 1.4 (not served here), with only the members the app calls. It is not the library's code.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner image (whatever object the app handed to Banner.setImages) into its ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
