// Stand-in for Google's datatransport CCT backend internals (obfuscated names; the obfuscated forms are not
// the served library's API): c.r.b.a.i.s.a_2, the retry strategy (the next input after a result, or null to stop).
package c.r.b.a.i.s;

public interface a_2<TInput, TResult> {
    TInput a(TInput input, TResult result);
}
