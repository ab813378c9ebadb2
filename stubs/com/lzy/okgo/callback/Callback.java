// Stand-in for OkGo's request callback (com.lzy.okgo.callback.Callback). The result type is the app's
// net.eltaria.CallResult, OkGo's Response under the name the app gives it. convertResponse runs on the
// network thread, everything else on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import net.eltaria.CallResult;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(CallResult<T> response);

    void onError(CallResult<T> response);

    void onFinish();

    void downloadProgress(Progress progress);

    T convertResponse(okhttp3.Response response) throws Throwable;
}
