// Stand-in for Play Core (com.google.android.play:core, not served by Maven Central), obfuscated name c.r.b.c.a.h.h_2:
// a failure listener entry: when the task fails, tells the awaiting listener on the executor.
package c.r.b.c.a.h;

import java.util.concurrent.Executor;

public final class h_2<ResultT> implements p.Listener<ResultT> {
    private final Executor executor;
    private final q listener;

    public h_2(Executor executor, q listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void a(p<ResultT> task) {
        if (!task.e()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.release();
                }
            });
        }
    }
}
