/*
 * Runs FindFragment inside a visible MainActivity on a tall 360 by 1400 dp screen and checks what
 * each tap starts. openHome builds the activity, waits for six feed items and the fragment's data,
 * and stores the controller that closeHome destroys after each test. The tests tap rows, buttons
 * and header tiles and read the started intent through Robolectric's shadow via next(). One test
 * points the api.host property at an unreachable address to make a later-page load fail. It
 * restores the StandIn backend's address in a finally block so later requests reach a working
 * server.
 */
package com.velreto.genwolian.cn.activity.home.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.custom.view.NotContentActivity;
import com.velreto.genwolian.cn.activity.custom.view.WebActivity;
import com.velreto.genwolian.cn.activity.home.model.AdplayModel;
import com.velreto.genwolian.cn.activity.home.model.IntentVideoList;
import com.velreto.genwolian.cn.activity.home.model.MediaModel;
import com.velreto.genwolian.cn.activity.home.view.MainActivity;
import com.velreto.genwolian.cn.activity.launch.view.TrendActivity;
import com.velreto.genwolian.cn.activity.login.view.LoginActivity;
import com.velreto.genwolian.cn.activity.match.home.view.MatchListActivity;
import com.velreto.genwolian.cn.activity.track.view.TrackActivity;
import com.velreto.genwolian.cn.activity.video.view.VideoCommentActivity;
import com.velreto.genwolian.cn.activity.video.view.VideoListActivity;
import com.velreto.genwolian.cn.activity.video.view.VideoMediaActivity;
import com.velreto.genwolian.cn.utils.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home feed's clicks (its loading is AppStartTest's): items, comment button, banner, shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FindFragmentTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();
    /**
     * Set by openHome and destroyed in closeHome, so every test must call openHome or closeHome
     * throws on null.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void closeHome() {
        // Destroying the view lets FindFragment.newInstance make a new fragment for the next test.
        controller.pause().stop().destroy();
    }

    private FindFragment openHome() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        FindFragment find = (FindFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // At least 6 lets the wait end even if more items arrive; the assertion below then pins
        // the count to exactly 6.
        waitFor(() -> find.mNewsAdapter.getData().size() >= 6 && find.data != null);
        assertEquals(6, find.mNewsAdapter.getData().size());
        return find;
    }

    private Intent next() {
        // Each call pops the next started intent, so intents are read in the order the taps
        // started them, and null comes back when none is left.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void aNewsItemOpensItsPageAVideoItemItsPlayerTheCommentButtonItsCommentsAndTheBannerItsLink() throws Exception {
        FindFragment find = openHome();
        RecyclerView list = find.mRecyclerView;
        // Newest first: news 23, then video 33 (row 0 is the header).
        tap(list, list.findViewHolderForAdapterPosition(1).itemView);
        Intent news = next();
        assertEquals(WebActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("最新资讯", news.getStringExtra("title"));
        // Only the URL's ending is checked, and the URL is passed as the message so a failure
        // prints it.
        assertTrue(news.getStringExtra("url"), news.getStringExtra("url").endsWith("&news_id=23"));

        // The row view is kept so its comment button can be clicked after the tap without another
        // lookup.
        View videoRow = list.findViewHolderForAdapterPosition(2).itemView;
        tap(list, videoRow);
        Intent video = next();
        assertEquals(VideoMediaActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("33", video.getStringExtra("id"));

        // The click goes to the button itself, not through the row's touch handling, and starts
        // the comments screen for the same video.
        videoRow.findViewById(R.id.video_comment_btn).performClick();
        Intent comments = next();
        assertEquals(VideoCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("33", comments.getStringExtra("videoId"));
        assertEquals(1, comments.getIntExtra("type", 0));

        // The banner's pager makes its pages at its next layout pass, as the next frame would.
        layOut(list);
        // The banner's first child is its ViewPager, and the pager's first child is the first page
        // view.
        ViewPager pages = (ViewPager) find.mAdplayBanner.getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent banner = next();
        assertEquals(WebActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("少儿器乐大赛", banner.getStringExtra("title"));
        assertTrue(banner.getStringExtra("url"), banner.getStringExtra("url").endsWith("/v2/app/news/info?news_id=21"));

        // Then the server has no carousel: its placeholders open nothing.
        shadowOf(controller.get()).clearNextStartedActivities();
        // Hands an empty carousel_list straight to the fragment's result handler instead of asking
        // the server, then lays out again so the pager rebuilds its pages.
        find.onLoadAdplayResult((AdplayModel) JsonUtil.jsonToBean("{\"status\":\"1\",\"data\":{\"carousel_list\":[]}}", AdplayModel.class));
        layOut(list);
        ((ViewPager) find.mAdplayBanner.getChildAt(0)).getChildAt(0).performClick();
        // null from next() shows the placeholder's click started no activity.
        assertNull(next());
    }

    @Test
    public void aFailedLaterPageIsOfferedAgainAndRetryLoadsPageOneAfresh() throws Exception {
        FindFragment find = openHome();
        // Points requests at an address where nothing answers, so the next load fails.
        System.setProperty("api.host", "http://127.0.0.1:1");
        try {
            // The footer's request at the list's end (the feed here has one page), failing.
            find.onLoadMoreRequested();
            // The retry view turns VISIBLE once the load has failed.
            waitFor(() -> find.mRetry.getVisibility() == View.VISIBLE);
        } finally {
            // Restored in finally so later requests, the retry below included, reach the StandIn
            // backend again.
            System.setProperty("api.host", standIn.backend().getAddress());
        }
        RecyclerView list = find.mRecyclerView;
        // The footer is the adapter's last item; scrolling to it and laying out gives it a view
        // holder.
        int footer = find.mNewsAdapter.getItemCount() - 1;
        list.scrollToPosition(footer);
        layOut(list);
        assertEquals("加载失败，请点我重试", ((TextView) list.findViewHolderForAdapterPosition(footer).itemView).getText().toString());

        // The list reference is kept so the wait can tell that the adapter got a new data list or
        // that the old one changed size.
        List<MediaModel.Data.MediaList> before = find.mNewsAdapter.getData();
        find.mRetry.performClick();
        waitFor(() -> find.mNewsAdapter.getData() != before || before.size() != 6);
        // Retry reloads page one, so the feed is back at its six items rather than growing.
        assertEquals(6, find.mNewsAdapter.getData().size());
    }

    @Test
    public void theShortcutsSendALoggedOutUserToLogInAndResumeWhereTheyLed() throws Exception {
        FindFragment find = openHome();
        // The banner's root view reaches the whole view tree, where the shortcut tiles are found
        // by id.
        View header = find.mAdplayBanner.getRootView();
        header.findViewById(R.id.layout_qqxy).performClick();
        // Logged out, a tile starts TrendActivity with a className extra: "eventBus:" plus an
        // event class name, or "activity:" plus an activity class name, naming what to do after
        // login.
        Intent login = next();
        assertEquals(TrendActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("eventBus:" + IntentVideoList.class.getName(), login.getStringExtra("className"));
        // What the login posts once it succeeds.
        EventBus.getDefault().post(new IntentVideoList());
        // The posted event is handled by the home screen, which then starts the video list.
        assertEquals(VideoListActivity.class.getName(), next().getComponent().getClassName());

        header.findViewById(R.id.layout_kjfz).performClick();
        assertEquals("activity:" + MatchListActivity.class.getName(), next().getStringExtra("className"));
        // Logging in from the 伴奏曲谱 tile's gate opens the track list.
        header.findViewById(R.id.layout_banzou).performClick();
        Intent gate = next();
        assertEquals(TrendActivity.class.getName(), gate.getComponent().getClassName());
        // The login screen is built with the gate's className, so a successful login acts on it;
        // here it starts TrackActivity and finishes.
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("className", gate.getStringExtra("className"))).setup().get();
        ((EditText) loginScreen.findViewById(R.id.edit_phone_number)).setText("13800000001");
        ((EditText) loginScreen.findViewById(R.id.edit_password)).setText("123456");
        loginScreen.findViewById(R.id.btn_login).performClick();
        // The login request is asynchronous, so the wait is on the screen finishing before the
        // activity it started is read.
        waitFor(loginScreen::isFinishing);
        assertEquals(TrackActivity.class.getName(), shadowOf(loginScreen).getNextStartedActivity().getComponent().getClassName());

        // The brochure tile opens NotContentActivity directly with its title, with no gate.
        header.findViewById(R.id.layout_zsjz).performClick();
        Intent brochure = next();
        assertEquals(NotContentActivity.class.getName(), brochure.getComponent().getClassName());
        assertEquals("招生简章", brochure.getStringExtra("title"));

        // Once signed in through StandIn, each gated tile starts its target directly with no login
        // screen between.
        standIn.logIn("13800000001");
        header.findViewById(R.id.layout_qqxy).performClick();
        assertEquals(VideoListActivity.class.getName(), next().getComponent().getClassName());
        header.findViewById(R.id.layout_kjfz).performClick();
        assertEquals(MatchListActivity.class.getName(), next().getComponent().getClassName());
        header.findViewById(R.id.layout_banzou).performClick();
        assertEquals(TrackActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * A finger's tap (down, then up at the same place) in the middle of a row of the list.
     */
    private static void tap(RecyclerView list, View row) {
        // A row's left and top are relative to the list that contains it, which is also the frame
        // the list's touch events use, so the touch lands on the row's centre.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same spot, well under the long-press
        // timeout, so the list sees a click.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
