package com.velreto.genwolian.cn.activity.news.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.custom.view.WebActivity;
import com.velreto.genwolian.cn.activity.home.model.NewsModel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Test
    @SuppressWarnings("unchecked")
    public void listsTheNewsAndATapShowsItsPage() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView recyclerView = news.findViewById(R.id.recyclerView);
        BaseQuickAdapter<NewsModel.Data.News_list, ?> adapter = (BaseQuickAdapter<NewsModel.Data.News_list, ?>) recyclerView.getAdapter();
        // Waits for at least 3, then asserts exactly 3, so an extra item fails instead of stalling
        // the wait.
        waitFor(() -> adapter.getData().size() >= 3);
        assertEquals(3, adapter.getData().size());
        assertEquals("钢琴考级须知", adapter.getData().get(0).getTitle());

        // View holders exist only after layout.
        layOut(recyclerView);
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        // The page is asked of the backend the app is pointed at.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals("新闻资讯", ((TextView) page.findViewById(R.id.title)).getText().toString());
        WebView webView = page.findViewById(R.id.web_view);
        // No test here logs in, so the token parameter is sent empty.
        assertEquals(standIn.backend().getAddress() + "/v2/app/news/info?token=&news_id=23", shadowOf(webView).getLastLoadedUrl());
    }
}
