/*
 * Checks the Me tab of MainActivity for a signed-in user: the header's nickname and profile link,
 * cache clearing behind a confirmation dialog, and the bought-tracks screen. StandIn is a per-test
 * @Rule here. logIn runs before every test, signing in and granting camera, audio and storage
 * permissions so the main screen asks for none at start. stop destroys the controller that
 * openMeTab created. openMeTab builds the activity, taps the Me tab and idles the main looper
 * before the test reads the tab's views.
 */
package com.velreto.genwolian.cn.activity.home.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.home.view.MainActivity;
import com.velreto.genwolian.cn.activity.match.home.view.MatchListActivityTest;
import com.velreto.genwolian.cn.activity.setting.view.EditInfoActivity;
import com.velreto.genwolian.cn.activity.track.adapter.BuyTrackAdapter;
import com.velreto.genwolian.cn.activity.track.model.TrackModel;
import com.velreto.genwolian.cn.activity.track.view.BuyedTrackActivity;
import com.velreto.genwolian.cn.activity.tracklplay.view.TrackPlayActivity;
import com.velreto.genwolian.cn.common.Constant;
import com.velreto.genwolian.cn.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public final StandIn standIn = new StandIn();
    private ActivityController<MainActivity> controller;

    @Before
    public void logIn() {
        standIn.logIn("13800000001");
        shadowOf(SysApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        // Every test calls openMeTab, which sets controller; a test that didn't would make this
        // line throw on null.
        controller.pause().stop().destroy();
    }

    private MainActivity openMeTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.layout_mime).performClick();
        // Idles the main looper so pending work from the tab click has run before views are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theHeaderShowsAndKeepsTheUsersNameAndOpensTheProfile() throws Exception {
        MainActivity main = openMeTab();
        final TextView nickname = main.findViewById(R.id.nickname);
        // The nickname arrives after the tab opens, so the wait is for any text before it is
        // compared.
        waitFor(() -> nickname.getText().length() > 0);
        assertEquals("林小雨", nickname.getText().toString());
        // The name is also stored under USER_INFO in the preferences, checked by containment
        // rather than equality.
        assertTrue(PreferenceHelper.getPreference(SysApplication.getInstance(), "USER_INFO", "").contains("林小雨"));

        main.findViewById(R.id.bg_image).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), edit.getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheDeletesItsFilesOnlyAfterConfirming() throws Exception {
        // The file sits two levels under cacheDeletePath, so clearing can be shown to remove its
        // subdirectory as well as the file.
        File cached = new File(Constant.cacheDeletePath, "track/song.mp3");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        MainActivity main = openMeTab();

        main.findViewById(R.id.layout_delete_cache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cached.exists());

        main.findViewById(R.id.layout_delete_cache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirming, both the file and its track directory are gone.
        assertFalse(cached.exists());
        assertFalse(cached.getParentFile().exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBoughtTracksRowListsTheTracksTheUserBoughtAndARowOpensThePlayer() throws Exception {
        // Buying tracks for the account before the tab opens gives the bought list its four rows.
        standIn.buyTracks("13800000001");
        MainActivity main = openMeTab();
        main.findViewById(R.id.layout_buyed_track).performClick();
        Intent bought = shadowOf(main).getNextStartedActivity();
        assertEquals(BuyedTrackActivity.class.getName(), bought.getComponent().getClassName());

        ActivityController<BuyedTrackActivity> screen = Robolectric.buildActivity(BuyedTrackActivity.class, bought).setup();
        final RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && ((BuyTrackAdapter) list.getAdapter()).getData().size() == 4);
        assertEquals(4, ((BuyTrackAdapter) list.getAdapter()).getData().size());
        // The row tap helper is shared from MatchListActivityTest.
        MatchListActivityTest.tap(list, 0);
        Intent play = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(TrackPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("卡农", ((TrackModel.Data.Tracks) play.getSerializableExtra("tracks")).getName());
        // A second such screen over the first (a double tap on the row) lists them too.
        screen.pause().stop();
        ActivityController<BuyedTrackActivity> second = Robolectric.buildActivity(BuyedTrackActivity.class, bought).setup();
        final RecyclerView again = second.get().findViewById(R.id.recyclerView);
        waitFor(() -> again.getAdapter() != null && ((BuyTrackAdapter) again.getAdapter()).getData().size() == 4);
        assertEquals(4, ((BuyTrackAdapter) again.getAdapter()).getData().size());
        second.pause().stop().destroy();
        // The first screen is destroyed last, so both live through the second one's load.
        screen.destroy();
    }
}
