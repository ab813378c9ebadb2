/*
 * Cancel handler for the heart download dialog. It cancels requests tagged with the row position,
 * shows the row's download icon again, clears the "heart" preference, sets the selection to row 0,
 * clears heartDownloading, redraws the row and closes the dialog.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import android.app.Dialog;
import android.view.View;

import com.lzy.okgo.OkGo;

public class HeartCancelClickListener implements View.OnClickListener {
    public final StickerTypeClickListener clickListener;
    public final Dialog dialog;

    public HeartCancelClickListener(StickerTypeClickListener clickListener, Dialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        OkGo.getInstance().cancelTag(clickListener.position);
        clickListener.holder.progressBar.setVisibility(View.GONE);
        clickListener.holder.progressBar.stop();
        clickListener.holder.downloadIcon.setVisibility(View.VISIBLE);
        app.strings.AppHelpers.putStringPref(clickListener.adapter.context, "heart", null);
        clickListener.adapter.selectedPosition = 0;
        clickListener.adapter.heartDownloading = false;
        clickListener.adapter.notifyItemChanged(clickListener.position);
        // Exceptions from dismiss are caught and ignored so the click handler never throws.
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
