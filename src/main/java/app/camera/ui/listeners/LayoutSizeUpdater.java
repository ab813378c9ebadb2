/*
 * Pushes a new frame size into the owner controller's GL view and canvas view when run, so it can
 * be posted as a Runnable. The GL view also decides whether a 9:16 frame should fill a taller
 * screen's height, and reports the resulting side overflow, or zero, to its offset listener. The
 * canvas view gets the same size and is shown, then the controller's callback gets the GL view's
 * size.
 */
package app.camera.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;

import app.ui.listeners.AppPrefsUtils;

import com.garlalor.tools.main.glessential.GLRootView;
import com.garlalor.tools.main.ui.CanvasView;
import com.garlalor.tools.main.ui.MainSelfie15Activity.ViewOffsetCallback;

public class LayoutSizeUpdater implements Runnable {
    public final OwnerListener owner;
    public final int width, height;

    public LayoutSizeUpdater(OwnerListener o, int ww, int hh) {
        this.owner = o;
        this.width = ww;
        this.height = hh;
    }

    @Override
    public void run() {
        if (owner.host.glView != null) {
            GLRootView g = owner.host.glView;
            if (width < 0 || height < 0) {
                throw new IllegalArgumentException("Size cannot be negative.");
            }
            g.videoWidth = width;
            g.videoHeight = height;
            // Division is in double, so a zero height yields infinity or NaN instead of throwing.
            g.aspectRatio = (double) width / height;
            g.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            // a 9:16 frame on a screen taller than 16:9 is fitted to the screen height
            final boolean condition = Math.abs((double) 1 / g.aspectRatio - 1.7777777910232544) < 0.05;
            double screenHeight = 0;
            double screenWidth = 0;
            // Screen size is read only for a 9:16 frame; otherwise checkHeight short-circuits
            // before dividing the zeros.
            if (condition) {
                screenHeight = AppPrefsUtils.getRealScreenHeight();
                screenWidth = AppPrefsUtils.getRealScreenWidth();
            }
            final boolean checkHeight = condition
                    && (screenHeight / screenWidth - 1.7777777910232544) > 0.05;

            // Example: a 1080x1920 frame on a 1080x2400 screen gives 2400/1080 ≈ 2.22, which
            // exceeds 1.78 by over 0.05, so spread is (2400×0.5625 − 1080)/2 = 135.
            if (checkHeight) {
                g.matchHeight = true;
                g.spreadMode = (int) (screenHeight * g.aspectRatio - screenWidth) / 2; //  horizontal overflow on each side
            } else  g.matchHeight = false;

            // The listener must be a ViewOffsetCallback or the cast throws; passing zero clears
            // any earlier offset.
            if (checkHeight) {
                if (g.spreadHeightListener != null)
                    ((ViewOffsetCallback) g.spreadHeightListener).onOffset(g.spreadMode);
            } else if (g.spreadHeightListener != null)
                ((ViewOffsetCallback) g.spreadHeightListener).onOffset(0);

            g.requestLayout();
        }

        if (owner.host.canvasView != null) {
            CanvasView c = owner.host.canvasView;
            if (width < 0 || height < 0) {
                throw new IllegalArgumentException("Size cannot be negative.");
            }
            c.canvasWidth = width;
            c.canvasHeight = height;
            c.aspectRatio = (double) width / height;
            c.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            c.requestLayout();
            owner.host.canvasView.setVisibility(View.VISIBLE);
        }

        if (owner.host.callback != null && owner.host.glView != null) {
            owner.host.callback.onSizeChanged(owner.host.glView.getWidth(), owner.host.glView.getHeight());
        }
    }
}
