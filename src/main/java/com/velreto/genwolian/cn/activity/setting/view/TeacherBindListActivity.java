/*
 * Lists the user's teachers with pull-to-refresh. Each load asks the presenter for teachers with
 * the argument "0,1", and onGetTeacherInfo feeds the result to the adapter. Tapping a row opens
 * the teacher's details, long-pressing a bound teacher offers to unbind, and the add icon opens
 * TeacherBindActivity. A BindTeacher event and every unbind response both trigger a reload. The
 * EventBus registration made in initView is undone in onDestroy, which also detaches the
 * presenter.
 */
package com.velreto.genwolian.cn.activity.setting.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.course.view.TeacherDetailActivity;
import com.velreto.genwolian.cn.activity.setting.adapter.TeacherBindListAdapter;
import com.velreto.genwolian.cn.activity.setting.model.BindTeacher;
import com.velreto.genwolian.cn.activity.setting.model.TeacherModel;
import com.velreto.genwolian.cn.activity.setting.presenter.ITeacherBindListPresenter;
import com.velreto.genwolian.cn.activity.setting.presenter.TeacherBindListPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.ui.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherBindListActivity extends BaseActivity implements View.OnClickListener, ITeacherBindListView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    private ITeacherBindListPresenter mITeacherBindPresenter;
    @BindView(R.id.bind_teacher)
    ImageView mBindTeacher;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private TeacherBindListAdapter mTeacherBindListAdapter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_bind_list_teacher);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        initRecyclerView();
        mBindTeacher.setOnClickListener(this);
        mITeacherBindPresenter = new TeacherBindListPresenterImpl(this, this);
        // SwipeRefreshLayout shows no spinner for a load started in code. setRefreshing(true)
        // shows it by hand until onGetTeacherInfo turns it off.
        onRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
        // Registered last, after the presenter and adapter exist, so bindSuccess never runs
        // against a null presenter.
        EventBus.getDefault().register(this);
    }

    void initToolbar() {
        setSupportActionBar(mToolbar);
        setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void initRecyclerView() {
        // The adapter starts with no data, so the layout_not_bind_teacher empty view shows until
        // the first response fills the list.
        mTeacherBindListAdapter = new TeacherBindListAdapter(this, null);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(79, 173, 33));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTeacherBindListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mTeacherBindListAdapter.setEmptyView(R.layout.layout_not_bind_teacher, mRecyclerView);
        mRecyclerView.setAdapter(mTeacherBindListAdapter);
        mTeacherBindListAdapter.setOnItemClickListener(this);
        mTeacherBindListAdapter.setOnItemLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, TeacherBindActivity.class));
    }

    @Override
    public void onGetTeacherInfo(TeacherModel teacherModel) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Replaces the whole list rather than appending, so a reload after unbinding drops
        // teachers that were removed.
        mTeacherBindListAdapter.setNewData(teacherModel.getData());
    }

    @Override
    public void onParamsToTeacher(com.velreto.genwolian.cn.activity.course.model.TeacherModel.Data.Teacher teacher) {
        Intent intent = new Intent(this, TeacherDetailActivity.class);
        intent.putExtra("teacher", teacher);
        startActivity(intent);
    }

    @Override
    public void onUnbindTeacher(BaseResponse response) {
        // The list reloads whatever the response says, so a failed unbind simply redraws the
        // current state.
        mSwipeRefreshLayout.setRefreshing(true);
        mITeacherBindPresenter.getBindTeacher("0,1");
    }

    @Override
    public void onRefresh() {
        mITeacherBindPresenter.getBindTeacher("0,1");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's TeacherModel.Data goes to the presenter. onParamsToTeacher then gets a
        // course-package Teacher and opens TeacherDetailActivity with it under the extra
        // "teacher".
        mITeacherBindPresenter.paramsToTeacher((TeacherModel.Data) adapter.getData().get(position));
    }

    /**
     * Delivered on the main thread because it touches the SwipeRefreshLayout and starts a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindSuccess(BindTeacher bindTeacher) {
        onRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mITeacherBindPresenter.detach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        TeacherModel.Data data = (TeacherModel.Data) adapter.getData().get(position);
        // Only rows whose bind_status is "1" offer unbinding. Returning true consumes the long
        // press in every case, so it is never also handled as a tap.
        if (data.getBind_status().equals("1"))unBindTeacher(data);
        return true;
    }

    private void unBindTeacher(final TeacherModel.Data item) {
        CustomDialog.showDialog(this, "老师解绑", "是否解绑？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            CustomDialog.dismiss();
            // The id is taken from the row captured at long-press time, after the dialog has been
            // closed.
            mITeacherBindPresenter.unBindTeacher(item.getId());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            CustomDialog.dismiss();
            }
        });
    }
}
