// Stand-in for OkGo's request base (com.lzy.okgo.request.base.Request): url, tag, and execute(callback),
// which runs the call on okhttp's dispatcher (retrying failed connections up to OkGo's retry count) and
// hands the result to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import net.eltaria.CallResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    private int retried;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    protected abstract okhttp3.Request generateRequest();

    /** Takes any callback: the decompiled call sites lost the request's type argument. */
    @SuppressWarnings("unchecked")
    public void execute(Callback<?> anyCallback) {
        // OkGo's own execute takes a Callback<T>; this stub takes any callback and casts it
        // unchecked, so a mismatched body type fails only when the callback uses it.
        final Callback<T> callback = (Callback<T>) anyCallback;
        final Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            deliverError(callback, null, null, e);
            return;
        }
        final OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retried < OkGo.getInstance().getRetryCount()) {
                    retried++;
                    client.newCall(call.request()).enqueue(this);
                    return;
                }
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(callback, call, response, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    final CallResult<T> result = CallResult.success(false, body, call, response);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                            callback.onFinish();
                        }
                    });
                } catch (Throwable t) {
                    deliverError(callback, call, response, t);
                }
            }
        });
    }

    private void deliverError(final Callback<T> callback, Call call, okhttp3.Response response, Throwable error) {
        final CallResult<T> result = CallResult.failure(false, call, response, error);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(result);
                callback.onFinish();
            }
        });
    }
}
