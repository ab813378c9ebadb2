/*
 * Handles the cancel button of the "arrow" sticker download dialog. It stops the request tagged
 * with the row position and resets the row, the "arrow" preference, arrowDownloaded and the
 * adapter's selection, then closes the dialog.
 */
package com.telvivo.photolib.collage.adapt;

import android.app.Dialog;
import android.view.View;

import app.strings.AppHelpers;
import com.lzy.okgo.OkGo;

public class ArrowCancelListener implements View.OnClickListener {
    public final StickerDownloadHandler handler;
    public final Dialog dialog;

    public ArrowCancelListener(StickerDownloadHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The order matches the other cancel listeners: cancel the request, swap the spinner for
        // the download icon, clear state, refresh only this row. Any exception from dismiss is
        // ignored.
        OkGo.getInstance().cancelTag(handler.position);
        handler.holder.progressBar.setVisibility(View.GONE);
        handler.holder.progressBar.stop();
        handler.holder.downloadIcon.setVisibility(View.VISIBLE);
        AppHelpers.putStringPref(handler.stickerTypeAdapter.context, "arrow", null);
        handler.stickerTypeAdapter.selectedPosition = 0;
        handler.stickerTypeAdapter.arrowDownloaded = false;
        handler.stickerTypeAdapter.notifyItemChanged(handler.position);
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
