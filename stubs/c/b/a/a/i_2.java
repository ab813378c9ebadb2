// Stand-in for Play Billing's BillingResult (obfuscated c.b.a.a.i_2; the billing library is not served by
// Maven Central): a = response code (0 = OK), b = debug message.
package c.b.a.a;

public final class i_2 {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int DEVELOPER_ERROR = 5;

    public final int a;
    public final String b;

    public i_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
