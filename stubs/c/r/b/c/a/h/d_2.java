// Stand-in for Play Core (com.google.android.play:core, not served by Maven Central), obfuscated name c.r.b.c.a.h.d_2:
// its task executors; b runs a listener at once on the completing thread.
package c.r.b.c.a.h;

import java.util.concurrent.Executor;

public final class d_2 {
    public static final Executor b = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private d_2() {
    }
}
