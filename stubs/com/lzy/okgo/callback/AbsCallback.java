// Stand-in for OkGo's AbsCallback: empty defaults; onError logs the failure.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import net.eltaria.CallResult;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onSuccess(CallResult<T> response) {
    }

    @Override
    public void onError(CallResult<T> response) {
        if (response != null && response.error != null) {
            Log.w("OkGo", "request failed", response.error);
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
