// Stand-in for OkGo's download progress (com.lzy.okgo.model.Progress): bytes so far, total bytes
// (-1 when the server does not say), the fraction done and the speed in bytes per second.
package com.lzy.okgo.model;

public class Progress {
    public String url;
    public String filePath;
    public String fileName;
    public long currentSize;
    public long totalSize = -1;
    public float fraction;
    public long speed;
    private transient long lastRefreshTime;
    private transient long tempSize;

    public interface Action {
        void call(Progress progress);
    }

    /** Adds writeSize bytes and tells action, at most every 300 ms and when the total is reached. */
    public static Progress changeProgress(Progress progress, long writeSize, Action action) {
        progress.currentSize += writeSize;
        progress.tempSize += writeSize;
        progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1.0f / progress.totalSize : 0;
        long now = android.os.SystemClock.elapsedRealtime();
        boolean done = progress.totalSize > 0 && progress.currentSize >= progress.totalSize;
        if (now - progress.lastRefreshTime >= 300 || done) {
            long elapsed = now - progress.lastRefreshTime;
            if (elapsed > 0 && progress.lastRefreshTime > 0) {
                progress.speed = progress.tempSize * 1000 / elapsed;
            }
            progress.lastRefreshTime = now;
            progress.tempSize = 0;
            action.call(progress);
        }
        return progress;
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize
                + ", speed=" + speed + ", fileName=" + fileName + ", url=" + url + "}";
    }
}
