/*
 * Handles a tap on an effect row. It marks the row as selected and builds the effect's path under
 * the online effect directory. It then hands a ResourceEntry to the adapter's effect-change
 * listener. The adapter supplies the key list, the selected index and the listener, and this class
 * writes selectedPosition back to it before every row is refreshed. The number passed as the
 * entry's second argument depends only on the key.
 */
package app.effect.click;

import android.view.View;

import app.effect.resource.EffectPaths;
import app.effect.resource.EffectRegistry.ResourceEntry;
import app.ui.listeners.EffectDownloadListener;

import com.garlalor.tools.main.flyu.DownloadEffectAdapter;

import java.io.File;

public class DownloadEffectClickListener implements View.OnClickListener {

    public final DownloadEffectAdapter adapter;
    public final int position;

    public DownloadEffectClickListener(DownloadEffectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // An exception at the first key lookup, such as for a position outside effectKeys, leaves
        // the selection unchanged. A later one, such as a failed listener cast, comes after the
        // refresh. Either way the click ends with no further effect.
        try {

            String effectPath;

            // A key that does not contain "local" takes the last branch, which gives the same
            // result as the local fallback: the number 3 and the same path.
            if (adapter.effectKeys.get(position).contains("local")) {

                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();

                String onlineEffectDir = EffectPaths.getOnlineEffectDir();
                StringBuilder path = new StringBuilder(onlineEffectDir);
                // The path is the online directory, the platform separator and the raw key, so the
                // key "local_3" gives onlineDir/local_3.
                path.append(File.separator).append(adapter.effectKeys.get(position));
                effectPath = path.toString();

                // The number is chosen by exact match. "local_1" gets 0, "local_3" and "local_4"
                // get 2, and any other local key, such as "local_2", gets 3.
                if (adapter.effectKeys.get(position).equals("local_1")) {

                    ResourceEntry entry = new ResourceEntry(adapter.effectKeys.get(position), 0,
                            effectPath, adapter.effectKeys.get(position), "effect");
                    // A listener of another type fails this cast with ClassCastException, which
                    // the outer catch absorbs.
                    if (adapter.effectChangeListener != null) {

                        ((EffectDownloadListener) adapter.effectChangeListener).onEffectChange(entry);

                    }

                } else if (adapter.effectKeys.get(position).equals("local_3")
                        || adapter.effectKeys.get(position).equals("local_4")) {

                    ResourceEntry entry = new ResourceEntry(adapter.effectKeys.get(position), 2,
                            effectPath, adapter.effectKeys.get(position), "effect");
                    if (adapter.effectChangeListener != null) {

                        ((EffectDownloadListener) adapter.effectChangeListener).onEffectChange(entry);

                    }

                } else {

                    ResourceEntry entry = new ResourceEntry(adapter.effectKeys.get(position), 3,
                            effectPath, adapter.effectKeys.get(position), "effect");
                    if (adapter.effectChangeListener != null) {

                        ((EffectDownloadListener) adapter.effectChangeListener).onEffectChange(entry);

                    }

                }

            } else {

                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();

                String onlineEffectDir = EffectPaths.getOnlineEffectDir();
                StringBuilder path = new StringBuilder(onlineEffectDir);
                path.append(File.separator).append(adapter.effectKeys.get(position));
                effectPath = path.toString();

                ResourceEntry entry = new ResourceEntry(adapter.effectKeys.get(position), 3,
                        effectPath, adapter.effectKeys.get(position), "effect");
                if (adapter.effectChangeListener != null) {

                    ((EffectDownloadListener) adapter.effectChangeListener).onEffectChange(entry);

                }

            }

        } catch (Exception e) {
            // errors are silently ignored
        }
    }
}
