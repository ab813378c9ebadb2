// Stand-in for Play Billing's SkuDetails (obfuscated c.b.a.a.q): a() = sku id, b = the details JSON.
// The billing stand-in answers no product details, so none is ever built by it.
package c.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class q {
    public final JSONObject b;

    public q(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    public String a() {
        return b.optString("productId");
    }
}
