package com.velreto.genwolian.cn.activity.news.view;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.custom.view.WebActivity;
import com.velreto.genwolian.cn.activity.home.model.NewsModel;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("api.host", backend.getAddress());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsTheNewsAndATapShowsItsPage() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView recyclerView = news.findViewById(R.id.recyclerView);
        BaseQuickAdapter<NewsModel.Data.News_list, ?> adapter = (BaseQuickAdapter<NewsModel.Data.News_list, ?>) recyclerView.getAdapter();
        long deadline = System.currentTimeMillis() + 10000;
        while (adapter.getData().size() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, adapter.getData().size());
        assertEquals("钢琴考级须知", adapter.getData().get(0).getTitle());

        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        // The page is asked of the backend the app is pointed at.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals("新闻资讯", ((TextView) page.findViewById(R.id.title)).getText().toString());
        WebView webView = page.findViewById(R.id.web_view);
        assertEquals(backend.getAddress() + "/v2/app/news/info?token=&news_id=23", shadowOf(webView).getLastLoadedUrl());
    }
}
