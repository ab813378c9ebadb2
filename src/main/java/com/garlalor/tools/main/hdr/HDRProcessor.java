package com.garlalor.tools.main.hdr;

/**
 * HDR processor of the camera. Its only callers are app.hdr.HdrInput and HdrFrameComparator, which
 * nothing uses; they show no processing, only a per-frame info whose int value orders the frames.
 * So only that info is held here.
 */
public class HDRProcessor {

    public static class HdrFrameInfo {
        /**
         * Compared only as an int. No range is enforced here.
         */
        public int value;
    }
}
