/*
 * Grabs video frames from a MediaMetadataRetriever, shrinks them, and delivers each as a
 * VideoEditInfo message to a handler, with msg.what carrying the mode. A small default thumbnail
 * is decoded up front and used whenever a frame runs out of memory or the source cannot be opened.
 */
package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import app.photoeditor.res.ResourceIds;

import com.renverix.singleselector.videoclip.VideoEditInfo;

/**
 * 缩略图发送
 */
public class FrameSender  {
    public String tag = FrameSender.class.getName();
    public Handler handler;
    public int mode;

    public Bitmap defaultBitmap;

    public FrameSender(Context context, int columnWidth, int columnHeight, Handler frameHandler) {
        handler = frameHandler;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height to keep the fallback small.
        options.inSampleSize = 4;
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), ResourceIds.ic_video_thumb_default, options);
    }


    public final Bitmap getFrame(MediaMetadataRetriever mediaMetadataRetriever, long frameNumber) {
        // frameNumber is in milliseconds and getFrameAtTime takes microseconds, so 1500 becomes
        // 1,500,000.
        long frameTimeUs = 1000 * frameNumber;
        Bitmap scaledBitmap;
        try {
            // Takes the sync frame nearest the time, which can differ from the exact time asked
            // for.
            scaledBitmap = mediaMetadataRetriever.getFrameAtTime(frameTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (OutOfMemoryError e) {
            // Running out of memory returns the shared default bitmap; a frame that cannot be read
            // comes back as null.
            return defaultBitmap;
        }
        if (scaledBitmap != null) {
            return scaledBitmap;
        }
        return null;
    }


    /**
     * Fits the bitmap in a maxSize square while keeping its aspect ratio. Example: 1920x1080 with
     * maxSize 180 gives ratio 1.78, so the target is 180x101.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize, boolean recycle) {
        if (bitmap == null) {
            return null;
        } else {
            Bitmap scaledBitmap = null;

            try {
                float originalWidth = (float)bitmap.getWidth();
                float originalHeight = (float)bitmap.getHeight();
                float bitmapRatio = originalWidth / originalHeight;
                float newWidth = (float)maxSize;
                float newHeight = (float)maxSize;
                if (bitmapRatio >= 1.0F) {
                    newHeight = newWidth / bitmapRatio;
                } else {
                    newWidth = newHeight * bitmapRatio;
                }

                // A bitmap that already uses fewer bytes than the target at 4 bytes a pixel is
                // returned unscaled.
                if (bitmap.getByteCount() < newWidth * newHeight * 4.0F) {
                    return bitmap;
                }

                scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)newWidth, (int)newHeight, true);
                // Recycles the source only when a new bitmap was made and the caller asked for it.
                if (scaledBitmap != bitmap && recycle && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (OutOfMemoryError e) {
                // On out of memory the source is returned untouched, because it is only recycled
                // after scaling succeeds.
                return bitmap;
            }

            return scaledBitmap;
        }
    }


    public final void sendFrame(Bitmap scaledBitmap, long frameNumber, int columnWidth, final int video_mode, int columnIndex) {
        VideoEditInfo videoEditInfo = new VideoEditInfo();
        videoEditInfo.bitmap = scaledBitmap;
        videoEditInfo.time = frameNumber;
        videoEditInfo.index = columnIndex;
        videoEditInfo.thumbWidth = columnWidth;
        Message msg = handler.obtainMessage();
        if (video_mode == 0)
        {
            msg.what = 0;
        }
        else if (video_mode == 1)
        {
            msg.what = 1;
        }
        msg.obj = videoEditInfo;
        handler.sendMessage(msg);
    }
}
