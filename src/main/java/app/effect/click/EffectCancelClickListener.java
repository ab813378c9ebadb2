/*
 * Handles the cancel button of an effect download in progress. It closes the adapter's dialog and
 * cancels OkGo requests tagged with the row position. It puts the row back to its download icon,
 * clears the stored status for the effect and redraws the list. The status key prefix depends on
 * the position, so the listener has to be built with the position and effectId the download used.
 */
package app.effect.click;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.garlalor.tools.main.flyu.OnlineEffectAdapter;

import com.lzy.okgo.OkGo;
import app.strings.AppHelpers;

public class EffectCancelClickListener implements View.OnClickListener {
    public final OnlineEffectAdapter adapter;
    public final int position;
    public final OnlineEffectAdapter.EffectViewHolder viewHolder;
    public final int effectId;

    public EffectCancelClickListener(OnlineEffectAdapter adapter, int position, OnlineEffectAdapter.EffectViewHolder viewHolder, int effectId) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
        this.effectId = effectId;
    }

    @Override
    public void onClick(View view) {
        adapter.dialog.dismiss();
        // The OkGo tag is the list position, the same tag the download callbacks cancel in
        // onError.
        OkGo.getInstance().cancelTag(position);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.progressBar.stop();
        viewHolder.downloadIcon.setVisibility(View.VISIBLE);
        // Positions 0 to 14 clear the "local_" key that LocalEffectDownloadCallback writes, and
        // later positions clear the "50109_" key that ServerEffectDownloadCallback writes. For
        // example, position 15 with effectId 7 clears the "50109_" entry for 7.
        if (position < 15) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
            AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("local_"), effectId, editor, null);
        } else {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
            AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("50109_"), effectId, editor, null);
        }
        // Rebinds every row so the cleared status shows.
        adapter.notifyDataSetChanged();
    }
}
