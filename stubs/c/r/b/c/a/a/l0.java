// Stand-in for Play Core (com.google.android.play:core, not served by Maven Central), obfuscated name c.r.b.c.a.a.l0:
// a pending split-install task; the app only declares a field of this type (BitmapUtil.pendingTask).
package c.r.b.c.a.a;

public class l0 {
}
