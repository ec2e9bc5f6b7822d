/*
 * Callbacks for the campus video screen: the related videos, the follow result, and a downloaded
 * bitmap tagged with the type its request carried.
 */
package com.velreto.genwolian.cn.activity.video.view;

import android.graphics.Bitmap;

import com.velreto.genwolian.cn.activity.video.model.FocusModel;
import com.velreto.genwolian.cn.activity.video.model.RelatedModel;
import com.velreto.genwolian.cn.base.BaseView;

public interface IVideoCampusView extends BaseView{
    void onLoadRelatedModelInfo(RelatedModel relatedModel);
    void onFocus(FocusModel focusModel);
    void loadBitmapByUrl(Bitmap bitmap, int type);
}
