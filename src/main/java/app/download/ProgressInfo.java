/*
 * Holds one download progress snapshot, which is created for each read and passed to the main
 * thread inside a message.
 */
package app.download;

public class ProgressInfo {
    public long bytesRead; //当前读取字节数
    public long totalBytes;
    public Boolean done;

    public ProgressInfo(long bytesRead, long totalBytes, boolean done) {
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
        this.done = done;
    }
}
