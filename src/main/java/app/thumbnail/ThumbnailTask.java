/*
 * Background thread that extracts frameCount thumbnails from a video and hands each to a
 * FrameSender, which posts it to the given handler tagged with mode 0 or 1. It opens a
 * MediaMetadataRetriever, then fetches, scales and sends each frame with its slot index. If the
 * source cannot be opened it sends the default bitmap into every slot instead, so for modes 0 and
 * 1 the receiver still gets frameCount messages.
 */
package app.thumbnail;

import app.media.MediaUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.util.DensityUtils;

/**
 * 缩略图生成task
 */
public class ThumbnailTask extends Thread {


    public Context context;
    public int thumbWidth;
    public FrameSender sender;

    public String path;
    public int mode;
    public long timeStamp;
    public int frameCount;
    public ThumbnailParams params;

    public ThumbnailTask(Context context, int columnWidth, int columnHeight, Handler frameHandler, ThumbnailParams params, String filePath, long duration, int frameCount, int thumbWidth, int mode) {
        new Handler(Looper.getMainLooper());
        this.context = context;
        this.params = params;
        this.thumbWidth = thumbWidth;
        this.path = filePath;
        this.timeStamp = duration;
        this.frameCount = frameCount;
        this.mode = mode;
        sender = new FrameSender(context, columnWidth, columnHeight, frameHandler);
    }

    @Override
    public void run() {
        super.run();
        int totalThumbsCount = frameCount;
        sender.mode = mode;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // Paths containing the app's package name are opened directly; others are opened
            // through a content Uri from MediaUtils.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (params.path.contains(context.getPackageName())) {
                    mediaMetadataRetriever.setDataSource(params.path);
                } else {
                    mediaMetadataRetriever.setDataSource(context, MediaUtils.getVideoMediaUriForPath(context, params.path));
                }
            } else {
                mediaMetadataRetriever.setDataSource(params.path);
            }
        } catch (Exception e) {
            try { mediaMetadataRetriever.release(); } catch (Exception ignored) { }
            if (sender.mode == 0) {
                long clipDuration = params.duration;
                // Time tags are (index + 1) * 3000, the same values the success path sends.
                for (int index = 0; index < totalThumbsCount; ++index) {
                    // 设置缩略图
                    sender.sendFrame(sender.defaultBitmap, (index + 1) * 3000, thumbWidth, 0, index);
                }
            } else if (sender.mode == 1) {
                for (int index = 0; index < totalThumbsCount; ++index) {
                    // 设置缩略图
                    sender.sendFrame(sender.defaultBitmap, (index + 1) * 3000, thumbWidth, 1, index);
                }
            }
            return;
        }
        if (mode == 0) {
            long clipDuration = params.duration;
            for (int index = 0; index < totalThumbsCount; ++index) {
                // Request times step evenly from params.offset, and the step is cut to a whole
                // millisecond before multiplying, so a duration of 10000 with 3 thumbnails gives
                // 0, 3333 and 6666 plus the offset.
                Bitmap frame = sender.getFrame(
                        mediaMetadataRetriever,
                        (long) (((float) clipDuration) / totalThumbsCount) * index + params.offset
                );
                // Each frame is shrunk to fit a 60 dp square; a null frame passes through as null.
                frame = FrameSender.scaleBitmap(frame, DensityUtils.dpToPx(60.0F), true);
                // 设置缩略图
                sender.sendFrame(frame, (index + 1) * 3000, thumbWidth, 0, index);
            }
        } else if (mode == 1) {
            // Same fetch, scale and send loop as mode 0, with messages tagged 1.
            for (int index = 0; index < totalThumbsCount; ++index) {
                Bitmap frame = sender.getFrame(
                        mediaMetadataRetriever,
                        (long) (((float) 0L) / totalThumbsCount) * index + params.endOffset);
                frame = FrameSender.scaleBitmap(frame, DensityUtils.dpToPx(60.0F), true);
                // 设置缩略图
                sender.sendFrame(frame, (index + 1) * 3000, thumbWidth, 1, index);
            }
        }
        // Reached only on success; the failure path already released the retriever before
        // returning. From API 29 release() declares IOException.
        try { mediaMetadataRetriever.release(); } catch (Exception ignored) { }
    }
}
