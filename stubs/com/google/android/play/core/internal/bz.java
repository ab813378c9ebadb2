// Stand-in for Play Core's internal patch-format error (com.google.android.play.core.internal.bz; Play Core is not
// served by Maven Central): thrown when a patch stream has a wrong magic number or version.
package com.google.android.play.core.internal;

import java.io.IOException;

public class bz extends IOException {
    public bz(String message) {
        super(message);
    }
}
