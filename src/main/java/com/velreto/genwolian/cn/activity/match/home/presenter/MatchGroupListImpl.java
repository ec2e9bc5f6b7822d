/*
 * Presenter that loads the group list for a competition id and type and passes it, or a failure
 * signal, to the attached IMatchGroupListView; the request runs on the io scheduler with results
 * on the main thread, and detach clears the view so late results are dropped.
 */
package com.velreto.genwolian.cn.activity.match.home.presenter;

import android.content.Context;

import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.home.model.GroupListModel;
import com.velreto.genwolian.cn.activity.match.home.model.MatchService;
import com.velreto.genwolian.cn.activity.match.home.view.IMatchGroupListView;
import com.velreto.genwolian.cn.base.BaseView;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class MatchGroupListImpl implements IMatchGroupListPresenter {
    private IMatchGroupListView matchGroupListView;
    private WeakReference<Context> mContext;

    /**
     * Takes the view first and the Context second, the reverse of the other presenters here, and
     * stores the view without going through attach.
     */
    public MatchGroupListImpl(IMatchGroupListView matchGroupListView, Context context) {
        this.matchGroupListView = matchGroupListView;
        this.mContext = new WeakReference<>(context);
    }

    @Override
    public void attach(BaseView baseView) {
        // Throws ClassCastException for a view that is not an IMatchGroupListView.
        this.matchGroupListView = (IMatchGroupListView) baseView;
    }

    @Override
    public void detach() {
        this.matchGroupListView = null;
    }

    @Override
    public void getMatchGroupList(String competitionId, String type) {
        RetrofitUtils.createInterceptorRetrofit("https://api.example/v2/")
                .create(MatchService.class)
                .getGroupList(AppUtils.getToken(), competitionId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GroupListModel>(SysApplication.getInstance()) {

                    @Override
                    protected void onSuccess(GroupListModel groupListModel) {

                        // Closed before the null check so it still runs after detach.
                        HUD.closeHudProgress();
                        if (null != matchGroupListView) {
                            matchGroupListView.onMatchGroupListForResult(groupListModel);

                        }

                    }

                    // Opens no HUD, so the list loads without a progress dialog.
                    @Override
                    protected void showDialog() {
                    }

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Unlike the other presenters here, failure is reported to the view
                        // through onRecyclerFailed, so the screen can react to a failed load.
                        HUD.closeHudProgress();
                        if (null != matchGroupListView) {
                            matchGroupListView.onRecyclerFailed();
                        }

                    }
                });
    }
}
