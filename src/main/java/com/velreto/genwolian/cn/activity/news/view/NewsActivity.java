/*
 * Shows a paged, pull-to-refresh news list and opens a tapped item in WebActivity. initView wires
 * the swipe layout, the RecyclerView and a BaseQuickAdapter, then starts the first load. onRefresh
 * resets pageNo to 1 and onLoadMoreRequested asks for the next page; both go through loadNewsList,
 * whose answer reaches onNewsListForResult on the main thread. Refresh and load-more lock each
 * other out: a refresh disables load-more, a load-more disables the swipe gesture, and each answer
 * or error re-enables both.
 */
package com.velreto.genwolian.cn.activity.news.view;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.custom.view.WebActivity;
import com.velreto.genwolian.cn.activity.home.model.MainService;
import com.velreto.genwolian.cn.activity.home.model.NewsModel;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Paged list of the news of every category; tapping one opens its page in WebActivity.
 */
public class NewsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in initView with no data; each loaded page goes into it, and onItemClick reads its
     * data list by position.
     */
    private NewsListAdapter mListAdapter;
    /**
     * Next page to request, 1-based; it goes up by one after each page that arrives.
     */
    private int pageNo = 1;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
    }

    @Override
    public void initView() {
        super.initView();
        setSupportActionBar(mToolbar);
        setTitle("");
        // Moves the toolbar content below the status bar, using the inherited statusBarHeight.
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(79, 173, 33));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mListAdapter = new NewsListAdapter(this, null);
        mListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mListAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mListAdapter);
        // The first page is requested by hand, and the spinner is turned on here because
        // setRefreshing from code does not call onRefresh.
        onRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Asks for page pageNo, 10 news of any category.
     */
    void loadNewsList() {
        // Runs the request on the IO scheduler and delivers it on the main thread, because
        // onSuccess and onError both update views.
        RetrofitUtils.createRetrofit("https://api.example/v2/").create(MainService.class)
                .loadNewsList(AppUtils.getToken(), null, "" + pageNo, "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NewsModel>(SysApplication.getInstance()) {
                    // Left empty: progress shows through the swipe spinner and the adapter's
                    // load-more footer.
                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void onSuccess(NewsModel model) {
                        onNewsListForResult(model);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Undoes both lock-outs so either gesture can retry.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mListAdapter.setEnableLoadMore(true);
                        // pageNo stays, so a retry asks for the same page.
                        mListAdapter.loadMoreFail();
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                });
    }

    /**
     * Example with total 25 and 10 per page: after pages 1 and 2 the list holds 20 and pageNo is
     * 3, and 20 < 25 keeps load-more on; page 3 brings it to 25, which reaches total, so
     * loadMoreEnd stops further requests.
     */
    void onNewsListForResult(NewsModel model) {
        mSwipeRefreshLayout.setRefreshing(false);
        mListAdapter.setEnableLoadMore(true);
        // Page 1 replaces the list, later pages append to it.
        if (pageNo == 1) {
            mListAdapter.setNewData(model.getData().getNews_list());
        } else {
            mListAdapter.addData(model.getData().getNews_list());
        }
        pageNo++;
        // Compares the rows held, not the pages fetched, with the server's total;
        // loadMoreEnd(false) keeps the end-of-list footer visible.
        if (mListAdapter.getData().size() >= model.getData().getTotal()) {
            mListAdapter.loadMoreEnd(false);
        } else {
            mListAdapter.loadMoreComplete();
        }
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so the answer replaces the list; load-more is off meanwhile, so a scroll
        // cannot request page 2 while page 1 is in flight.
        pageNo = 1;
        mListAdapter.setEnableLoadMore(false);
        loadNewsList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Swiping is disabled during a load-more, since a refresh would reset pageNo under the
        // running request.
        mSwipeRefreshLayout.setEnabled(false);
        loadNewsList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The same news page and extras as a news item of the home feed.
        String newsId = mListAdapter.getData().get(position).getId();
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "新闻资讯");
        intent.putExtra("url", "https://api.example/v2/app/news/info?token=" + AppUtils.getToken() + "&news_id=" + newsId);
        intent.putExtra("id", newsId);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private class NewsListAdapter extends BaseQuickAdapter<NewsModel.Data.News_list, BaseViewHolder> {

        public NewsListAdapter(Context context, List<NewsModel.Data.News_list> data) {
            super(R.layout.layout_news_list_item, data);
            // mContext is the adapter's inherited context field; convert needs it for Glide.
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsModel.Data.News_list item) {
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.introduce, item.getIntroduce());
            helper.setText(R.id.date, item.getCreate_date());
            // The same loading drawable serves as placeholder and error image, so a missing cover
            // still shows a picture.
            Glide.with(mContext).load(item.getCover())
                    .error(R.drawable.ic_picture_loading_l)
                    .placeholder(R.drawable.ic_picture_loading_l)
                    .into((ImageView) helper.getView(R.id.cover));
        }
    }
}
