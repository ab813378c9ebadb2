/*
 * Cancels a frame effect download: it dismisses the adapter's dialog and cancels OkGo requests
 * tagged with the position. It restores the download icon, hides the red point and writes null for
 * the "frame_" status of the effect, so the row returns to its not-downloaded state.
 */
package app.effect.click;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;

import com.lzy.okgo.OkGo;
import app.strings.AppHelpers;

public class FrameEffectCancelClickListener implements View.OnClickListener {
    public final OnlineFrameEffectAdapter adapter;
    public final int position;
    public final OnlineFrameEffectAdapter.FrameEffectHolder viewHolder;
    public final int effectId;

    public FrameEffectCancelClickListener(OnlineFrameEffectAdapter adapter, int position, OnlineFrameEffectAdapter.FrameEffectHolder viewHolder, int effectId) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
        this.effectId = effectId;
    }

    @Override
    public void onClick(View view) {
        adapter.dialog.dismiss();
        // Uses the same position tag that FrameEffectDownloadCallback cancels on error.
        OkGo.getInstance().cancelTag(position);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.progressBar.stop();
        viewHolder.downloadIcon.setVisibility(View.VISIBLE);
        viewHolder.redPoint.setVisibility(View.GONE);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        // Uses the same "frame_" key prefix that the click handlers read and
        // FrameEffectDownloadCallback sets to "downloaded".
        AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("frame_"), effectId, editor, null);
        adapter.notifyDataSetChanged();
    }
}
