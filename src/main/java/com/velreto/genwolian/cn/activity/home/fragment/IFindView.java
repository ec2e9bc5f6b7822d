/*
 * Results FindFragment receives from its presenter: banner data, a page of media items, or a
 * failed media load.
 */
package com.velreto.genwolian.cn.activity.home.fragment;

import com.velreto.genwolian.cn.activity.home.model.AdplayModel;
import com.velreto.genwolian.cn.activity.home.model.MediaModel;

public interface IFindView {
    void onLoadAdplayResult(AdplayModel model);
    void onLoadMediaInfo(MediaModel model);
    void onErrorMediaInfo();
}
