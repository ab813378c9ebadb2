// Stand-in for Play Core's MissingSplitsManager (obfuscated c.r.b.c.a.e.d_2):
// b() = disableAppIfMissingRequiredSplits(). The app here is installed whole (no split APKs), so no
// required split is ever missing and it answers false.
package c.r.b.c.a.e;

import android.content.Context;

public final class d_2 {
    d_2(Context context) {
    }

    public boolean b() {
        return false;
    }
}
