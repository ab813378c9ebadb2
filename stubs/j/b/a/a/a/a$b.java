// Stand-in for the HeyTap (OPPO) OpenID part of the OAID SDK, obfuscated j.b.a.a.a.a$b (not
// served). The device id is unavailable here: the service binder a stays null, so
// BitmapUtil.getHeyTapOuid returns "".
package j.b.a.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public class a$b {
    /** The bound OpenID service, or null. */
    public Object a;
    /** Lock that the caller waits on for the binding. */
    public final Object d = new Object();
    /** Connection for the OpenID service; it holds no binder here and wakes the waiter. */
    public final ServiceConnection e = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (d) {
                d.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            a = null;
        }
    };

    /** Reads the id of the given kind ("OUID") from the service; none here. */
    public String a(Context context, String kind) throws RemoteException {
        return "";
    }

    public static class b_2 {
        public static final a$b a = new a$b();
    }
}
