// Stand-in for Play Core (com.google.android.play:core, not served by Maven Central), obfuscated name c.r.b.c.a.h.p:
// its Task: a = the lock, b = the listener queue, c = complete, e = the failure; c() runs the queued
// listeners once complete, d() = the result, e() = whether it succeeded.
package c.r.b.c.a.h;

import java.util.ArrayDeque;
import java.util.Queue;

public class p<ResultT> {
    public interface Listener<ResultT> {
        void a(p<ResultT> task);
    }

    public static final class Listeners<ResultT> {
        private final Queue<Listener<ResultT>> queue = new ArrayDeque<>();

        public synchronized void a(Listener<ResultT> listener) {
            queue.add(listener);
        }

        synchronized Listener<ResultT> poll() {
            return queue.poll();
        }
    }

    public final Object a = new Object();
    public final Listeners<ResultT> b = new Listeners<>();
    public boolean c;
    public Exception e;
    private ResultT result;

    public void setResult(ResultT value) {
        synchronized (a) {
            if (c) {
                throw new IllegalStateException("Task is already complete");
            }
            c = true;
            result = value;
        }
        c();
    }

    public void setException(Exception failure) {
        synchronized (a) {
            if (c) {
                throw new IllegalStateException("Task is already complete");
            }
            c = true;
            e = failure;
        }
        c();
    }

    /** Runs the queued listeners if the task is complete. */
    public void c() {
        synchronized (a) {
            if (!c) {
                return;
            }
        }
        Listener<ResultT> listener;
        while ((listener = b.poll()) != null) {
            listener.a(this);
        }
    }

    public ResultT d() {
        synchronized (a) {
            if (!c) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (e != null) {
                throw new RuntimeException(e);
            }
            return result;
        }
    }

    public boolean e() {
        synchronized (a) {
            return c && e == null;
        }
    }
}
