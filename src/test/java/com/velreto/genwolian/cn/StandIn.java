package com.velreto.genwolian.cn;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velreto.genwolian.cn.common.Constant;
import com.velreto.genwolian.cn.utils.PreferenceHelper;

import backend.BackendServer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.rules.ExternalResource;

import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for a test class (@ClassRule) or for each test (@Rule): started on a free
 * port with api.host pointing the app at it, stopped and api.host cleared after. With the waits
 * the tests share.
 */
public class StandIn extends ExternalResource {

    private BackendServer backend;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system pick a free port.
        backend = BackendServer.start(0);
        System.setProperty("api.host", backend.getAddress());
    }

    @Override
    protected void after() {
        // Cleared before the stop, so no later test uses a dead address. QiniuUploadUtil rebuilds
        // its manager when the value changes.
        System.clearProperty("api.host");
        backend.stop();
    }

    public BackendServer backend() {
        return backend;
    }

    /**
     * Logs the user in: a session at the stand-in, its token in the app's LOGIN_TOKEN preference.
     */
    public String logIn(String mobile) {
        String token = backend.store().tokenFor(mobile);
        PreferenceHelper.setPreference(SysApplication.getInstance(), Constant.Preference.TOKEN, token);
        return token;
    }

    /**
     * Logs the user in and buys the track library: the stand-in's WeChat order, marked paid by the test.
     */
    public void buyTracks(String mobile) throws Exception {
        // Opening the stream sends the GET that makes the order; the answer is closed unread.
        new URL(backend.getAddress() + "/v2/app/wc/fkAll?token=" + logIn(mobile)).openStream().close();
        // Must follow the request above: the last order is the one it just made.
        backend.store().markOrderPaid(backend.store().lastOrderId());
    }

    /**
     * Lets the answers come and the main looper run (10 ms a step) until done, at most 10 s.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        waitFor(10000, 0, done);
    }

    /**
     * The same for at most the given time, the main clock moving on by tickMillis a step (0: it stands).
     */
    public static void waitFor(long millis, long tickMillis, Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        // done is checked before each step, so a condition already met returns at once. Reaching
        // the deadline ends the loop quietly, and callers assert afterwards.
        while (!done.call() && System.currentTimeMillis() < deadline) {
            // A real sleep lets the background threads bringing the answers move on.
            Thread.sleep(10);
            if (tickMillis > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tickMillis));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /**
     * Opens and closes a screen with the answers held back from the main thread, then lets them
     * come for 3 s, after the screen is gone.
     */
    public static void answersAfterClose(Runnable openAndClose) throws Exception {
        TestScheduler main = new TestScheduler();
        // All work on AndroidSchedulers.mainThread() goes to this scheduler and waits until
        // triggerActions.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> main);
        try {
            openAndClose.run();
            waitFor(3000, 0, () -> {
                main.triggerActions();
                // Always false, so the loop runs the full 3 s.
                return false;
            });
        } finally {
            // Reset in finally, so later tests get the real main scheduler even after a failure.
            RxAndroidPlugins.reset();
        }
    }

    /**
     * Gives the list a 1080x1920 size, so that it makes its rows.
     */
    public static void layOut(RecyclerView recyclerView) {
        // EXACTLY specs fix the size no matter what the list asks for.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
    }
}
