/*
 * Builds a discovery screen: a two-column grid of media items under a header that holds an ad
 * banner, shortcut tiles and a retry label. On activity creation it builds the grid and header,
 * then creates the presenter, which asks for the banner and for page 1 of 12 media items. Results
 * come back through onLoadAdplayResult, onLoadMediaInfo and onErrorMediaInfo. pageNo is the shared
 * paging cursor: each successful page advances it, reaching the list end requests the page it
 * names, and retry resets it to 1. EventBus registration made in onActivityCreated is undone in
 * onDestroy.
 */
package com.velreto.genwolian.cn.activity.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.GlideImageLoader;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.custom.view.NotContentActivity;
import com.velreto.genwolian.cn.activity.custom.view.WebActivity;
import com.velreto.genwolian.cn.activity.home.adapter.NewsAdapter;
import com.velreto.genwolian.cn.activity.home.adapter.SpacesItemDecoration;
import com.velreto.genwolian.cn.activity.home.model.AdplayModel;
import com.velreto.genwolian.cn.activity.home.model.IntentVideoList;
import com.velreto.genwolian.cn.activity.home.model.MediaModel;
import com.velreto.genwolian.cn.activity.home.model.SwichEex;
import com.velreto.genwolian.cn.activity.home.presenter.FindPresenterCompl;
import com.velreto.genwolian.cn.activity.home.presenter.IFindPresenter;
import com.velreto.genwolian.cn.activity.launch.view.TrendActivity;
import com.velreto.genwolian.cn.activity.match.home.view.MatchListActivity;
import com.velreto.genwolian.cn.activity.news.view.NewsActivity;
import com.velreto.genwolian.cn.activity.track.view.TrackActivity;
import com.velreto.genwolian.cn.activity.video.view.VideoCommentActivity;
import com.velreto.genwolian.cn.activity.video.view.VideoListActivity;
import com.velreto.genwolian.cn.activity.video.view.VideoMediaActivity;
import com.velreto.genwolian.cn.base.BaseFragment;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.DeviceUtils;
import com.velreto.genwolian.cn.utils.JsonUtil;
import com.velreto.genwolian.cn.utils.LoginIntercept;
import com.velreto.genwolian.cn.utils.PreferenceHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the click handler for every header tile, the banner and load-more
 * listener, and the handler for child-view clicks inside grid items.
 */
public class FindFragment extends BaseFragment implements IFindView, View.OnClickListener, OnBannerListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener{
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created with no data; it also carries the header built by getHeaderView.
     */
    NewsAdapter mNewsAdapter;
    private IFindPresenter mIFindPresenter;
    /**
     * Next page number to request; starts at 1 and is advanced after every page that arrives.
     */
    private int pageNo=1;
    /**
     * Assigned in getHeaderView and null until then, which is why onLoadAdplayResult checks it.
     */
    Banner mAdplayBanner;
    /**
     * Carousel entries now on the banner, indexed like banner positions; null while placeholder
     * images are shown.
     */
    ArrayList<AdplayModel.Data.Carousel_list> data=null;
    GridLayoutManager manager;

    private String newsId=null;
    /**
     * Shared instance returned by newInstance; onDestroyView clears it so the next call builds a
     * new fragment.
     */
    private static FindFragment newFragment;
    /**
     * Whether the extra tiles are expanded; only the layout_ts click flips it.
     */
    private boolean isShow=false;
    View mLayoutLines,mLayoutMore,mMoreLine,mMoreLine2;
    TextView mRetry;

    /**
     * Returns the same fragment on every call until onDestroyView resets the cached instance.
     */
    public static FindFragment newInstance() {
            if (newFragment==null){
                newFragment=new FindFragment();
            }
            return newFragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_find,null,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The grid and header are built before initView creates the presenter, so the banner and
        // the retry label used by the callbacks already exist.
        initRecycleView();
        initView();
        EventBus.getDefault().register(this);
    }

