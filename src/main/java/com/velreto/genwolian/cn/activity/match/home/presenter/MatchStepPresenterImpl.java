/*
 * Drives the two steps of a match application against the server. Each constructor attaches one
 * step view. The second-step view receives the group lookup by ID card, the new submission and the
 * update of a submitted application, each shown with a progress HUD. The first-step view receives
 * the QiniuModel from loadQiniuToken. Every request builds its own Retrofit service, runs on the
 * IO scheduler and reports on the main thread. After detach clears both views, results are dropped
 * but the HUD is still closed.
 */
package com.velreto.genwolian.cn.activity.match.home.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.home.model.MatchService;
import com.velreto.genwolian.cn.activity.match.home.model.PostMatchModel;
import com.velreto.genwolian.cn.activity.match.home.model.post.GroupModel;
import com.velreto.genwolian.cn.activity.match.home.view.IMatchStepFirstView;
import com.velreto.genwolian.cn.activity.match.home.view.IMatchStepSecondView;
import com.velreto.genwolian.cn.activity.setting.model.QiniuModel;
import com.velreto.genwolian.cn.activity.setting.model.SettingService;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

import java.lang.ref.WeakReference;

/**
 * Des:申请赛事presenter实现
 */

public class MatchStepPresenterImpl implements IMatchStepPresenter {


    /**
     * Only the view matching the constructor that was used is set, and the other stays null, so
     * callbacks meant for it are skipped.
     */
    private IMatchStepFirstView matchStepFirstView;
    private IMatchStepSecondView matchStepSecondView;

    /**
     * Read by the showDialog hooks to show the HUD; if the context has been collected, get()
     * returns null and that null is what HUD.showHudProgress receives.
     */
    private WeakReference<Context> mContext;


    public MatchStepPresenterImpl(IMatchStepFirstView view, Context context) {
        attach(view);
        mContext = new WeakReference<>(context);
    }

    public MatchStepPresenterImpl(IMatchStepSecondView view, Context context) {
        attach(view);
        mContext = new WeakReference<>(context);
    }

    @Override
    public void attach(BaseView baseView) {
        // The first-step interface is tested first, so a view that implements both interfaces is
        // stored only as the first-step view and the second-step callbacks see null.
        if (baseView instanceof IMatchStepFirstView)
            this.matchStepFirstView = (IMatchStepFirstView) baseView;
        else if (baseView instanceof IMatchStepSecondView) {
            this.matchStepSecondView = (IMatchStepSecondView) baseView;
        }
    }

    @Override
    public void detach() {
        // Requests already in flight still complete, but their onSuccess checks find null and drop
        // the result. hideDialog and onError close the HUD without checking the view, so a HUD
        // that was shown still gets closed.
        matchStepFirstView = null;
        matchStepSecondView = null;
    }

    /**
     * 通过身份证信息获得分组信息
     */
    @Override
    public void getGroupByIdCard(String competitionId, String idCardNo) {
        // Sends the user token, competition id and ID card number, and the reply is a GroupModel
        // meant for the second-step view.
        Retrofit retrofit = RetrofitUtils.createInterceptorRetrofit("https://api.app.example/v2/");
        MatchService matchService = retrofit.create(MatchService.class);
        Observable<GroupModel> groupModelObservable = matchService.getGroupByIdCard(AppUtils.getToken(), competitionId, idCardNo);
        groupModelObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GroupModel>(SysApplication.getInstance()) {

                    @Override
                    protected void showDialog() {
                        // The HUD appears only while a second-step view is attached, so a
                        // first-step view gets no progress indicator for this request.
                        if (matchStepSecondView != null)
                            HUD.showHudProgress(mContext.get(), null);
                    }

                    @Override
                    protected void hideDialog() {
                        // Closes the HUD without checking the view, so it is closed even after
                        // detach.
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void onSuccess(GroupModel bean) {
                        if (matchStepSecondView != null)
                            matchStepSecondView.onGroupForResult(bean);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // On failure the HUD is closed and nothing is sent to the view, so the
                        // second-step view gets no error callback for this request.
                        HUD.closeHudProgress();
                    }

                });
    }

