package app.galdarix;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.resource.ColorResources;
import app.resource.LayoutIds;
import app.ui.ids.ViewIds;
import app.media.MediaUtils;

import com.base.common.loading.RotateLoading;

public class LoadingDialogHelper {
    public static Dialog loadingDialog;
    public static boolean loadingShowing = false;

    public static void dismissLoading() {
        try {
            if (loadingDialog != null && (loadingDialog.isShowing())) {
                loadingDialog.dismiss();
                loadingShowing = false;
            }
        } catch (Exception ignored) {
        }
    }

    public static void showLoading(Context context, String msgTxt) {
        if (!loadingShowing) {
            View loadingView = View.inflate(context, LayoutIds.dialog_progress_loading, null);
            TextView msg = loadingView.findViewById(ViewIds.msg);
            msg.setText(msgTxt);
            loadingDialog = new Dialog(context);
            loadingDialog.setContentView(loadingView);
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);


            View divider = loadingDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }

            RotateLoading progress = loadingView.findViewById(ViewIds.progress);

            if (MediaUtils.matchesEncodedValueD(context.getPackageName())) {
                progress.setLoadingColor(context.getResources().getColor(ColorResources.cool_mi_accent_color));
            } else if (MediaUtils.matchesEncodedValueU(context.getPackageName())) {
                progress.setLoadingColor(context.getResources().getColor(ColorResources.cool_s20_accent_color));
            } else if (MediaUtils.matchesEncodedValueO(context.getPackageName())) {
                progress.setLoadingColor(context.getResources().getColor(ColorResources.os13_accent_color));
            } else if (MediaUtils.matchesEncodedValueI(context.getPackageName())) {
                progress.setLoadingColor(context.getResources().getColor(ColorResources.hw_accent_color));
            } else if (MediaUtils.matchesEncodedValueT(context.getPackageName())) {
                progress.setLoadingColor(context.getResources().getColor(ColorResources.s10_accent_color));
            } else if (MediaUtils.matchesEncodedValueQ(context.getPackageName())) {
                progress.setLoadingColor(context.getResources().getColor(ColorResources.s20_accent_color));
            } else if (MediaUtils.matchesEncodedValueW(context.getPackageName())) {
                progress.setLoadingColor(context.getResources().getColor(ColorResources.s2_accent_color));
            } else if (MediaUtils.matchesEncodedValueL(context.getPackageName())) {
                progress.setLoadingColor(context.getResources().getColor(ColorResources.mix_accent_color));
            } else if (MediaUtils.matchesEncodedValueP(context.getPackageName())) {
                progress.setLoadingColor(context.getResources().getColor(ColorResources.os14_accent_color));
            }

            progress.start();
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        // A dialog cancelled by the user must not block later loading dialogs
                        loadingShowing = false;
                        progress.stop();
                        msg.setText("Loading...");
                        if (loadingDialog != null) {
                            loadingDialog = null;
                        }
                    } catch (Exception ignore) {
                    }
                }
            });
            try {
                loadingDialog.show();
                loadingShowing = true;
                WindowManager.LayoutParams wmlp = loadingDialog.getWindow().getAttributes();
                wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wmlp.gravity = Gravity.CENTER_VERTICAL;
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.getWindow().setAttributes(wmlp);
            } catch (Exception ignore) {
            }
        }
    }
}
