/*
 * Handles a tap that abandons an effect download in progress. It closes the adapter's shared
 * dialog, cancels the network request tagged with this row position, brings back the row's
 * download icon, and clears the stored download state so that the item can be fetched again.
 */
package app.effect.click;

import android.preference.PreferenceManager;
import android.view.View;

import com.lzy.okgo.OkGo;

import com.garlalor.tools.main.flyu.OnlineNewEffectAdapter;

public class CancelDownloadListener implements View.OnClickListener {

    public final int position;
    public final OnlineNewEffectAdapter.EffectViewHolder holder;
    public final String prefKey;
    public final OnlineNewEffectAdapter adapter;

    public CancelDownloadListener(OnlineNewEffectAdapter adapter, int position, OnlineNewEffectAdapter.EffectViewHolder holder,
                                  String prefKey) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.prefKey = prefKey;
    }

    @Override
    public void onClick(View view) {
        adapter.dialog.dismiss();

        OkGo.getInstance().cancelTag(position);
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redPoint.setVisibility(View.GONE);
        // Writing null removes the stored state, so a later tap no longer treats the item as
        // downloading.
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(prefKey, null).apply();
        adapter.notifyDataSetChanged();
    }
}
