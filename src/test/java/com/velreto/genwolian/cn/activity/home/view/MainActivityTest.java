/*
 * Tests MainActivity's tab switching, login gating, recreation, update prompt and permission
 * handling. start builds the activity and keeps its controller for stop, and startWithPermissions
 * grants camera, audio and storage first. tap clicks a tab and idles the main looper so the work
 * the click queued has run. Tabs are looked up by the FragmentManager tags ExerciseFragment,
 * MimeFragmentTag and FindFragmentTag to check which one is shown and which are hidden.
 */
package com.velreto.genwolian.cn.activity.home.view;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.home.fragment.FindFragment;
import com.velreto.genwolian.cn.activity.home.model.SwichEex;
import com.velreto.genwolian.cn.activity.home.model.SwichMine;
import com.velreto.genwolian.cn.activity.launch.view.TrendActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();
    private ActivityController<MainActivity> controller;

    @After
    public void stop() {
        // The null check keeps this from throwing when a test fails before start sets controller.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * With the permissions given, the screen asks for none at start.
     */
    private MainActivity startWithPermissions() {
        shadowOf(SysApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void tap(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedOutTheExerciseAndMeTabsOpenTheLoginGateNamingTheirEvent() {
        MainActivity main = startWithPermissions();
        tap(main, R.id.layout_exercise);
        // Logged out, the exercise tab starts TrendActivity with className "eventBus:" plus
        // SwichEex's name, the event to post once login succeeds; the Me tab does the same with
        // SwichMine.
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(TrendActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals("eventBus:" + SwichEex.class.getName(), gate.getStringExtra("className"));
        tap(main, R.id.layout_mime);
        assertEquals("eventBus:" + SwichMine.class.getName(), shadowOf(main).getNextStartedActivity().getStringExtra("className"));
        // Neither tab's fragment is added while logged out, so both lookups are null.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ExerciseFragment"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("MimeFragmentTag"));
    }

    @Test
    public void loggedInTheTabsSwitchBetweenExerciseAndMe() {
        standIn.logIn("13800000001");
        MainActivity main = startWithPermissions();
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(main, R.id.layout_exercise);
        // Signed in, no gate is started, and the exercise fragment is added and shown.
        assertNull(shadowOf(main).getNextStartedActivity());
        Fragment exercise = fragments.findFragmentByTag("ExerciseFragment");
        assertTrue(exercise.isVisible());
        tap(main, R.id.layout_mime);
        Fragment mine = fragments.findFragmentByTag("MimeFragmentTag");
        assertTrue(mine.isVisible());
        // Switching shows the new tab's fragment and hides the previous one instead of removing
        // it, so both stay findable by tag.
        assertTrue(exercise.isHidden());
        tap(main, R.id.layout_exercise);
        assertTrue(exercise.isVisible());
        assertTrue(mine.isHidden());
    }

    @Test
    public void aRecreatedScreenGetsBackTheTabsItHadOpenedOnTheTabItShowed() {
        standIn.logIn("13800000001");
        MainActivity main = startWithPermissions();
        tap(main, R.id.layout_exercise);
        tap(main, R.id.layout_mime);
        // recreate runs the configuration-change cycle, and the fragments come back from saved
        // state with their hidden and shown states.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag("ExerciseFragment").isHidden());
        assertTrue(fragments.findFragmentByTag("FindFragmentTag").isHidden());
        assertTrue(fragments.findFragmentByTag("MimeFragmentTag").isVisible());
        // Exactly one FindFragment after recreation: the restored one is used, with no second one
        // added beside it.
        assertEquals(1, fragments.getFragments().stream().filter(f -> f instanceof FindFragment).count());
    }

    @Test
    public void aNewerVersionOnTheServerOffersItsDownload() throws Exception {
        Application app = SysApplication.getInstance();
        // With the installed versionCode at 0, the version the server reports counts as newer, so
        // the update dialog appears.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        MainActivity main = startWithPermissions();
        // The version check answers asynchronously; the wait is on the latest dialog being a
        // support AlertDialog, not the platform one the permission test reads.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("检测到新的版本,是否需要前往下载", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming starts an ACTION_VIEW intent for the server's download address and dismisses
        // the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://api.sample.example/v2/app/version/download?token=&client_type=1", browser.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDeniedPermissionLeavesOnlyTheWayToTheAppSettings() {
        // Built without granting, so the screen requests permissions at start, CAMERA first.
        MainActivity main = start();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Pops any intent the start launched so the read below gets the one the dialog starts.
        shadowOf(main).getNextStartedActivity();
        // One denied entry among three results is enough to bring up the dialog.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Not cancelable, so pressing back doesn't dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens this app's details page in the system settings, named by a
        // package: URI, and finishes the main screen.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        assertTrue(main.isFinishing());
    }
}
