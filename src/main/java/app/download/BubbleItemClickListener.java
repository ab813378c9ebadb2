/*
 * Handles a tap on a bubble shape row. It passes the row position and the shape resource at that
 * position to the adapter's click listener, then highlights the row. For some packages, rows 36 to
 * 55 are locked until one of two stored preference flags is true. A locked tap broadcasts
 * "show_prime_view" through LocalBroadcastManager and leaves the selection as it was.
 */
package app.download;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.fontlibs.FontTextBubbleItemAdapter;
import com.example.fontlibs.FontTextStickerEditLayout;

import app.media.MediaUtils;
import app.strings.AppHelpers;

public class BubbleItemClickListener implements View.OnClickListener {
    private final FontTextBubbleItemAdapter adapter;
    private final int position;

    public BubbleItemClickListener(FontTextBubbleItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            // The lock applies only when the package name passes MediaUtils.matchesEncodedValueV
            // or matchesEncodedValueL. Every other package takes the final else branch and can
            // pick any row.
            if (MediaUtils.matchesEncodedValueV(adapter.context.getPackageName()) || MediaUtils.matchesEncodedValueL(adapter.context.getPackageName())) {
                // Both flags default to false when they are missing, so a fresh install with
                // neither key stored is treated as locked.
                if (!PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("is_prime_month", false)) {
                    // Bubbles 36..55 are only available with prime
                    if (position >= 36 && position <= 55) {
                        AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(adapter.context));
                    } else {
                        // For example, row 10 passes 10 and shapeResIds[10]. Row 40 never reaches
                        // this line while the lock is active.
                        adapter.clickListener.onBubbleItemClick(position, adapter.shapeResIds[position]);
                        adapter.selectedPosition = position;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // At least one flag is set, so every row is open, including 36 to 55.
                    adapter.clickListener.onBubbleItemClick(position, adapter.shapeResIds[position]);
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
            } else {
                adapter.clickListener.onBubbleItemClick(position, adapter.shapeResIds[position]);
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
