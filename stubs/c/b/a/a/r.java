// Stand-in for Play Billing's SkuDetailsParams (obfuscated c.b.a.a.r): a = sku type ("inapp"/"subs"), b = sku ids.
package c.b.a.a;

import java.util.List;

public final class r {
    public String a;
    public List<String> b;
}
