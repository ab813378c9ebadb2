/*
 * Cancels an in-progress scene download when clicked. It closes the adapter's dialog, cancels the
 * network request and puts the row's holder back to its idle look. It then passes the scene's
 * index to a helper along with the "scenes_" prefix and a preferences editor. Finally it refreshes
 * the list.
 */
package app.effect.click;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.lzy.okgo.OkGo;
import app.strings.AppHelpers;

import com.garlalor.tools.main.flyu.OnlineScenesEffectAdapter;

public class SceneEffectClickListener implements View.OnClickListener {

    public final OnlineScenesEffectAdapter adapter;
    public final int position;
    public final OnlineScenesEffectAdapter.EffectViewHolder holder;
    public final int itemIndex;

    public SceneEffectClickListener(OnlineScenesEffectAdapter adapter, int position,
                                    OnlineScenesEffectAdapter.EffectViewHolder holder, int itemIndex) {

        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View view) {

        adapter.dialog.dismiss();
        // Only OkGo requests tagged with this same position value are cancelled, so the download
        // has to be started with that tag.
        OkGo.getInstance().cancelTag(position);
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redPoint.setVisibility(View.GONE);

        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(adapter.context).edit();
        // The editor is not committed here, so any change persists only if the helper applies it.
        AppHelpers.putIndexedString(AppHelpers.newBuilderFrom("scenes_"), itemIndex, editor, null);

        // Redraws every row, not only the one whose holder was reset above.
        adapter.notifyDataSetChanged();
    }
}
