// Stand-in for Play Core (com.google.android.play:core, not served by Maven Central), obfuscated name c.r.b.c.a.c.y:
// its throwable helper; y.a.a(primary, secondary) records secondary as suppressed by primary.
package c.r.b.c.a.c;

public final class y {
    public static final Suppressor a = new Suppressor();

    private y() {
    }

    public static final class Suppressor {
        public void a(Throwable primary, Throwable secondary) {
            if (primary != secondary && secondary != null) {
                primary.addSuppressed(secondary);
            }
        }
    }
}
