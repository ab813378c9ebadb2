/*
 * Runnable that commits the vignette edit. It passes the vignette view's bitmap to the activity
 * and returns to the main screen. If there is no bitmap, it restores the activity's source bitmap
 * and shows an error toast.
 */
package app.editimage.filter.listener;

import android.graphics.Bitmap;
import android.widget.Toast;

import app.toast.ToastUtils;
import app.resource.StringResources;
import com.brinelin.imageeditlibrary.editimage.fragment.VignetteFragment;

public class VignetteApplyTask implements Runnable {

    public final VignetteFragment vignetteFragment;

    public VignetteApplyTask(VignetteFragment fragment) {
        this.vignetteFragment = fragment;
    }

    @Override
    public void run() {
        Bitmap result = vignetteFragment.vignetteView.getOriginBitmap();

        // A null result falls back to sourceBitmap, so the main screen still gets a bitmap.
        if (result == null) {
            vignetteFragment.activity.updateBitmap(vignetteFragment.activity.sourceBitmap);
            vignetteFragment.backToMain();
            // The toast is shown only while the fragment has an activity, and any exception from
            // it is swallowed after backToMain has already run.
            if (vignetteFragment.getActivity() != null) {
                try {
                    ToastUtils.makeText(vignetteFragment.getActivity(), StringResources.error, Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }
        } else {
            vignetteFragment.activity.updateBitmap(result);
            vignetteFragment.backToMain();
        }
    }
}
