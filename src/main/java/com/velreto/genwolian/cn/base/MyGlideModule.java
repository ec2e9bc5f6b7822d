/*
 * Sets Glide's bitmap pool and disk cache when Glide builds its instance: the pool is enlarged and
 * the disk cache lives in the app's external cache directory.
 */
package com.velreto.genwolian.cn.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule {

    int memorySize = (int) (Runtime.getRuntime().maxMemory()) / 8;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        // The pool is 1.2 times the size Glide computes for this device, so 10 MB becomes 12 MB.
        builder.setBitmapPool(new LruBitmapPool((int) (1.2 * calculator.getBitmapPoolSize())));
        //配置磁盘缓存到外部缓存目录
        try {
            // getExternalCacheDir can return null when external storage is unavailable; the catch
            // then leaves Glide's default disk cache in place.
            String downloadDirectoryPath = context.getExternalCacheDir().getPath();
            // 1024 * 1024 * 400 is 419,430,400 bytes, which fits in an int.
            int size = 1024 * 1024 * 400;
            /**
             * 设置磁盘缓存大小400M
             */
            builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath, "glide", size));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
