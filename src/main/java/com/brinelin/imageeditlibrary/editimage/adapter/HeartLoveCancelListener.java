/*
 * Handles the cancel tap on the "heart_love" download dialog: it cancels the request, shows the
 * download icon again, clears the adapter's flag and selection and dismisses the dialog.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import android.app.Dialog;
import android.view.View;

import app.strings.AppHelpers;

import com.lzy.okgo.OkGo;

public class HeartLoveCancelListener implements View.OnClickListener {
    
    public final StickerTypeClickListener clickListener;
    
    public final Dialog dialog;
    
    public HeartLoveCancelListener(StickerTypeClickListener clickListener, Dialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // Targets OkGo requests tagged with this row's adapter position.
        OkGo.getInstance().cancelTag(clickListener.position);
        clickListener.holder.progressBar.setVisibility(View.GONE);
        clickListener.holder.progressBar.stop();
        clickListener.holder.downloadIcon.setVisibility(View.VISIBLE);
        // onBindViewHolder treats the heart_love row as installed only when this preference is
        // non-null.
        AppHelpers.putStringPref(clickListener.adapter.context, "heart_love", null);
        clickListener.adapter.selectedPosition = 0;
        clickListener.adapter.heartLoveDownloading = false;
        // Rebinds just this row so the spinner and download icon redraw from the reset state.
        clickListener.adapter.notifyItemChanged(clickListener.position);
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
