// Stand-in for Firebase components' internals (obfuscated names c.r.d.a.*; the cycle detector's node types are
// not public API of the served firebase-components): a component (a = the interfaces it provides, b = its dependencies;
// b() = whether it is a value component).
package c.r.d.a;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class c_2<T> {
    public final Set<Class<? super T>> a;
    public final Set<o> b;
    private final int type;

    public c_2(Set<Class<? super T>> provided, Set<o> dependencies, int type) {
        this.a = Collections.unmodifiableSet(new HashSet<>(provided));
        this.b = Collections.unmodifiableSet(new HashSet<>(dependencies));
        this.type = type;
    }

    /** Value components (type 2) may share their interface with other providers. */
    public boolean b() {
        return type == 2;
    }
}
