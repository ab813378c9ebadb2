/*
 * Shows a non-cancelable, transparent dialog holding a RotateLoading view whose animation follows
 * the dialog's life. show starts the animation and dismiss only stops it. The window is closed
 * later through finishDismiss, which LoadingAnimatorListener calls after clearing isLoading. The
 * LoadingCallback set in the constructor is how that listener finds this dialog.
 */
package ui.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.ui.ids.ViewIds;
import app.resource.LayoutIds;
import app.collage.lib.Styles;

import com.base.common.loading.RotateLoading;

public class LoadingDialog extends Dialog {
    public RotateLoading loadingView;

    public LoadingDialog(Context context) {
        super(context, Styles.style_transparent_background_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        View dialogView = LayoutInflater.from(context).inflate(LayoutIds.dialog_rotate_loading, null, false);
        loadingView = dialogView.findViewById(ViewIds.loading);

        loadingView.setLoadingListener(new LoadingCallback(this));
        setContentView(dialogView);
        // Back presses and outside touches cannot cancel the dialog, so closing goes through an
        // explicit dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    // Closes the dialog for real once the loading animation has ended
    public static void finishDismiss(LoadingDialog dialog) {
        dialog.superDismiss();
    }

    public void positionAbove(View anchorView) {
        if (anchorView == null) return;
        Window window = getWindow();
        if (window == null) return;
        int anchorViewHeight = anchorView.getHeight();
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null)return;
        params.gravity = Gravity.TOP;
        // Centres the loading view vertically on the anchor. An anchor at screen y 400 that is 200
        // tall, with an 80-tall loading view, gives y = 400 + 100 - 40 = 460. The loading view's
        // layout params must be FrameLayout params.
        params.y = anchorLocation[1] + (anchorViewHeight / 2 - ((FrameLayout.LayoutParams) loadingView.getLayoutParams()).height / 2);
        window.setAttributes(params);
    }

    // Only stops the animation; the dialog is closed when the animation ends
    @Override
    public void dismiss() {
        // When isLoading is already false, nothing happens and the dialog stays open.
        if (loadingView != null && loadingView.isLoading) {
            loadingView.stop();
        }
    }

    @Override
    public void show() {
        super.show();
        if (loadingView != null && !loadingView.isLoading) {
            loadingView.start();
        }
    }

    private void superDismiss() {
        super.dismiss();
    }
}
