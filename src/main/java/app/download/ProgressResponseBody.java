/*
 * Wraps an OkHttp response body so that reading it reports progress on the main thread. source()
 * wraps the underlying source in a ProgressSource, and each read on it posts a ProgressInfo
 * message with what 1 to this body's handler. That handler runs on the main looper and passes each
 * snapshot to the listener. Length and type come from the wrapped body.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {
    public ResponseBody responseBody;
    public BufferedSource bufferedSource;
    public ProgressListener listener;
    public Handler handler;


    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.responseBody = body;
        this.listener = listener;
        // handler is always null at this point, so every body gets its own main-looper handler
        // before source() can create the ProgressSource that sends through it.
        if (handler == null) {
            handler = new ProgressHandler();
        }


    }

    public class ProgressHandler extends Handler {
        public ProgressHandler() {
            super(Looper.getMainLooper());
        }


        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                ProgressInfo info = (ProgressInfo) msg.obj;
                //获取进度信息
                if (listener != null)
                    listener.onprogress(info.bytesRead, info.totalBytes, info.done);
            }


        }
    }


    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @NonNull
    @Override
    public BufferedSource source() {
        // The wrapper is built once and cached, so repeated calls share one buffer and one running
        // byte count.
        if (bufferedSource == null) {

            BufferedSource source = responseBody.source();

            bufferedSource = Okio.buffer(new ProgressSource(this, source));
        }

        return bufferedSource;
    }

    public interface ProgressListener {
        void onprogress(long bytesRead, long totalBytes, boolean done);
    }
}
