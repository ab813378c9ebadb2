// Stand-in for the vivo part of the OAID (Open Anonymous Device Identifier) SDK, obfuscated
// j.b.b.c.a.c (not served). The device id is unavailable here: b (supported) stays false and h (the
// OAID) stays null, so BitmapUtil.getVivoOaid returns null.
package j.b.b.c.a;

import android.content.Context;

public class c_2 {
    /** The application context. */
    public static Context a;
    /** Whether the vivo id provider is present. */
    public static boolean b;
    /** The observer registered on the provider's OAID uri. */
    public static d_2 c;
    /** The last OAID read, or null. */
    public static String h;
    /** The helper itself, handed to the observer. */
    public static c_2 i;

    public static c_2 a(Context context) {
        if (i == null) {
            a = context.getApplicationContext();
            i = new c_2();
        }
        return i;
    }

    /** Reads the id of the given type into h; no provider here, so h stays null. */
    public void b(int type, String appId) {
    }
}
