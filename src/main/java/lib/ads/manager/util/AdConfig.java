package lib.ads.manager.util;

/** Switches of the ads manager. */
public class AdConfig {
    /** Ads are loaded and shown (AdMobBean.adEnabled). */
    public static final boolean debug = true;
    /** On realme phones, app-open ads are not shown after the screen was turned off (AdMobBean.onStop). */
    public static boolean realmeFix = true;
}
