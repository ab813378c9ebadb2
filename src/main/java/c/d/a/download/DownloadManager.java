/*
 * Holds the Context that DownloadCallback uses for its local broadcast, plus the Listener contract
 * that DownloadCallback and DismissClickListener report to.
 */
package c.d.a.download;

import android.content.Context;

import okhttp3.OkHttpClient;

public class DownloadManager {
    public interface Listener {
        void onDownloadSuccess(String filterGroupName, String flag);
        void onFilterGroupUpdated();
    }

    public static DownloadManager instance;
    public final Context context;

    public DownloadManager(Context context) {
        new OkHttpClient.Builder()
                .build();
        this.context = context;
    }


}
