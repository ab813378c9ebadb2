/*
 * Abandons an emoji pack download when clicked. It cancels the request tagged with the row
 * position, puts the row back to its download-icon state, clears the "emojis" preference and the
 * adapter's selection and flag, then closes the dialog.
 */
package com.telvivo.photolib.collage.adapt;

import android.app.Dialog;
import android.view.View;

import com.lzy.okgo.OkGo;

import app.strings.AppHelpers;

public class EmojisCancelListener implements View.OnClickListener {

    public final StickerDownloadHandler handler;
    public final Dialog dialog;

    public EmojisCancelListener(final StickerDownloadHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        OkGo.getInstance().cancelTag(handler.position);
        handler.holder.progressBar.stop();
        handler.holder.progressBar.setVisibility(View.GONE);
        handler.holder.downloadIcon.setVisibility(View.VISIBLE);
        // Puts null under the same "emojis" key that the download callback's success path uses to
        // store the archive path.
        AppHelpers.putStringPref(handler.stickerTypeAdapter.context, "emojis", null);
        handler.stickerTypeAdapter.selectedPosition = 0;
        handler.stickerTypeAdapter.emojisDownloaded = false;
        handler.stickerTypeAdapter.notifyItemChanged(handler.position);

        // Any exception from dismiss is ignored, and the row and adapter are already reset before
        // this point.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }

    }
}
