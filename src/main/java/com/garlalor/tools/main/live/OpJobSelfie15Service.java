package com.garlalor.tools.main.live;

import android.content.Context;

/**
 * The camera screen's background job, started 3 s after the screen starts. No caller shows what the
 * job does, so starting it does nothing.
 */
public class OpJobSelfie15Service {

    /**
     * The body is empty, so the context is never used.
     */
    public static void start(Context context) {
    }
}
