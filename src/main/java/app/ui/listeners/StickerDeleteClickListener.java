/*
 * Handles the delete button on one row of the sticker manager. It opens a confirmation dialog;
 * confirming removes the sticker's folder from the online effect directory and drops its name from
 * the adapter list. The adapter is then refreshed and local broadcasts tell other components that
 * sticker state has changed.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlalor.tools.main.ui.ManageStickerAdapter;

import java.io.File;

import app.effect.resource.EffectPaths;
import app.util.FileUtils;
import app.media.util.BitmapUtil;
import app.strings.AppHelpers;
import tapstudio.photoremove.unwanted.object.R;

public class StickerDeleteClickListener implements View.OnClickListener {
    private final ManageStickerAdapter adapter;
    /**
     * The row index captured when the listener was built; it is used later to pick both the file
     * name and the list entry to remove.
     */
    private final int position;

    public StickerDeleteClickListener(ManageStickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        View dialogView = View.inflate(adapter.context, R.layout.dialog_delete, null);
        TextView msg = (TextView) dialogView.findViewById(R.id.delete_msg);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView delete = (TextView) dialogView.findViewById(R.id.delete);
        cancel.setTextColor(adapter.context.getResources().getColor(R.color.s10_accent_color));
        delete.setTextColor(adapter.context.getResources().getColor(R.color.s10_accent_color));
        msg.setText("Delete the selected sticker?");
        final Dialog dialog = new Dialog(adapter.context);
        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
        // Looks up the platform title divider by name. It is made transparent only if the lookup
        // finds a view.
        View titleDivider = dialog.findViewById(adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null)
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty list skips the delete entirely and leaves the dialog open.
                    if (adapter.stickerNames.size() > 0) {
                        // The sticker's path is the online effect directory joined with its stored
                        // name.
                        FileUtils.deleteFile(new File(EffectPaths.getOnlineEffectDir() + File.separator + adapter.stickerNames.get(position)));
                        // The name is removed by index, then the adapter redraws from the
                        // shortened list.
                        adapter.stickerNames.remove(position);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                        // "update_download_stickers" is sent only when the last sticker has just
                        // been removed.
                        if (adapter.stickerNames.size() == 0) {
                            LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("update_download_stickers"));
                        }
                        // "update_sticker_state" is sent after every successful delete.
                        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("update_sticker_state"));
                    }
                } catch (Exception e) {
                    // Any exception, such as a captured index past the end of a shrunken list,
                    // only dismisses the dialog.
                    dialog.dismiss();
                }
            }
        });

        try {
            // The dialog is shown before its window attributes are changed.
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The dialog is fixed at 330 dp wide, with its height wrapping the content.
            lp.width = Math.round(BitmapUtil.dpToPxInt(adapter.context, 330.0F));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            // The back key can cancel the dialog, but a touch outside it does not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(lp);
        } catch (Exception e) {

        }
    }
}
