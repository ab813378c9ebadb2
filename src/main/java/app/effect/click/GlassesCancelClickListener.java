/*
 * Handles the close button of a glasses download. It dismisses the adapter's dialog and cancels
 * the OkGo requests tagged with taskId. It then puts the row back to its not-downloaded look and
 * writes a null status under the glasses_ prefix and this index, so a later tap on the row takes
 * the download branch again.
 */
package app.effect.click;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.lzy.okgo.OkGo;
import app.strings.AppHelpers;

import com.garlalor.tools.main.flyu.OnlineGlassesEffectAdapter;

public class GlassesCancelClickListener implements View.OnClickListener {

    public final OnlineGlassesEffectAdapter adapter;
    /**
     * Must equal the tag the download request was given, or cancelTag leaves that request running.
     */
    public final int taskId;
    public final OnlineGlassesEffectAdapter.GlassesEffectHolder holder;
    public final int index;

    public GlassesCancelClickListener(OnlineGlassesEffectAdapter adapter, int taskId, OnlineGlassesEffectAdapter.GlassesEffectHolder holder, int index) {
        this.adapter = adapter;
        this.taskId = taskId;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        adapter.dialog.dismiss();
        OkGo.getInstance().cancelTag(taskId);
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redPoint.setVisibility(View.GONE);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("glasses_"), index, editor, null);
        adapter.notifyDataSetChanged();
    }
}
