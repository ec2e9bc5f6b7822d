/*
 * Callbacks VideoPresenterImpl invokes on the main thread: video details and related videos from
 * one merged request, the follow result, and a bitmap with its type.
 */
package com.velreto.genwolian.cn.activity.video.view;

import android.graphics.Bitmap;

import com.velreto.genwolian.cn.activity.video.model.FocusModel;
import com.velreto.genwolian.cn.activity.video.model.RelatedModel;
import com.velreto.genwolian.cn.activity.video.model.VideoModel;
import com.velreto.genwolian.cn.base.BaseView;

public interface IVideoView extends BaseView{
    void onLoadVideoInfo(VideoModel videoModel);
    void onLoadRelatedModelInfo(RelatedModel relatedModel);
    void onFocus(FocusModel focusModel);
    void loadBitmapByUrl(Bitmap bitmap, int type);
}
