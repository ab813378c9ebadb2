// Stand-in for OkGo 3 (com.lzy.okgo, not served by Maven Central): a small working HTTP client on the
// served okhttp3. It holds the app context, the OkHttpClient and the retry count, builds GET requests
// and cancels requests by tag.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    public static final long DEFAULT_MILLISECONDS = 60000;

    public static class OkGoHolder {
        public static final OkGo holder = new OkGo();
    }

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private Application context;
    private OkHttpClient okHttpClient;
    private int retryCount = 3;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return OkGoHolder.holder;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public OkGo init(Application app) {
        this.context = app;
        return this;
    }

    public Context getContext() {
        // This stub gives null before init, unlike OkGo, which throws and asks for init first.
        return context;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public synchronized OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must be >= 0");
        }
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Cancels every queued or running request tagged with tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        OkHttpClient client = getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Cancels every queued or running request. */
    public void cancelAll() {
        getOkHttpClient().dispatcher().cancelAll();
    }
}
