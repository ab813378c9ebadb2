/*
 * Wraps another OkHttp request body so that each chunk written to the network is counted as upload
 * progress. writeTo sends the inner body's bytes through a CountingSink, which updates an OkGo
 * Progress. That Progress then goes either to the attached ProgressListener or, in a
 * ProgressDispatcher, to OkGo's delivery. Length and content type come from the wrapped body.
 */
package net.galletro;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import com.lzy.okgo.model.Progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody<T> extends RequestBody {

    public RequestBody body;
    /**
     * 回调
     */
    public Callback<T> callback;

    /**
     * When set, it receives progress directly and no ProgressDispatcher is posted.
     */
    public ProgressListener listener;

    public ProgressRequestBody(RequestBody body, Callback<T> callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public long contentLength() {
        try {
            return body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // -1 signals an unknown length; in that case it also becomes the progress totalSize.
        return -1;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }


    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new CountingSink is built on each writeTo call, so progress starts from zero if the
        // body is written again.
        CountingSink countingSink = new CountingSink(sink);
        BufferedSink mBufferedSink = Okio.buffer(countingSink);
        body.writeTo(mBufferedSink);
        // The flush pushes bytes still held in the Okio buffer through CountingSink before writeTo
        // returns; without it the last chunk would be neither sent nor counted.
        mBufferedSink.flush();
    }


    /**
     * 监听
     */
    public interface ProgressListener {

        void onProgress(Progress progress);
    }


    public final class CountingSink extends ForwardingSink {
        public Progress _progress;

        public CountingSink(Sink delegate) {
            super(delegate);
            _progress = new Progress();
            _progress.totalSize = contentLength();
        }

        @Override
        public void write(Buffer buffer, long byteCount) throws IOException {
            // Bytes are counted only after the delegate write returns, so a write that throws
            // reports no progress for that chunk.
            super.write(buffer, byteCount);
            Progress.Action progressListener=new Progress.Action() {
                @Override
                public void call(Progress progress) {
                    // listener is read when the progress action fires, not when the sink is
                    // created.
                    if (listener != null) {
                        listener.onProgress(progress);
                    } else {
                        ProgressDispatcher deployDispatcher = new ProgressDispatcher(ProgressRequestBody.this, progress);

                        OkGo.getInstance().getDelivery().post(deployDispatcher);
                    }
                }
            };

            Progress.changeProgress(_progress, byteCount, progressListener);
        }
    }
}
