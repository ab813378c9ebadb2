/*
 * Starts asynchronous downloads over one shared OkHttp client with a 10 s connect, 30 s read and
 * 10 s write timeout. Each download derives a client that adds a progress interceptor, queues the
 * request, and returns the Call to the caller.
 */
package app.download;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkClient {
    public static OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS).readTimeout(30000L, TimeUnit.MILLISECONDS).writeTimeout(10000L, TimeUnit.MILLISECONDS).build();

    public static Call download(String url, ProgressResponseBody.ProgressListener listener, Callback callback) {
        // newBuilder keeps the base client's timeouts and shares its connection pool, so the
        // interceptor is added only to this call's client.
        Call call = client.newBuilder().addNetworkInterceptor(new Interceptor() {
            // Wraps the response body so the listener is told about the download progress
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response proceed = chain.proceed(chain.request());
                return proceed.newBuilder().body(new ProgressResponseBody(proceed.body(), listener)).build();
            }
        }).build().newCall(new Request.Builder().url(url).build());
        // enqueue returns at once, and the callback runs later on an OkHttp worker thread.
        call.enqueue(callback);
        return call;
    }
}
