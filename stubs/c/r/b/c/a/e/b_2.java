// Stand-in for Play Core's MissingSplitsManagerFactory (obfuscated c.r.b.c.a.e.b_2; Play Core is not
// served by Maven Central): a(context) = create(context).
package c.r.b.c.a.e;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    public static d_2 a(Context context) {
        return new d_2(context);
    }
}
