// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): its immutable list; zzi(e) is a one-element list.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

import java.util.Collections;
import java.util.List;

public final class zzaw {
    private zzaw() {
    }

    public static <E> List<E> zzi(E element) {
        return Collections.singletonList(element);
    }
}
