package com.velreto.genwolian.cn.retrofit;

import android.util.Log;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the services (Gson bodies, RxJava2 Observables). When the Java
 * system property api.host is set (e.g. http://127.0.0.1:8090), every base URL (and every download
 * or upload address, through hostUrl) goes to that scheme, host and port instead of its own.
 */
public class RetrofitUtils {

    private static final String TAG = "RetrofitUtils";

    public static Retrofit createRetrofit(String baseUrl) {
        // Each Retrofit gets its own OkHttpClient, so clients share no connection pool.
        return create(baseUrl, new OkHttpClient());
    }

    /**
     * The same client, with an interceptor that logs each request and the body of its answer.
     */
    public static Retrofit createInterceptorRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Log.d(TAG, "request: " + request.url());
                        Response response = chain.proceed(request);
                        // peekBody copies up to 1 MiB (1024 * 1024 bytes) without consuming it, so
                        // the converter still reads the whole body. Longer bodies are logged cut
                        // short.
                        Log.d(TAG, "response " + response.code() + ": " + response.peekBody(1024 * 1024).string());
                        return response;
                    }
                })
                .build();
        return create(baseUrl, client);
    }

    private static Retrofit create(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(hostUrl(baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The url with its scheme, host and port replaced by those of api.host when that is set.
     */
    public static String hostUrl(String url) {
        // The property is read on each call. Changing it affects only the clients and downloads
        // created afterwards.
        String host = System.getProperty("api.host");
        if (host == null || host.isEmpty()) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException when api.host or url cannot be parsed.
        HttpUrl to = HttpUrl.get(host);
        // Path, query and fragment are kept. to.port() gives the scheme's default, 80 or 443, when
        // api.host names no port.
        return HttpUrl.get(url).newBuilder()
                .scheme(to.scheme())
                .host(to.host())
                .port(to.port())
                .build()
                .toString();
    }
}
