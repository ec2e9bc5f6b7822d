/*
 * Connects an IAllTrackView to the track service. Each network method builds a TrackService with
 * RetrofitUtils.createRetrofit and passes the token from AppUtils. The request runs on the io
 * scheduler, and its result arrives on the main thread through a BaseObserver whose hooks open or
 * close the HUD. onSearch, addAllTrack and addTrack make no network call: the first filters an
 * in-memory list, and the other two copy a track from the list model or the detail model into a
 * TrackModel.Data.Tracks for the view. The isAttach flag gates only the callbacks of loadAllTrack;
 * every other callback reaches the view directly.
 */
package com.velreto.genwolian.cn.activity.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.home.fragment.IAllTrackView;
import com.velreto.genwolian.cn.activity.track.model.AlipayModel;
import com.velreto.genwolian.cn.activity.track.model.AllTrackModel;
import com.velreto.genwolian.cn.activity.track.model.TrackInfo;
import com.velreto.genwolian.cn.activity.track.model.TrackModel;
import com.velreto.genwolian.cn.activity.track.model.TrackService;
import com.velreto.genwolian.cn.activity.track.model.WechatModel;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AllTrackPresenterCompl implements IAllTrackPresenter {

    /**
     * Receives every result this presenter produces, both from the network callbacks and from the
     * local methods; it is held strongly, unlike the context.
     */
    private IAllTrackView mIAllTrackView;
    /**
     * Held weakly and read only when a HUD is opened, through mContext.get() at the moment
     * showDialog runs.
     */
    private WeakReference<Context> mContext;
    /**
     * Read only by the success and error callbacks of loadAllTrack; the constructor sets it to
     * true.
     */
    private boolean isAttach = false;

    /**
     * 构造函数传递ViewAPI实现类
     * @param allTrackView
     * @param context
     */
    public AllTrackPresenterCompl(IAllTrackView allTrackView, Context context){
        this.mIAllTrackView = allTrackView;
        mContext = new WeakReference<Context>(context);
        // Attaching in the constructor means results from the very first loadAllTrack reach the
        // view without a separate attach call.
        attach(true);
    }

    @Override
    public void attach(boolean b) {
        // attach(false) stops later loadAllTrack results and toasts from reaching the view, but a
        // request already in flight is not cancelled and still completes.
        isAttach = b;
    }

    @Override
    public void loadAllTrack(final boolean isShowHud, String keyword, String sequence, String sort, int page) {
        // A new Retrofit instance is built for each call, and the token is read at call time;
        // keyword, sequence, sort and page go to the service unchanged.
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(TrackService.class)
                .loadAllTrack(AppUtils.getToken(), keyword,sequence, sort, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AllTrackModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        // When isShowHud is false no HUD is opened for this request, but
                        // hideDialog and onSuccess still close the HUD.
                        if(isShowHud){
                            HUD.showHudProgress(mContext.get(), null);
                        }
                    }

                    @Override
                    protected void onSuccess(AllTrackModel allTrackModel) {
                        if(isAttach){
                            mIAllTrackView.loadAllTrackForResult(allTrackModel);
                        }
                        // The HUD is closed after delivery whether or not the view is attached, so
                        // a detached view still does not leave the progress indicator up.
                        HUD.closeHudProgress();
                    }

                    // A failure is shown as a toast while the view is attached; the view keeps
                    // what it had.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        if(isAttach){
                            ToastUtil.showToast("系统异常");
                        }
                    }
                });
    }

    @Override
    public void loadTrackInfo(String track_id) {
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(TrackService.class)
                .loadTrackInfo(AppUtils.getToken(), track_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TrackInfo>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        // Unlike loadAllTrack, this request always opens the HUD.
                        HUD.showHudProgress(mContext.get(), null);
                    }

                    @Override
                    protected void onSuccess(TrackInfo trackInfo) {
                        // The detail result goes to the view with no attach check.
                        mIAllTrackView.loadTrackInfoForResult(trackInfo);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    @Override
    public void onSearch(String keyword, List<AllTrackModel.Data.Track_list> trackLists) {
        // A fresh list holds the matches, so the caller's list is never modified.
        List<AllTrackModel.Data.Track_list> tracks =new ArrayList<>();

        // TextUtils.isEmpty is true for both null and "", and in that case the caller's own list
        // is handed back as the result rather than a copy.
        if(!TextUtils.isEmpty(keyword)){
            // Both the name and pinyin checks lowercase both sides, so case does not matter.
            keyword = keyword.toLowerCase();
            for (int i = 0; i < trackLists.size(); i++) {
                // The name is tested first, and the else-if skips the pinyin test once the name
                // matches, so a track is added at most once. For example, keyword "Ab" becomes
                // "ab", a track named "Cab" is added on its name, and its pinyin is not checked.
                // Matches keep the input order.
                if (trackLists.get(i).getName().toLowerCase().contains(keyword)){
                    tracks.add(trackLists.get(i));
                }else if(trackLists.get(i).getPinyin().toLowerCase().contains(keyword)){
                    tracks.add(trackLists.get(i));
                }
            }
            mIAllTrackView.onSearchForResult(tracks);
        }else{
            mIAllTrackView.onSearchForResult(trackLists);
        }
    }

    @Override
    public void loadAlipay(String id) {
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(TrackService.class)
                .loadAlipay(AppUtils.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AlipayModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void onSuccess(AlipayModel alipayModel) {
                        // The Alipay result goes to the view with no attach check.
                        mIAllTrackView.onLoadAlipayForResult(alipayModel);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // On failure a fixed payment-failed toast is shown and the HUD is closed;
                        // the view is not called.
                        ToastUtil.showToast("支付失败");
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    public void addAllTrack(AllTrackModel.Data.Track_list trackInfo) {
        // Each picture is copied field by field from the list model's picture type into the
        // TrackModel picture type, in the same order.
        List<TrackModel.Data.Tracks.Track_pictures>track_pictures=new ArrayList<>();
        for (int i = 0; i < trackInfo.getTrack_pictures().size(); i++) {
            AllTrackModel.Data.Track_list.Track_pictures track_picture= trackInfo.getTrack_pictures().get(i);
            track_pictures.add(new TrackModel.Data.Tracks.Track_pictures(
                    track_picture.getId(),
                    track_picture.getTrack_id(),
                    track_picture.getName(),
                    track_picture.getUrl(),
                    track_picture.getSort()));
        }
        // The arguments follow the TrackModel.Data.Tracks constructor order: the converted
        // pictures first, then id, name, format, aleph, py, pinyin, url, private_url, duration and
        // size.
        TrackModel.Data.Tracks tracks=new TrackModel.Data.Tracks(
                track_pictures,
                trackInfo.getId(),
                trackInfo.getName(),
                trackInfo.getFormat(),
                trackInfo.getAleph(),
                trackInfo.getPy(),
                trackInfo.getPinyin(),
                trackInfo.getUrl(),
                trackInfo.getPrivate_url(),
                trackInfo.getDuration(),
                trackInfo.getSize());
        mIAllTrackView.onAddTracks(tracks);
    }

    @Override
    public void addTrack(TrackInfo trackInfo) {
        // The detail response is unwrapped through getData().getTrack(), and the track is then
        // mapped exactly as in addAllTrack.
        TrackInfo.Data data= trackInfo.getData();

        List<TrackModel.Data.Tracks.Track_pictures>track_pictures=new ArrayList<>();
        for (int i = 0; i < trackInfo.getData().getTrack().getTrack_pictures().size(); i++) {
            TrackInfo.Data.Track.Track_pictures track_picture= data.getTrack().getTrack_pictures().get(i);
            track_pictures.add(new TrackModel.Data.Tracks.Track_pictures(
                    track_picture.getId(),
                    track_picture.getTrack_id(),
                    track_picture.getName(),
                    track_picture.getUrl(),
                    track_picture.getSort()));
        }
        TrackModel.Data.Tracks tracks=new TrackModel.Data.Tracks(
                track_pictures,
                data.getTrack().getId(),
                data.getTrack().getName(),
                data.getTrack().getFormat(),
                data.getTrack().getAleph(),
                data.getTrack().getPy(),
                data.getTrack().getPinyin(),
                data.getTrack().getUrl(),
                data.getTrack().getPrivate_url(),
                data.getTrack().getDuration(),
                data.getTrack().getSize());
        mIAllTrackView.onAddTracks(tracks);
    }


    /**
     * 微信支付
     * @param id
     */
    @Override
    public void loadWechatPay(String id) {
        // This follows the same flow as loadAlipay but calls the loadWechat endpoint and hands a
        // WechatModel to the view.
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(TrackService.class)
                .loadWechat(AppUtils.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WechatModel>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void onSuccess(WechatModel wechatModel) {
                        mIAllTrackView.onLoadWechatForResult(wechatModel);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // On failure the same payment-failed toast is shown and the HUD is closed,
                        // with no call to the view.
                        ToastUtil.showToast("支付失败");
                        HUD.closeHudProgress();
                    }
                });
    }

}
