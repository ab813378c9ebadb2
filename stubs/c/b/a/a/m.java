// Stand-in for Play Billing's Purchase (obfuscated c.b.a.a.m): a() = the product id bought.
// Only a test creates one (see e_2.reportPurchaseForTest); the billing stand-in itself reports none.
package c.b.a.a;

public final class m {
    private final String productId;

    public m(String productId) {
        this.productId = productId;
    }

    public String a() {
        return productId;
    }
}
