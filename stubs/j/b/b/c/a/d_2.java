// Stand-in for the vivo OAID SDK's content observer, obfuscated j.b.b.c.a.d (not served): it
// re-reads the id when the provider's value changes. The device id is unavailable here.
package j.b.b.c.a;

import android.database.ContentObserver;

public class d_2 extends ContentObserver {
    public final c_2 helper;
    public final int type;
    public final String appId;

    public d_2(c_2 helper, int type, String appId) {
        super(null);
        this.helper = helper;
        this.type = type;
        this.appId = appId;
    }

    @Override
    public void onChange(boolean selfChange) {
        helper.b(type, appId);
    }
}
