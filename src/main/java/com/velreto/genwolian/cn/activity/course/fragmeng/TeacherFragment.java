/*
 * Shows a paged teacher list in a three-column grid with swipe-to-refresh and load-more. lazyLoad
 * sets up the presenter, refresh layout and adapter, then asks for page 1. The presenter answers
 * through onLoadTeacherListInfo, which fills or extends the list. pageNo is shared by both request
 * paths and the callback, so each request asks for the page after the last one delivered. The host
 * must be a TeachersActivity, because level and level status are read by casting getActivity().
 */
package com.velreto.genwolian.cn.activity.course.fragmeng;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.course.adapter.TeacherItemDecoration;
import com.velreto.genwolian.cn.activity.course.adapter.TeacherListAdapter;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.activity.course.presenter.ITeacherPresenter;
import com.velreto.genwolian.cn.activity.course.presenter.TeacherPresenterImpl;
import com.velreto.genwolian.cn.activity.course.view.TeacherDetailActivity;
import com.velreto.genwolian.cn.activity.course.view.TeachersActivity;

public class TeacherFragment extends LazyLoadFragment implements ITeacher,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,BaseQuickAdapter.OnItemClickListener {

    private ITeacherPresenter mTeacherPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private TeacherListAdapter mListAdapter;

    private int pageNo=1;
    /**
     * Read from the "id" argument; it stays null without arguments and is passed unchanged to
     * every list request.
     */
    private String id;

    public TeacherFragment() {
    }

    public String getLevel() {

        return ((TeachersActivity) getActivity()).getLevel();
    }


    @Override
    protected void lazyLoad() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
        }

        mTeacherPresenter = new TeacherPresenterImpl(getActivity(), this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0x4f, 0xad, 0x21));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.addItemDecoration(new TeacherItemDecoration(8));
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before onRefresh runs, since onRefresh calls setEnableLoadMore on
        // it.
        initAdapter();

        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    void initAdapter() {
        mListAdapter = new TeacherListAdapter(getActivity(), null);
        mListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mListAdapter.setEmptyView(R.layout.layout_not_teacher);
        mRecyclerView.setAdapter(mListAdapter);

        mListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onLoadTeacherListInfo(TeacherModel model) {
        mSwipeRefreshLayout.setRefreshing(false);
        mListAdapter.setEnableLoadMore(true);
        // Page 1 means a refresh and replaces the list; later pages are appended.
        if (pageNo == 1) {
            mListAdapter.setNewData(model.getData().getTeacher_list());
        } else {
            mListAdapter.addData(model.getData().getTeacher_list());
        }
        // pageNo now names the next page to request: once page 1 arrives it becomes 2, so the next
        // load-more sends "2".
        pageNo++;

        // Example: with a total of 25 and pages of 10, sizes 10 and 20 keep load-more open; the
        // third page brings 25 and ends loading, and false keeps the end footer visible.
        if (mListAdapter.getData().size() >= model.getData().getTotal()) {
            mListAdapter.loadMoreEnd(false);
        } else {
            mListAdapter.loadMoreComplete();
        }
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Load-more stays off until the page-1 reply turns it back on, so scrolling to the bottom
        // cannot request a later page during the reset.
        mListAdapter.setEnableLoadMore(false);
        mTeacherPresenter.loadTeacherList(id,null, getLevel(),pageNo+"");
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh stays off until the page arrives, so a refresh cannot reset pageNo while a
        // page is being appended.
        mSwipeRefreshLayout.setEnabled(false);
        mTeacherPresenter.loadTeacherList(id,null,getLevel(),pageNo+"");
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_teacher_fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), TeacherDetailActivity.class);
        intent.putExtra("levelStatus", ((TeachersActivity) getActivity()).getLevelStatus());
        // The cast requires adapter items to be TeacherModel.Data.Teacher; the tapped object
        // itself is put into the intent.
        intent.putExtra("teacher", (TeacherModel.Data.Teacher) adapter.getData().get(position));
        startActivity(intent);
    }
}
