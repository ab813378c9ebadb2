/*
 * Cancels a running summer effect download when the dialog's close button is tapped, then puts the
 * tile and its stored state back as they were.
 */
package app.effect.click;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.strings.AppHelpers;

import com.lzy.okgo.OkGo;

import com.garlalor.tools.main.flyu.OnlineSummerEffectAdapter;

public class SummerCancelClickListener implements View.OnClickListener {

    private final int index;
    private final OnlineSummerEffectAdapter.EffectViewHolder holder;
    private final int position;
    private final OnlineSummerEffectAdapter adapter;


    public SummerCancelClickListener(OnlineSummerEffectAdapter adapter,
            int index, OnlineSummerEffectAdapter.EffectViewHolder holder, int position
    ) {
        this.adapter = adapter;
        this.index = index;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
        // The tag matches the one SummerItemClickListener put on the GetRequest, so this item's
        // request is cancelled.
        OkGo.getInstance().cancelTag(index);

        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redPoint.setVisibility(View.GONE);

        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(adapter.context).edit();
        // A null state makes the next tap on this tile start a new download.
        AppHelpers.putConcatString("summer_", position, editor, null);

        adapter.notifyDataSetChanged();
    }
}
