package com.garlalor.tools.main.ui.module;

import android.content.Context;
import android.view.View;

/**
 * View that CameraController lays over the camera preview for the collage modes. Its callers only
 * create it and set the collage mode (0 = off, 1..6 = the CollageMaker layouts); they show nothing
 * of what it draws, so it keeps the mode and draws nothing.
 */
public class CollageMaskView extends View {
    /**
     * Any int is stored as given; nothing here checks it against 0..6.
     */
    public int collageFlag;

    public CollageMaskView(Context context) {
        super(context);
    }

    public void setCollageFlag(int flag) {
        this.collageFlag = flag;
        // A redraw is requested on every call, even when the flag is unchanged.
        invalidate();
    }
}