    /**
     * 参赛用户提交赛事信息
     */
    @Override
    public void PostMatchInfo(PostMatchModel postMatchModel) {
        Retrofit retrofit = RetrofitUtils.createInterceptorRetrofit("https://api.app.example/v2/");
        MatchService service = retrofit.create(MatchService.class);
        // Each field of the model is passed as a separate argument, and the order here must match
        // the parameter order of the MatchService method.
        Observable<BaseResponse> responseObservable = service.PostMatchInfo(AppUtils.getToken()
                , postMatchModel.getCompetitionId()
                , postMatchModel.getIdentityCards()
                , postMatchModel.getRealName()
                , postMatchModel.getEmail()
                , postMatchModel.getIdCardFront()
                , postMatchModel.getIdCardBack()
                , postMatchModel.getGroupId()
                , postMatchModel.getHeading()
                , postMatchModel.getStudentCardStamp()
                , postMatchModel.getStudentCardExamined()
                , postMatchModel.getIntroduce()
                , postMatchModel.getMobile());
        responseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {

                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        if (matchStepSecondView != null)
                            HUD.showHudProgress(mContext.get(), null);
                    }

                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        if (matchStepSecondView != null)
                            matchStepSecondView.onPostMatchForResult(baseResponse);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        HUD.closeHudProgress();
                    }
                });

    }

    /**
     * 更新已提交的赛事申请信息
     */
    @Override
    public void updateMatchInfo(PostMatchModel postMatchModel) {
        Retrofit retrofit = RetrofitUtils.createInterceptorRetrofit("https://api.app.example/v2/");
        MatchService service = retrofit.create(MatchService.class);
        // Sends the same fields as PostMatchInfo, plus getId() right after the competition id to
        // identify the submitted application being updated.
        Observable<BaseResponse> responseObservable = service.updateMatchInfo(AppUtils.getToken()
                , postMatchModel.getCompetitionId()
                , postMatchModel.getId()
                , postMatchModel.getIdentityCards()
                , postMatchModel.getRealName()
                , postMatchModel.getEmail()
                , postMatchModel.getIdCardFront()
                , postMatchModel.getIdCardBack()
                , postMatchModel.getGroupId()
                , postMatchModel.getHeading()
                , postMatchModel.getStudentCardStamp()
                , postMatchModel.getStudentCardExamined()
                , postMatchModel.getIntroduce()
                , postMatchModel.getMobile());
        responseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(SysApplication.getInstance()) {
                    @Override
                    protected void hideDialog() {

                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void showDialog() {
                        if (matchStepSecondView != null)
                            HUD.showHudProgress(mContext.get(), null);
                    }

                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        if (matchStepSecondView != null)
                            matchStepSecondView.onUpdateMatchForResult(baseResponse);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        HUD.closeHudProgress();
                    }
                });
    }


    @Override
    public void loadQiniuToken() {
        // Uses createRetrofit, while the other three requests in this presenter use
        // createInterceptorRetrofit.
        Retrofit retrofit = RetrofitUtils.createRetrofit("https://api.app.example/v2/");
        SettingService settingService = retrofit.create(SettingService.class);
        Observable<QiniuModel> call = settingService.loadQiniuToken(AppUtils.getToken());
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QiniuModel>(SysApplication.getInstance()) {
                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void onSuccess(QiniuModel bean) {
                        // Only the first-step view receives this result, so it is dropped when the
                        // presenter was built for the second step.
                        if (matchStepFirstView != null)
                            matchStepFirstView.onLoadQiniuForResult(bean);
                    }

                    // Failures are ignored here and both dialog hooks are empty, so the first-step
                    // view gets no callback when this request fails.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }
}
