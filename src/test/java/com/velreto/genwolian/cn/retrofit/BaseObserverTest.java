/*
 * Checks RetrofitUtils and BaseObserver against a local JDK HttpServer. startServer serves three
 * fixed answers under /v2/ on a free port and points the api.host property at it, so the base URLs
 * given in the tests are rewritten to that server. run subscribes a Recorder on the io scheduler,
 * observes on the Android main thread, and waits until hide is recorded. The order of recorded
 * calls shows where show, hide, success and error fall. Failures are checked by the
 * ExceptionHandle code they are sorted into: HTTP, parse or network.
 */
package com.velreto.genwolian.cn.retrofit;

import com.sun.net.httpserver.HttpServer;
import com.velreto.genwolian.cn.SysApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    /**
     * The relative paths resolve against the base URL's /v2/, so they reach the /v2/ contexts
     * served below.
     */
    interface Api {
        @GET("answer")
        Observable<BaseResponse> answer();

        @GET("broken")
        Observable<BaseResponse> broken();

        @GET("page")
        Observable<BaseResponse> page();
    }

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/v2/answer", 200, "{\"status\":\"0\",\"message\":\"验证码错误\",\"code\":\"0001\"}");
        serve("/v2/broken", 500, "{}");
        serve("/v2/page", 200, "<html></html>");
        server.start();
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so later tests use the base URLs as given.
        System.clearProperty("api.host");
    }

    private void serve(String path, final int status, String body) {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length sent is the UTF-8 byte count, which is larger than the character count for
        // the Chinese message.
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
    }

    /** Records what the observer was told, in order. */
    private static class Recorder extends BaseObserver<BaseResponse> {
        final List<String> calls = new ArrayList<>();
        BaseResponse body;
        ExceptionHandle.ResponseThrowable error;

        Recorder() {
            // The application instance is the context, and the dialog hooks are overridden to
            // record instead of showing anything.
            super(SysApplication.getInstance());
        }

        @Override
        protected void onSuccess(BaseResponse response) {
            calls.add("success");
            body = response;
        }

        @Override
        public void onError(ExceptionHandle.ResponseThrowable e) {
            calls.add("error");
            error = e;
        }

        @Override
        protected void showDialog() {
            calls.add("show");
        }

        @Override
        protected void hideDialog() {
            calls.add("hide");
        }
    }

    private Recorder run(Observable<BaseResponse> call) throws Exception {
        Recorder recorder = new Recorder();
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(recorder);
        // hide is recorded on both the success and the error path, so it marks the end of either
        // kind of call.
        waitFor(() -> recorder.calls.contains("hide"));
        return recorder;
    }

    @Test
    public void baseUrlsGoToApiHostWhenItIsSet() {
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/v2/",
                RetrofitUtils.hostUrl("https://sapi.app.example/v2/"));
        System.clearProperty("api.host");
        assertEquals("https://sapi.app.example/v2/", RetrofitUtils.hostUrl("https://sapi.app.example/v2/"));
    }

    @Test
    public void everyParsedAnswerReachesOnSuccessBetweenShowAndHide() throws Exception {
        Api api = RetrofitUtils.createRetrofit("https://api.example/v2/").create(Api.class);
        Recorder recorder = run(api.answer());
        // On success, hide comes after onSuccess.
        assertEquals("[show, success, hide]", recorder.calls.toString());
        // A failed status is still a parsed answer: the caller reads it.
        assertEquals("0", recorder.body.getStatus());
        assertEquals("验证码错误", recorder.body.getMessage());
        assertEquals("0001", recorder.body.getCode());
    }

    @Test
    public void httpParseAndNetworkFailuresReachOnErrorSorted() throws Exception {
        Api api = RetrofitUtils.createInterceptorRetrofit("http://api.backend.example/v2/").create(Api.class);
        Recorder http = run(api.broken());
        // On failure, hide comes before onError, the reverse of the success order.
        assertEquals("[show, hide, error]", http.calls.toString());
        assertEquals(ExceptionHandle.HTTP_ERROR, http.error.code);

        // A 200 answer holding HTML cannot be read as JSON, so it is sorted as a parse error.
        assertEquals(ExceptionHandle.PARSE_ERROR, run(api.page()).error.code);

        // With the server stopped, the next connection fails, which gives the network code.
        server.stop(0);
        assertEquals(ExceptionHandle.NETWORK_ERROR, run(api.answer()).error.code);
    }
}
