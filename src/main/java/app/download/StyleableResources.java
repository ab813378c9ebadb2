package app.download;

/**
 * Attribute-set ids of the custom views: each int[] names a view's attributes and each int is an index into the TypedArray obtained with it.
 * Each alias holds the same value as the R.styleable field of the same name.
 */
public final class StyleableResources {

    /**
     * Each index constant below is the position of its attribute within this array. Read a
     * TypedArray obtained with this array only with these indices.
     */
    public static final int[] FontHorizontalProgressView = R.styleable.FontHorizontalProgressView;
    /**
     * Indices and array must come from the same R. An index used with another view's TypedArray
     * reads the wrong attribute.
     */
    public static final int FontHorizontalProgressView_font_animateType = R.styleable.FontHorizontalProgressView_font_animateType;
    public static final int FontHorizontalProgressView_font_corner_radius = R.styleable.FontHorizontalProgressView_font_corner_radius;
    public static final int FontHorizontalProgressView_font_end_color = R.styleable.FontHorizontalProgressView_font_end_color;
    public static final int FontHorizontalProgressView_font_end_progress = R.styleable.FontHorizontalProgressView_font_end_progress;
    public static final int FontHorizontalProgressView_font_isTracked = R.styleable.FontHorizontalProgressView_font_isTracked;
    public static final int FontHorizontalProgressView_font_progressDuration = R.styleable.FontHorizontalProgressView_font_progressDuration;
    public static final int FontHorizontalProgressView_font_progressTextColor = R.styleable.FontHorizontalProgressView_font_progressTextColor;
    public static final int FontHorizontalProgressView_font_progressTextSize = R.styleable.FontHorizontalProgressView_font_progressTextSize;
    public static final int FontHorizontalProgressView_font_progressTextVisibility = R.styleable.FontHorizontalProgressView_font_progressTextVisibility;
    public static final int FontHorizontalProgressView_font_start_color = R.styleable.FontHorizontalProgressView_font_start_color;
    public static final int FontHorizontalProgressView_font_start_progress = R.styleable.FontHorizontalProgressView_font_start_progress;
    public static final int FontHorizontalProgressView_font_textMovedEnable = R.styleable.FontHorizontalProgressView_font_textMovedEnable;
    public static final int FontHorizontalProgressView_font_text_padding_bottom = R.styleable.FontHorizontalProgressView_font_text_padding_bottom;
    public static final int FontHorizontalProgressView_font_trackColor = R.styleable.FontHorizontalProgressView_font_trackColor;
    public static final int FontHorizontalProgressView_font_track_width = R.styleable.FontHorizontalProgressView_font_track_width;
    /**
     * A TypedArray obtained with GifView is read with GifView_gif and GifView_paused only.
     */
    public static final int[] GifView = R.styleable.GifView;
    public static final int GifView_gif = R.styleable.GifView_gif;
    public static final int GifView_paused = R.styleable.GifView_paused;
    /**
     * A TypedArray obtained with TextDrawable takes the nine TextDrawable_ indices below, three
     * for each side.
     */
    public static final int[] TextDrawable = R.styleable.TextDrawable;
    public static final int TextDrawable_leftDrawable = R.styleable.TextDrawable_leftDrawable;
    public static final int TextDrawable_leftDrawableHeight = R.styleable.TextDrawable_leftDrawableHeight;
    public static final int TextDrawable_leftDrawableWidth = R.styleable.TextDrawable_leftDrawableWidth;
    public static final int TextDrawable_rightDrawable = R.styleable.TextDrawable_rightDrawable;
    public static final int TextDrawable_rightDrawableHeight = R.styleable.TextDrawable_rightDrawableHeight;
    public static final int TextDrawable_rightDrawableWidth = R.styleable.TextDrawable_rightDrawableWidth;
    public static final int TextDrawable_topDrawable = R.styleable.TextDrawable_topDrawable;
    public static final int TextDrawable_topDrawableHeight = R.styleable.TextDrawable_topDrawableHeight;
    public static final int TextDrawable_topDrawableWidth = R.styleable.TextDrawable_topDrawableWidth;
}
