/*
 * Runs when the user taps cancel in the arrow pack's download dialog. It cancels the OkGo requests
 * tagged with the row's position and returns the row to its not-downloaded look. It clears the
 * "arrow" preference and arrowDownloading, then closes the dialog.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import android.app.Dialog;
import android.view.View;

import app.strings.AppHelpers;
import com.lzy.okgo.OkGo;

public class ArrowCancelListener implements View.OnClickListener {
    private final StickerTypeClickListener clickListener;
    private final Dialog dialog;

    public ArrowCancelListener(StickerTypeClickListener clickListener, Dialog d) {
        this.clickListener = clickListener;
        this.dialog =d;
    }

    @Override
    public void onClick(View v) {
        OkGo.getInstance().cancelTag(clickListener.position);

        clickListener.holder.progressBar.setVisibility(View.GONE);
        clickListener.holder.progressBar.stop();
        clickListener.holder.downloadIcon.setVisibility(View.VISIBLE);
        AppHelpers.putStringPref(clickListener.adapter.context, "arrow", null);
        // Selection returns to row 0, yet only this row is refreshed.
        clickListener.adapter.selectedPosition = 0;
        clickListener.adapter.arrowDownloading = false;
        clickListener.adapter.notifyItemChanged(clickListener.position);
        // Dismiss comes after every reset, and any exception from it is swallowed.
        try {
            dialog.dismiss();
        } catch (Exception ignore) {
        }
    }
}
