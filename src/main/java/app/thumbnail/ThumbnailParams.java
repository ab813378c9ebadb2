/*
 * Video path, millisecond offsets and duration read by a thumbnail run.
 */
package app.thumbnail;

/**
 * 缩略图参数
 */
public class ThumbnailParams {

    public String path;
    public long offset = 0;
    public long startOffset = 0;
    public long endOffset = 0;
    public long duration;

}
