/*
 * Cancels a heart_love sticker download when the dialog's cancel button is clicked. It cancels
 * OkGo requests tagged with the item's position, hides the spinner and shows the download icon. It
 * then passes null for the pack's preference key, resets the selection to item 0, clears
 * heartLoveDownloaded and rebinds this item.
 */
package com.telvivo.photolib.collage.adapt;

import android.app.Dialog;
import android.view.View;

import app.strings.AppHelpers;
import com.lzy.okgo.OkGo;

public class HeartLoveCancelListener implements View.OnClickListener {
    private final StickerDownloadHandler handler;
    private final Dialog dialog;

    public HeartLoveCancelListener(StickerDownloadHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        OkGo.getInstance().cancelTag(handler.position);
        handler.holder.progressBar.setVisibility(View.GONE);
        handler.holder.progressBar.stop();
        handler.holder.downloadIcon.setVisibility(View.VISIBLE);
        AppHelpers.putStringPref(handler.stickerTypeAdapter.context, "heart_love", null);
        handler.stickerTypeAdapter.selectedPosition = 0;
        handler.stickerTypeAdapter.heartLoveDownloaded = false;
        handler.stickerTypeAdapter.notifyItemChanged(handler.position);
        // A failed dismiss is ignored, so the reset above still stands.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
