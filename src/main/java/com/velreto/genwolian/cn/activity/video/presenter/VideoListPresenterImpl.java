/*
 * Drives the campus video list screen. Pages of videos, comment lists and new comments go to the
 * attached IVideoListView, while upload limits go into shared preferences instead of the view.
 * Every request builds a fresh Retrofit service, runs on the io scheduler and reports on the main
 * thread. Only addComment shows the HUD overlay; the other calls show no progress and ignore
 * errors, so the view learns of a failure only by never hearing back.
 */
package com.velreto.genwolian.cn.activity.video.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.video.model.CommentListModel;
import com.velreto.genwolian.cn.activity.video.model.CommentModel;
import com.velreto.genwolian.cn.activity.video.model.VideoListModel;
import com.velreto.genwolian.cn.activity.video.model.VideoParamModel;
import com.velreto.genwolian.cn.activity.video.model.VideoService;
import com.velreto.genwolian.cn.activity.video.view.IVideoListView;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.PreferenceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class VideoListPresenterImpl implements IVideoListPresenter {

    /**
     * Held weakly so that in-flight requests do not keep the screen's Context alive; it is read
     * only to show the overlay.
     */
    private WeakReference<Context> mContext;
    private IVideoListView mIVideoListView;

    public VideoListPresenterImpl(Context context, IVideoListView iVideoListView) {
        this.mContext = new WeakReference<>(context);
        attach(iVideoListView);
    }

    @Override
    public void attach(BaseView view) {
        // A null view is ignored, so attach(null) keeps any earlier view; only detach clears it.
        if (view != null) {
            mIVideoListView = (IVideoListView) view;
        }
    }

    @Override
    public void detach() {
        mIVideoListView = null;
    }

    @Override
    public void loadMediaListInfo(String page, String limit, String type) {
        // The page, limit and type values go into the query as given strings, and nothing here
        // checks them.
        RetrofitUtils.createRetrofit("https://api.videoapp.example/v2/")
                .create(VideoService.class)
                .loadVideoList(AppUtils.getToken(), page, limit, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoListModel>(SysApplication.getInstance()) {

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void onSuccess(VideoListModel videoListModel) {
                        // The whole model is forwarded, empty pages included; this code does not
                        // decide whether more pages exist.
                        if (mIVideoListView != null) {
                            mIVideoListView.onLoadVideoInfo(videoListModel);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    @Override
    public void loadParam() {
        RetrofitUtils.createRetrofit("https://api.videoapp.example/v2/")
                .create(VideoService.class)
                .loadParam(AppUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoParamModel>(SysApplication.getInstance()) {

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void onSuccess(VideoParamModel paramModel) {
                        // Any response other than a non-null body with Data and status "1" leaves
                        // the stored values untouched, so the earlier limits stay in force.
                        if (paramModel == null || paramModel.getData() == null ||
                                !"1".equals(paramModel.getStatus())) {
                            return;
                        }
                        // Both times are stored as the raw ints the server sent.
                        PreferenceHelper.setIntPreference(SysApplication.getInstance(), "video_max_time", paramModel.getData().getMax_video_time());
                        PreferenceHelper.setIntPreference(SysApplication.getInstance(), "video_min_time", paramModel.getData().getMin_video_time());

                        // Every entry in this resource array has to parse as an integer, because
                        // the chosen entry goes through Integer.valueOf; an entry that is not a
                        // number throws NumberFormatException.
                        String[] coderate = SysApplication.getInstance().getResources().getStringArray(R.array.coder_rote);

                        // the server sends a 1-based index into the bitrate array
                        int bitrateIndex = paramModel.getData().getVideo_bitrate() - 1;
                        // With a four-entry array, a code of 1 gives index 0 and stores the first
                        // entry. A code of 0 gives -1 and a code of 5 gives 4; both fall out of
                        // range, so video_bitrate keeps its previous value.
                        if (bitrateIndex >= 0 && bitrateIndex < coderate.length) {
                            PreferenceHelper.setIntPreference(SysApplication.getInstance(), "video_bitrate", Integer.valueOf(coderate[bitrateIndex]));
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    private boolean isBind;

    @Override
    public void getCommentList(String campusVideoId, int page, int limit) {
        // Comment paging passes page and limit as ints, unlike the string paging of the video
        // list.
        RetrofitUtils.createRetrofit("https://api.videoapp.example/v2/")
                .create(VideoService.class)
                .getCommentList(AppUtils.getToken(), campusVideoId, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommentListModel>(SysApplication.getInstance()) {

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void onSuccess(CommentListModel commentModel) {
                        if (mIVideoListView != null) {
                            mIVideoListView.onLoadCommentList(commentModel);

                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    @Override
    public void addComment(String campusVideoId, int type, int typeflag, String content) {
        // The only request in this presenter that shows the HUD overlay, using the weakly held
        // Context.
        RetrofitUtils.createRetrofit("https://api.videoapp.example/v2/")
                .create(VideoService.class)
                .addComment(AppUtils.getToken(), campusVideoId, type, typeflag, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommentModel>(SysApplication.getInstance()) {

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        if (mContext != null) {
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    protected void onSuccess(CommentModel commentModel) {
                        if (mIVideoListView != null) {
                            // The created comment is passed to the view; this presenter does not
                            // reload the comment list.
                            mIVideoListView.onLoadComment(commentModel);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // A failed post closes the overlay, and the view gets no callback.
                        HUD.closeHudProgress();
                    }
                });


    }
}
