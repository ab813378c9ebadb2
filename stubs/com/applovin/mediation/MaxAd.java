// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served by Maven Central): a loaded ad (none is ever loaded here).
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
