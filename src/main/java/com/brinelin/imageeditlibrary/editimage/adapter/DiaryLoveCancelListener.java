/*
 * Handles the cancel tap on the "diary_love" download dialog: it stops the transfer, returns the
 * row to its not-downloaded look, clears the adapter's download state and closes the dialog.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import android.app.Dialog;
import android.view.View;

import app.strings.AppHelpers;

import com.lzy.okgo.OkGo;

public class DiaryLoveCancelListener implements View.OnClickListener {
    
    public final StickerTypeClickListener clickListener;
    
    public final Dialog dialog;
    
    public DiaryLoveCancelListener(StickerTypeClickListener clickListener, Dialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // Cancels every OkGo request whose tag equals this row's adapter position.
        OkGo.getInstance().cancelTag(clickListener.position);
        clickListener.holder.progressBar.setVisibility(View.GONE);
        clickListener.holder.progressBar.stop();
        clickListener.holder.downloadIcon.setVisibility(View.VISIBLE);
        // The adapter's bind shows the diary_love row as installed only while this preference is
        // non-null.
        AppHelpers.putStringPref(clickListener.adapter.context, "diary_love", null);
        clickListener.adapter.selectedPosition = 0;
        clickListener.adapter.diaryLoveDownloading = false;
        clickListener.adapter.notifyItemChanged(clickListener.position);
        try {
            // Any exception from dismiss is swallowed, so the reset above still counts as done.
            dialog.dismiss();
        } catch(Exception ignored) {
        }
    }
}
