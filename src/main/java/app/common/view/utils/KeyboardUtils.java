package app.common.view.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers for the text sticker editor.
 */
public final class KeyboardUtils {

    // The keyboard counts as shown when it hides more than a fifth of the window's height: the
    // visible frame then ends well above the root view's bottom (a navigation bar alone does not).
    public static boolean isKeyboardShown(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Example: a 2000 px root with visible bottom 1200 hides 800 px, over 400, so the keyboard
        // counts as shown.
        return root.getHeight() - visible.bottom > root.getHeight() / 5;
    }

    // Opens the keyboard for the focused view (the window itself when nothing has focus).
    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for no special show behaviour.
        imm.showSoftInput(view, 0);
    }

    public static void hideKeyboard(Activity activity) {
        // With nothing focused the decor view is used, since its token still names this window.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by window token, so it works whichever view of the window is passed.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
