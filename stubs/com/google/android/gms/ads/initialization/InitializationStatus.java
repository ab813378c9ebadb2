// Stand-in for Google Mobile Ads (play-services-ads, not served by Maven Central): the initialisation status (no mediation adapters here).
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
    public Map<String, Object> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
