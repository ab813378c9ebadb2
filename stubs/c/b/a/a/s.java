// Stand-in for Play Billing's SkuDetailsResponseListener (obfuscated c.b.a.a.s).
package c.b.a.a;

import java.util.List;

public interface s {
    void a(i_2 billingResult, List<q> skuDetailsList);
}
