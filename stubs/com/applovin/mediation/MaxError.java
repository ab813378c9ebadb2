// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served by Maven Central): a load/display error.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