    /*初始化RecycleView*/
    private void initRecycleView() {
        manager=new GridLayoutManager(getActivity(),2);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        SpacesItemDecoration decoration=new SpacesItemDecoration(8);
        mRecyclerView.addItemDecoration(decoration);
        mNewsAdapter=new NewsAdapter(getActivity(),null);

        // Every third position spans both columns: i = 0 and 1 give 1, i = 2 gives (2+1)%3 == 0,
        // so 2; the pattern is two half-width cells, then one full-width cell.
        mNewsAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return (i + 1) % 3 == 0 ? 2 : 1;
            }
        });
        mRecyclerView.setAdapter(mNewsAdapter);
        // Built with a null model, so the banner starts from the cached JSON or from placeholders.
        mNewsAdapter.addHeaderView(getHeaderView(null));
        mNewsAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Keeps load-more from firing while the loaded items do not fill the screen.
        mNewsAdapter.disableLoadMoreIfNotFullPage();
        mNewsAdapter.setOnItemChildClickListener(this);
        // Position i indexes the adapter data directly. Type "1" opens a web page built from the
        // token and the item id; any other type opens the video player with the id.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MediaModel.Data.MediaList item=mNewsAdapter.getData().get(i);
                if (item.getType().equals("1")){
                    String url = "https://api.example/v2/app/news/info?token=" + AppUtils.getToken() + "&news_id=" + item.getInstanceId();
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title","最新资讯");
                    intent.putExtra("url", url);
                    intent.putExtra("id", item.getInstanceId());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), VideoMediaActivity.class);
                    intent.putExtra("id", item.getInstanceId());
                    startActivity(intent);
                }
            }
        });
    }

    /*初始化View*/
    void initView() {
        mIFindPresenter=new FindPresenterCompl(this,getActivity());
        mIFindPresenter.loadAdplay(AppUtils.getToken());
        // pageNo is still 1 here, so this first page replaces the list when it arrives.
        mIFindPresenter.loadMediaList("1","12");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        newFragment=null;
    }

    @Override
    public void onLoadAdplayResult(AdplayModel model) {
        if (mAdplayBanner!=null){
            loadBannerView(mAdplayBanner,model);
        }
    }

    @Override
    public void onLoadMediaInfo(MediaModel model) {
        // Load-more is turned back on for each page that arrives, since loadMoreEnd may have
        // stopped it.
        mNewsAdapter.setEnableLoadMore(true);
        // Page 1 replaces the list and later pages are appended. With 30 total items: page 1 gives
        // 12 (12 < 30, more allowed), page 2 gives 24, and page 3 gives 30, so 30 >= 30 ends
        // paging.
        if (pageNo==1){
            mNewsAdapter.setNewData(model.getData().getMedia_list());
        }else {
            mNewsAdapter.addData(model.getData().getMedia_list());
        }
        pageNo++;
        if (mNewsAdapter.getData().size()>=model.getData().getTotal()){
            mNewsAdapter.loadMoreEnd(false);
        }else {
            mNewsAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onErrorMediaInfo() {
        // The adapter is told too, so its footer stops loading and offers the page again.
        mNewsAdapter.loadMoreFail();
        mRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Every click first collapses the extra tiles; the layout_ts case then sets them from its
        // own flag.
        setViewVisibility(false);
        switch (v.getId()){
            case R.id.layout_banzou:
                // A user who is not logged in goes to TrendActivity with a className extra,
                // prefixed "activity:" or "eventBus:", naming the destination. A logged-in user
                // goes straight to the destination.
                if (!LoginIntercept.getInstance(getActivity()).isLogin()){
                    Intent intent=new Intent(getActivity(), TrendActivity.class);
                    intent.putExtra("className","activity:com.velreto.genwolian.cn.activity.track.view.TrackActivity");
                    startActivity(intent);
                    return;
                }
                Intent intent=new Intent(getActivity(),TrackActivity.class);
                // TrackActivity also gets a className extra, here with the "eventBus:" prefix.
                intent.putExtra("className","eventBus:com.velreto.genwolian.cn.activity.home.model.SwichEex");
                startActivity(intent);
                break;
            case R.id.layout_qqxy:
                if (!LoginIntercept.getInstance(getActivity()).isLogin()){
                    Intent intent1=new Intent(getActivity(), TrendActivity.class);
                    intent1.putExtra("className","eventBus:com.velreto.genwolian.cn.activity.home.model.IntentVideoList");
                    startActivity(intent1);
                    return;
                }
                startActivity(new Intent(getActivity(), VideoListActivity.class));
                break;
            case R.id.layout_kjfz:
                if (!LoginIntercept.getInstance(getActivity()).isLogin()){
                    Intent intent1=new Intent(getActivity(), TrendActivity.class);
                    intent1.putExtra("className","activity:com.velreto.genwolian.cn.activity.match.home.view.MatchListActivity");
                    startActivity(intent1);
                    return;
                }
                startActivity(new Intent(getActivity(), MatchListActivity.class));
                break;
            // These two tiles open the same placeholder screen and differ only in the title extra.
            case R.id.layout_zsjz:
                Intent intent3=new Intent(getActivity(),NotContentActivity.class);
                intent3.putExtra("title","招生简章");
                startActivity(intent3); 
                break;
            case R.id.layout_jpkc:
                Intent intent4=new Intent(getActivity(),NotContentActivity.class);
                intent4.putExtra("title","精品课程");
                startActivity(intent4);
                break;
            case R.id.layout_xwzx:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
            case R.id.retry:
                mRetry.setVisibility(View.GONE);
                // Page 1 again, so its answer replaces the list.
                pageNo=1;
                mIFindPresenter.loadMediaList("1","12");
                break;
            case R.id.news_relayout:
                String url="https://api.example/v2/app/news/info?token="+AppUtils.getToken()+"&news_id="+newsId;
                Intent intent2=new Intent(getActivity(), WebActivity.class);
                intent2.putExtra("url",url);
                intent2.putExtra("title","新闻资讯");
                intent2.putExtra("id", newsId);
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
            case R.id.yet_track:
                // Posts a SwichEex event with value 1 to EventBus subscribers; nothing else
                // happens here.
                EventBus.getDefault().post(new SwichEex(1));
                break;
            case R.id.layout_ts:
                // Shows the opposite of isShow, then stores it. From the collapsed state, isShow
                // false expands the tiles and becomes true; the next tap collapses them.
                setViewVisibility(!isShow);
                isShow=!isShow;
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Only real carousel entries with a non-empty redirect URL open a page, so taps on
        // placeholders do nothing.
        if (data!=null&&data.size()!=0){
            if (!StringUtils.isNullOrEmpty(data.get(position).getRedirect_url())) {
                Intent intent2 = new Intent(getActivity(), WebActivity.class);
                intent2.putExtra("title", data.get(position).getTitle());
                intent2.putExtra("url", data.get(position).getRedirect_url());
                intent2.putExtra("id", data.get(position).getId());
                intent2.putExtra("type", 1);
                startActivity(intent2);
            }
        }
    }

    /**
     * Delivered on the main thread whenever an IntentVideoList event is posted while the fragment
     * is registered; it opens the video list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void intentVideo(IntentVideoList list){
        startActivity(new Intent(getActivity(), VideoListActivity.class));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The extra tiles are always collapsed when the screen comes back.
        setViewVisibility(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page pageNo names, which onLoadMediaInfo has already moved one past the
        // last loaded page.
        mIFindPresenter.loadMediaList(pageNo+"","12");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * true shows the extra tiles and both dividers and hides layout_lines; false does the reverse.
     */
    private void setViewVisibility(boolean dirUp){
        if (dirUp) {
            mMoreLine.setVisibility(View.VISIBLE);
            mMoreLine2.setVisibility(View.VISIBLE);
            mLayoutMore.setVisibility(View.VISIBLE);
            mLayoutLines.setVisibility(View.GONE);
        }else{
            mMoreLine.setVisibility(View.GONE);
            mMoreLine2.setVisibility(View.GONE);
            mLayoutMore.setVisibility(View.GONE);
            mLayoutLines.setVisibility(View.VISIBLE);
        }
    }

    /*获取HeaderView*/
    public View getHeaderView(AdplayModel data){
        // Inflated against the RecyclerView's parent without attaching, so its layout params
        // resolve before it becomes the adapter header.
        final View view= getActivity().getLayoutInflater().inflate(R.layout.layout_find_head_view,
                (ViewGroup) mRecyclerView.getParent(),false);
        mAdplayBanner=view.findViewById(R.id.adplay_banner);
        View layout_banzou=view.findViewById(R.id.layout_banzou);
        View layout_kjfz=view.findViewById(R.id.layout_kjfz);
        View layout_qqxy= view.findViewById(R.id.layout_qqxy);
        View layout_ts=view.findViewById(R.id.layout_ts);
        View layout_xwzx=view.findViewById(R.id.layout_xwzx);//新闻资讯
        View layout_zsjz=view.findViewById(R.id.layout_zsjz);//招生简章
        View layout_jpkc=view.findViewById(R.id.layout_jpkc);//精品课程
        mRetry=view.findViewById(R.id.retry);
        mLayoutMore=view.findViewById(R.id.layout_more);
        mLayoutLines=view.findViewById(R.id.layout_lines);
        mMoreLine=view.findViewById(R.id.more_line);
        mMoreLine2=view.findViewById(R.id.more_line2);

        ViewGroup.LayoutParams params=mAdplayBanner.getLayoutParams();
        int screen_width= DeviceUtils.getScreenWidth(getActivity());
        // The banner height is 9/16 of the screen width, dividing first: for a width of 1080,
        // 1080/16 = 67, and 67*9 = 603.
        params.height=screen_width/16*9;
        mAdplayBanner.setLayoutParams(params);

        // The model given here is null in the shown call, so this falls back to loadAdPlayView.
        loadBannerView(mAdplayBanner,data);

        layout_banzou.setOnClickListener(this);
        layout_kjfz.setOnClickListener(this);
        layout_qqxy.setOnClickListener(this);
        layout_ts.setOnClickListener(this);
        layout_xwzx.setOnClickListener(this);
        layout_zsjz.setOnClickListener(this);
        layout_jpkc.setOnClickListener(this);
        mRetry.setOnClickListener(this);
        return view;
    }

    /**
     * Handles three cases. A null model falls back to the cache or placeholders. An empty carousel
     * is the case commented below. Otherwise the images are built from the carousel and the banner
     * is started.
     */
    private void loadBannerView(Banner mBanner,AdplayModel data){
        if (data==null){
            loadAdPlayView(mBanner);
        }else if (data.getData().getCarousel_list()==null||data.getData().getCarousel_list().size()==0){
            // An empty carousel clears the cache and the kept list, so loadAdPlayView then shows
            // the placeholder images and a tap on one opens nothing.
            PreferenceHelper.setPreference(SysApplication.getInstance(),"AdplayModel","");
            this.data=null;
            loadAdPlayView(mBanner);
        }else {
            // Kept so OnBannerClick can map a banner position back to its entry.
            this.data= (ArrayList) data.getData().getCarousel_list();
            List<String> images=new ArrayList<>();
            List<String> titles=new ArrayList<>();
            int screen_width= DeviceUtils.getScreenWidth(getActivity());
            //设置图片集合
            for (int i=0;i<this.data.size();i++){
                // Each image URL gets a query that sizes it to the screen: for a width of 1080 it
                // ends with 1080x/crop/1080x603, matching the banner height set in getHeaderView.
                images.add(this.data.get(i).getUrl()+"?imageMogr2/thumbnail/"+
                        screen_width+ "x/crop/"+screen_width+"x"+screen_width/16*9);
                titles.add(this.data.get(i).getTitle());
            }
            //设置轮播样式
            //设置轮播图片间隔时间
            //设置图片加载器
            //设置轮播图片
            mBanner.setImages(images)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerStyle(5)
                    .setIndicatorGravity(7)
                    .setOnBannerListener(this)
                    .setBannerTitles(titles)
                    .setDelayTime(5000)
                    .start();
        }
    }

    /*加载默认ADPLAY*/
    private void loadAdPlayView(Banner mBanner){
        // Reads the JSON stored under "AdplayModel". If it is non-empty, the parsed model goes
        // through onLoadAdplayResult and back into loadBannerView. A cached model with an empty
        // carousel clears the cache there, so the next pass reaches the placeholders instead of
        // looping.
        String AdPlayInfo= PreferenceHelper.getPreference(SysApplication.getInstance(),"AdplayModel","");
        if (!StringUtils.isNullOrEmpty(AdPlayInfo)){
            onLoadAdplayResult(JsonUtil.jsonToBean(AdPlayInfo,AdplayModel.class));
        }else {
            // Three copies of the loading drawable, so the banner still has slides with no data.
            List<Integer> mIntegers = new ArrayList<>();
            mIntegers.add(R.drawable.bg_banner_loadding);
            mIntegers.add(R.drawable.bg_banner_loadding);
            mIntegers.add(R.drawable.bg_banner_loadding);
            mBanner.setImages(mIntegers)
                    //设置图片加载器
                    .setImageLoader(new GlideImageLoader())
                    .setIndicatorGravity(7)
                    //设置轮播图片
                    .start();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Only the comment button is handled; it opens the comment screen for that item's id, with
        // type 1.
        MediaModel.Data.MediaList item=(MediaModel.Data.MediaList)baseQuickAdapter.getData().get(i);
        switch (view.getId()){
            case R.id.video_comment_btn:
                Intent intent = new Intent(getActivity(), VideoCommentActivity.class);
                intent.putExtra("videoId", item.getInstanceId());
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }
}
