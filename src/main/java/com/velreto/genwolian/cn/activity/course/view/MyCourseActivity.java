/*
 * Shows a paged, pull-to-refresh list of the user's courses, filtered by the "status" extra of the
 * launching Intent. initView reads that extra, sets the title through getReplyStatus, wires the
 * swipe layout and adapter, then calls onRefresh so the first page loads at once. Each presenter
 * loadCourse call answers through onCourseLoadInfo, which replaces or appends rows depending on
 * pageNo and then advances it. Refresh and load-more switch each other off while a request runs.
 * Tapping a row fetches an upload token and domain before CourseDetailActivity is opened with the
 * course.
 */
package com.velreto.genwolian.cn.activity.course.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.course.adapter.MyCourseAdapter;
import com.velreto.genwolian.cn.activity.course.model.Curriculum;
import com.velreto.genwolian.cn.activity.course.presenter.IMyCoursePresenter;
import com.velreto.genwolian.cn.activity.course.presenter.MyCoursePresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.plugin.model.PluginService;
import com.velreto.genwolian.cn.plugin.model.QiniuModel;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyCourseActivity extends BaseActivity implements IMyCourseView, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Next page to request: onRefresh resets it to 1 and every answered load adds one, so after
     * the first page arrives load-more asks for "2".
     */
    private int pageNo = 1;
    private IMyCoursePresenter myCoursePresenter;
    private MyCourseAdapter myCourseAdapter;
    /**
     * Launch filter from the Intent: 0 lists all courses (null reply filter), 1 sends "0", 2 sends
     * "1", and any other value sends "0".
     */
    private int status = 0;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_mycourse);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        Intent intent = getIntent();
        status = intent.getIntExtra("status", 0);
        // Called here only for its side effect of setting the title; the filter string is worked
        // out again on every load.
        getReplyStatus(status);
        myCoursePresenter = new MyCoursePresenterImpl(this, this);
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(79, 173, 33));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        // Setting the spinner from code does not fire the refresh listener, so onRefresh is called
        // directly to fetch page 1.
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    void initToolbar() {
        setSupportActionBar(mToolbar);
        setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private void initAdapter() {
        // Starts with no data; the layout_not_course empty view shows whenever the list is empty.
        myCourseAdapter = new MyCourseAdapter(this,null);
        myCourseAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        myCourseAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(myCourseAdapter);
        myCourseAdapter.setOnItemClickListener(this);
        myCourseAdapter.setEmptyView(R.layout.layout_not_course);
    }

    @Override
    public void onCourseLoadInfo(Curriculum curriculum) {
        mSwipeRefreshLayout.setRefreshing(false);
        myCourseAdapter.setEnableLoadMore(true);
        // pageNo is still 1 only for the answer to a refresh, which replaces the list; later pages
        // are appended.
        if(pageNo == 1) {
            myCourseAdapter.setNewData(curriculum.getData().getCourseList());
        } else {
            myCourseAdapter.addData(curriculum.getData().getCourseList());
        }
        pageNo++;

        // Paging stops once the adapter holds the server's total; for example, with a total of 25,
        // holding 20 keeps load-more on, while holding 25 ends it.
        if (myCourseAdapter.getData().size() >= curriculum.getData().getTotal()) {
            myCourseAdapter.loadMoreEnd(false);
        } else {
            myCourseAdapter.loadMoreComplete();
        }
        // Re-enables the swipe gesture that onLoadMoreRequested turned off.
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onLoadQiniuForResult(QiniuModel model, Curriculum.Data.CourseList course) {
    }

    @Override
    public void onLoadMoreRequested() {
        // Blocks pull-to-refresh while a page is loading, so a refresh cannot reset pageNo under a
        // pending append.
        mSwipeRefreshLayout.setEnabled(false);
        myCoursePresenter.loadCourse(getReplyStatus(status),pageNo + "");
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off until the answer arrives, so a scroll cannot append to a list
        // that is about to be replaced.
        pageNo = 1;
        myCourseAdapter.setEnableLoadMore(false);
        myCoursePresenter.loadCourse(getReplyStatus(status),"1");
    }

    /**
     * Sets the title for statuses 0 to 2 and returns the reply filter for loadCourse; the default
     * case leaves the title unchanged.
     */
    private String getReplyStatus(int status) {
        switch (status) {
            case 0:
                mTitle.setText("我的课程");
                return null;
            case 1:
                mTitle.setText("待反馈课程");
                // 已上课  未反馈
                return "0";
            case 2:
                mTitle.setText("已反馈课程");
                // 已反馈
                return "1";

            default:
                return "0";
        }
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        final Curriculum.Data.CourseList course= (Curriculum.Data.CourseList) adapter.getData().get(position);
        // A fresh token is requested on every tap; the detail screen opens only in onSuccess, and
        // on error the HUD is closed and nothing else happens.
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(PluginService.class).loadQiniuToken(AppUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QiniuModel>(SysApplication.getInstance()) {
                    @Override
                    protected void showDialog() {
                        HUD.showHudProgress(MyCourseActivity.this,null);
                    }
                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }
                    @Override
                    protected void onSuccess(QiniuModel model) {
                        Intent intent = new Intent(MyCourseActivity.this,CourseDetailActivity.class);
                        intent.putExtra("course",course);
                        intent.putExtra("token",model.getData().getToken());
                        intent.putExtra("domain",model.getData().getDomain());
                        startActivity(intent);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        HUD.closeHudProgress();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this view once the activity is being destroyed.
        myCoursePresenter.detach();
    }
}
