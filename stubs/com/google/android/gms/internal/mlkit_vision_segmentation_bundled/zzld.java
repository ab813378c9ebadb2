// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): a log event (the record and its event-type code).
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzld {
    public final zzio record;
    public final int type;

    private zzld(zzio record, int type) {
        this.record = record;
        this.type = type;
    }

    public static zzld zzd(zzio record) {
        return new zzld(record, 0);
    }

    public static zzld zze(zzio record, int type) {
        return new zzld(record, type);
    }
}
