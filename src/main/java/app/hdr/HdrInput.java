/*
 * Holds one HDR frame in final fields: its frame info, bitmap, RenderScript allocation and index.
 * HdrFrameComparator orders these by frameInfo.value.
 */
package app.hdr;

import android.graphics.Bitmap;

import android.renderscript.Allocation;

import com.garlalor.tools.main.hdr.HDRProcessor;

public class HdrInput {
    public final HDRProcessor.HdrFrameInfo frameInfo;
    public final Bitmap bitmap;
    public final Allocation allocation;
    public final int index;

    public HdrInput(HDRProcessor hdr, HDRProcessor.HdrFrameInfo info, Bitmap bitmap, Allocation allocation, int index) {
        this.frameInfo = info;
        this.bitmap = bitmap;
        this.allocation = allocation;
        this.index = index;
    }
}
