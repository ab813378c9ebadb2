package app.collage.lib;

import tapstudio.photoremove.unwanted.object.R;

/**
 * Style resource ids for dialogs, pop-up windows and custom views.
 * Each alias holds the same int as the R.style field of the same name.
 */
public final class Styles {

    /**
     * Renaming a style resource must be mirrored here, or this file no longer compiles.
     */
    public static final int MyDialogStyle = R.style.MyDialogStyle;
    public static final int Widget_GifView = R.style.Widget_GifView;
    public static final int popwin_anim_style = R.style.popwin_anim_style;
    public static final int style_transparent_background_dialog = R.style.style_transparent_background_dialog;
}
