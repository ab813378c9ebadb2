// Stand-in for Firebase components' internals (obfuscated names c.r.d.a.*; the cycle detector's node types are
// not public API of the served firebase-components): the key of one provided interface (a = interface, b = provided as a set).
package c.r.d.a;

public final class n {
    public final Class<?> a;
    public final boolean b;

    public n(Class<?> anInterface, boolean set, Object unused) {
        this.a = anInterface;
        this.b = set;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof n && ((n) other).a.equals(a) && ((n) other).b == b;
    }

    @Override
    public int hashCode() {
        return (a.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(b).hashCode();
    }
}
