// Stand-in for Umeng analytics' MobclickAgent (not served by Maven Central): only the page-collection
// modes the app names; nothing is collected.
package com.umeng.analytics;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }
}
