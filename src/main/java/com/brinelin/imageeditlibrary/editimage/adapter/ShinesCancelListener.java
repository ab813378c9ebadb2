/*
 * Runs when the user taps cancel in the shines pack's download dialog. It cancels the OkGo
 * requests tagged with the row's position and restores the row's download icon. It clears the
 * "shines" preference and shinesDownloading, then closes the dialog.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import android.app.Dialog;
import android.view.View;

import app.strings.AppHelpers;
import com.lzy.okgo.OkGo;

public class ShinesCancelListener implements View.OnClickListener {
    private final StickerTypeClickListener clickListener;
    private final Dialog dialog;

    public ShinesCancelListener(StickerTypeClickListener clickListener, Dialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        OkGo.getInstance().cancelTag(clickListener.position);

        clickListener.holder.progressBar.setVisibility(View.GONE);
        clickListener.holder.progressBar.stop();
        clickListener.holder.downloadIcon.setVisibility(View.VISIBLE);
        AppHelpers.putStringPref(clickListener.adapter.context, "shines", null);
        // Row 0 is selected again, though only this row is redrawn.
        clickListener.adapter.selectedPosition = 0;
        clickListener.adapter.shinesDownloading = false;
        clickListener.adapter.notifyItemChanged(clickListener.position);
        // Dismiss is the final step, and any exception it throws is swallowed.
        try {
            dialog.dismiss();
        } catch (Exception ignore) {
        }
    }
}
