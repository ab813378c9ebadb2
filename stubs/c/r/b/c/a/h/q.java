// Stand-in for Play Core (com.google.android.play:core, not served by Maven Central), obfuscated name c.r.b.c.a.h.q:
// the listener that awaits a task: a is released when the task succeeds or fails.
package c.r.b.c.a.h;

import java.util.concurrent.CountDownLatch;

public final class q {
    public final CountDownLatch a = new CountDownLatch(1);

    public q(Object unused) {
    }

    void release() {
        a.countDown();
    }
}
