// Stand-in for Play Core (com.google.android.play:core, not served by Maven Central), obfuscated name c.r.b.c.a.c.r:
// a slice (offset, length) of another data source.
package c.r.b.c.a.c;

import java.io.IOException;
import java.io.InputStream;

public class r extends q {
    private final q source;
    private final long offset;
    private final long length;

    public r(q source, long offset, long length) throws IOException {
        if (offset < 0 || length < 0 || offset + length > source.b()) {
            throw new IOException("Invalid slice " + offset + "+" + length + " of " + source.b());
        }
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public long b() {
        return length;
    }

    @Override
    public InputStream c(long from, long count) throws IOException {
        if (from < 0 || count < 0 || from + count > length) {
            throw new IOException("Invalid range " + from + "+" + count + " of " + length);
        }
        return source.c(offset + from, count);
    }
}
