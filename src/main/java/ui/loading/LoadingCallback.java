/*
 * Carries the LoadingDialog so the end-of-animation listener can close it.
 */
package ui.loading;

import com.base.common.loading.RotateLoading;

public class LoadingCallback implements RotateLoading.a_2 {
    public final LoadingDialog dialog;

    public LoadingCallback(LoadingDialog dialog) {
        this.dialog = dialog;
    }
}
