// Stand-in for Google's datatransport CCT backend internals (obfuscated names; the obfuscated forms are not
// the served library's API): c.r.b.a.h.b_2, a function that may throw (input -> result).
package c.r.b.a.h;

public interface b_2<TInput, TResult, TException extends Throwable> {
    TResult a(TInput input) throws TException;
}
