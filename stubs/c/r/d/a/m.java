// Stand-in for Firebase components' internals (obfuscated names c.r.d.a.*; the cycle detector's node types are
// not public API of the served firebase-components): a node of the dependency graph (a = its component, b = what it depends on,
// c = what depends on it; a() = nothing depends on it).
package c.r.d.a;

import java.util.HashSet;
import java.util.Set;

public final class m {
    public final c_2<?> a;
    public final Set<m> b = new HashSet<>();
    public final Set<m> c = new HashSet<>();

    public m(c_2<?> component) {
        this.a = component;
    }

    public boolean a() {
        return c.isEmpty();
    }
}
