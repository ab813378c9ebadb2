// Stand-in for Umeng's debug-log helper UMLogUtils (not served by Maven Central): makeUrl(code) gives the
// help link for a log code. The host is a placeholder.
package com.umeng.commonsdk.debug;

public final class UMLogUtils {
    private UMLogUtils() {
    }

    public static String makeUrl(String code) {
        return "https://developer.umeng.example/log/" + code;
    }
}
