// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the telemetry logger. Nothing is sent anywhere: events are dropped.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzla {
    public final String component;

    zzla(String component) {
        this.component = component;
    }

    public void zzb(zzky supplier, zzin eventType) {
    }

    public void zze(zzld event, zzin eventType) {
    }
}
