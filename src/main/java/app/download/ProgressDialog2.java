/*
 * Shows a fixed-width dialog that the user cannot cancel, holding a message view and a progress
 * view that runs from 0 to 100. Progress reaches the view only through the handler: updateProgress
 * posts a message whose arg1 is the percentage, and ProgressHandler applies it. On dismiss,
 * CancelOnDismissListener clears the handler's queue, so pending updates are dropped.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.fontlibs.FontHorizontalProgressView;

import app.util.DensityUtils;
import app.resource.LayoutIds;

public class ProgressDialog2 extends Dialog {
    public Handler handler;
    public TextView messageView;
    public FontHorizontalProgressView progressView;

    public ProgressDialog2(Context context) {
        super(context);
        // With both flags off, neither the back key nor a touch outside closes the dialog; it ends
        // only through an explicit dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(LayoutIds.font_dialog_progress);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Looks up the platform title divider by resource name. The lookup can find nothing, hence
        // the null check.
        View titleDivider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Fixed width of 305 dp converted to pixels; the height follows the content.
        lp.width = Math.round(DensityUtils.dpToPx(305.0f));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_VERTICAL;
        getWindow().setAttributes(lp);
        messageView = (TextView) findViewById(ViewIds.msg);

        progressView = (FontHorizontalProgressView) findViewById(ViewIds.progressView);
        progressView.setStartProgress(0.0f);
        progressView.setEndProgress(100.0f);
        // The same start and end colour gives a bar of one colour.
        progressView.setStartColor(0xFFF7B935);
        progressView.setEndColor(0xFFF7B935);
        progressView.setTrackEnabled(true);
        progressView.setAnimateType(0);
        progressView.setProgress(0.0f);

        // ProgressHandler binds to the looper of the thread that builds the dialog, so progress
        // messages are handled on that thread.
        handler = new ProgressHandler(this);
        setOnDismissListener(new CancelOnDismissListener(this));
    }

    // Skips the update while a previous one is still queued
    public void updateProgress(int percentage) {
        // For example, if two calls come before the first is handled, the second percentage is not
        // kept and the view shows the first.
        if (handler != null && !handler.hasMessages(0)) {
            Message message = handler.obtainMessage();
            message.arg1 = percentage;
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void show() {
        super.show();
    }
}
