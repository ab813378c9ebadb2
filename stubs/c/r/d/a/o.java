// Stand-in for Firebase components' internals (obfuscated names c.r.d.a.*; the cycle detector's node types are
// not public API of the served firebase-components): a dependency (a = interface, c_4 = injection kind, 0 = direct; a() = set).
package c.r.d.a;

public final class o {
    public final Class<?> a;
    public final int b;
    public final int c_4;

    public o(Class<?> anInterface, int type, int injection) {
        this.a = anInterface;
        this.b = type;
        this.c_4 = injection;
    }

    /** A dependency on the set of all providers (type 2). */
    public boolean a() {
        return b == 2;
    }
}
