/*
 * Checked exception carrying an integer reason code, such as INVALID_N_IMAGES (0) or UNEQUAL_SIZES
 * (1), read back through getCode.
 */
package com.garlalor.tools.main.hdr;

public class HDRProcessorException extends Exception {
    public final int code;
    public final static int UNEQUAL_SIZES = 1;
    public final static int INVALID_N_IMAGES = 0;
    public HDRProcessorException(int code) {
        this.code = code;
    }
    public int getCode() {
        return this.code;
    }
}
