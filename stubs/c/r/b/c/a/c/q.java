// Stand-in for Play Core (com.google.android.play:core, not served by Maven Central), obfuscated name c.r.b.c.a.c.q:
// a readable data source for the patcher: b() = size in bytes, c(offset, length) = a stream of that range.
package c.r.b.c.a.c;

import java.io.IOException;
import java.io.InputStream;

public abstract class q {
    public abstract long b();

    public abstract InputStream c(long offset, long length) throws IOException;
}
