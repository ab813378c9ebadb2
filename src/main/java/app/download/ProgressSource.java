/*
 * Counts the bytes that pass through a response source and, after every read, posts a progress
 * snapshot to the owning body's main-thread handler, including on the end-of-stream read.
 */
package app.download;

import android.os.Message;

import androidx.annotation.NonNull;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class ProgressSource extends ForwardingSource {
    public long totalRead = 0;
    public final ProgressResponseBody body;

    public ProgressSource(ProgressResponseBody body, Source source) {
        super(source);
        this.body = body;

    }


    @Override
    public long read(@NonNull Buffer sink, long byteCount) throws IOException {
        //获取到返回数据
        long current = super.read(sink, byteCount);
        //读取的字节数
        totalRead += current != -1 ? current : 0;
        //传递进度数据
        Message msg = Message.obtain();
        msg.what = 1;
        // For example, with contentLength 500, a read that brings totalRead to 500 sets done to
        // true, and the end-of-stream read that follows repeats it; a length of -1 never matches.
        ProgressInfo info = new ProgressInfo(totalRead, body.contentLength(), totalRead == body.contentLength());
        msg.obj = info;
        //通知进度
        body.handler.sendMessage(msg);
        return current;
    }
}
