/*
 * Static tables of drawable resource ids and float values, read by position when a list item is
 * selected. The splash family holds 30 entries per table (maskIds, strokeIds, splashIds,
 * splashPressIds, shadeStrengths), plus splashFrames with 6. The blur family holds 16 per table
 * (shadeIds, blurIds, blurPressIds, blurStrengths). Tables in one family line up by index, so
 * adding, removing or moving an entry means making the same change in every table of that family.
 * Otherwise one position would mix values from different items, or a lookup past a shorter table's
 * end would throw ArrayIndexOutOfBoundsException.
 */
package app.splash.resources;

import app.drawable.DrawableIds;

public class ResourceArrays {

    /**
     * This table is indexed by the same position as maskIds but holds only 6 entries.
     * SplashPositionClickListener checks its length, so positions 6 to 29 get no frame; position 0
     * maps to splash_frame_2.
     */
    public static int[] splashFrames = {
            DrawableIds.splash_frame_2
            , DrawableIds.splash_frame_3
            , DrawableIds.splash_frame_4
            , DrawableIds.splash_frame_5
            , DrawableIds.splash_frame_6
            , DrawableIds.splash_frame_7
    };

    /**
     * Positions 0 to 20 use mask_2 through mask_22, and 21 to 29 use shade drawables. Each
     * position has a matching strokeIds entry: -1 for positions 0 to 20 and a _stroke drawable for
     * 21 to 29. For example, position 21 pairs shade_6 with shade_6_stroke.
     */
    public static int[] maskIds = {
            DrawableIds.mask_2
            , DrawableIds.mask_3
            , DrawableIds.mask_4
            , DrawableIds.mask_5
            , DrawableIds.mask_6
            , DrawableIds.mask_7
            , DrawableIds.mask_8
            , DrawableIds.mask_9
            , DrawableIds.mask_10
            , DrawableIds.mask_11
            , DrawableIds.mask_12
            , DrawableIds.mask_13
            , DrawableIds.mask_14
            , DrawableIds.mask_15
            , DrawableIds.mask_16
            , DrawableIds.mask_17
            , DrawableIds.mask_18
            , DrawableIds.mask_19
            , DrawableIds.mask_20
            , DrawableIds.mask_21
            , DrawableIds.mask_22
            , DrawableIds.shade_6
            , DrawableIds.shade_8
            , DrawableIds.shade_9
            , DrawableIds.shade_10
            , DrawableIds.shade_11
            , DrawableIds.shade_12
            , DrawableIds.shade_14
            , DrawableIds.shade_15
            , DrawableIds.shade_16
    };

    // -1: this mask has no stroke overlay
    public static int[] strokeIds = {
            -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , -1
            , DrawableIds.shade_6_stroke
            , DrawableIds.shade_8_stroke
            , DrawableIds.shade_9_stroke
            , DrawableIds.shade_10_stroke
            , DrawableIds.shade_11_stroke
            , DrawableIds.shade_12_stroke
            , DrawableIds.shade_14_stroke
            , DrawableIds.shade_15_stroke
            , DrawableIds.shade_16_stroke
    };

    /**
     * Entries match maskIds by index, not by the number in their names. Positions 1 to 5 hold
     * splash_7, splash_3, splash_5, splash_4 and splash_6, while maskIds holds mask_3 through
     * mask_7 at those positions.
     */
    public static int[] splashIds = {
            DrawableIds.splash_2
            , DrawableIds.splash_7
            , DrawableIds.splash_3
            , DrawableIds.splash_5
            , DrawableIds.splash_4
            , DrawableIds.splash_6
            , DrawableIds.splash_9
            , DrawableIds.splash_10
            , DrawableIds.splash_11
            , DrawableIds.splash_12
            , DrawableIds.splash_13
            , DrawableIds.splash_14
            , DrawableIds.splash_15
            , DrawableIds.splash_16
            , DrawableIds.splash_17
            , DrawableIds.splash_18
            , DrawableIds.splash_19
            , DrawableIds.splash_20
            , DrawableIds.splash_21
            , DrawableIds.splash_22
            , DrawableIds.splash_23
            , DrawableIds.shade_6_splash
            , DrawableIds.shade_8_splash
            , DrawableIds.shade_9_splash
            , DrawableIds.shade_10_splash
            , DrawableIds.shade_11_splash
            , DrawableIds.shade_12_splash
            , DrawableIds.shade_14_splash
            , DrawableIds.shade_15_splash
            , DrawableIds.shade_16_splash
    };

    /**
     * Entry i is the _press drawable for splashIds[i] in the same order, so the two tables must be
     * edited together.
     */
    public static int[] splashPressIds = {
            DrawableIds.splash_2_press
            , DrawableIds.splash_7_press
            , DrawableIds.splash_3_press
            , DrawableIds.splash_5_press
            , DrawableIds.splash_4_press
            , DrawableIds.splash_6_press
            , DrawableIds.splash_9_press
            , DrawableIds.splash_10_press
            , DrawableIds.splash_11_press
            , DrawableIds.splash_12_press
            , DrawableIds.splash_13_press
            , DrawableIds.splash_14_press
            , DrawableIds.splash_15_press
            , DrawableIds.splash_16_press
            , DrawableIds.splash_17_press
            , DrawableIds.splash_18_press
            , DrawableIds.splash_19_press
            , DrawableIds.splash_20_press
            , DrawableIds.splash_21_press
            , DrawableIds.splash_22_press
            , DrawableIds.splash_23_press
            , DrawableIds.shade_6_press
            , DrawableIds.shade_8_press
            , DrawableIds.shade_9_press
            , DrawableIds.shade_10_press
            , DrawableIds.shade_11_press
            , DrawableIds.shade_12_press
            , DrawableIds.shade_14_press
            , DrawableIds.shade_15_press
            , DrawableIds.shade_16_press
    };

    /**
     * BlurPositionClickListener decodes the entry at the selected position as the BlurView's shade
     * bitmap. With 16 entries, only positions 0 to 15 are valid.
     */
    public static int[] shadeIds = {
            DrawableIds.shade_1,
            DrawableIds.shade_2,
            DrawableIds.shade_3,
            DrawableIds.shade_4,
            DrawableIds.shade_5,
            DrawableIds.shade_6,
            DrawableIds.shade_7,
            DrawableIds.shade_8,
            DrawableIds.shade_9,
            DrawableIds.shade_10,
            DrawableIds.shade_11,
            DrawableIds.shade_12,
            DrawableIds.shade_13,
            DrawableIds.shade_14,
            DrawableIds.shade_15,
            DrawableIds.shade_16
    };

    /**
     * Lines up with shadeIds, with blur_i at the same position as shade_i.
     */
    public static int[] blurIds = {
            DrawableIds.blur_1,
            DrawableIds.blur_2,
            DrawableIds.blur_3,
            DrawableIds.blur_4,
            DrawableIds.blur_5,
            DrawableIds.blur_6,
            DrawableIds.blur_7,
            DrawableIds.blur_8,
            DrawableIds.blur_9,
            DrawableIds.blur_10,
            DrawableIds.blur_11,
            DrawableIds.blur_12,
            DrawableIds.blur_13,
            DrawableIds.blur_14,
            DrawableIds.blur_15,
            DrawableIds.blur_16
    };

    /**
     * The _press counterpart of blurIds, in the same order.
     */
    public static int[] blurPressIds = {
            DrawableIds.blur_1_press
            , DrawableIds.blur_2_press
            , DrawableIds.blur_3_press
            , DrawableIds.blur_4_press
            , DrawableIds.blur_5_press
            , DrawableIds.blur_6_press
            , DrawableIds.blur_7_press
            , DrawableIds.blur_8_press
            , DrawableIds.blur_9_press
            , DrawableIds.blur_10_press
            , DrawableIds.blur_11_press
            , DrawableIds.blur_12_press
            , DrawableIds.blur_13_press
            , DrawableIds.blur_14_press
            , DrawableIds.blur_15_press
            , DrawableIds.blur_16_press
    };

    /**
     * Copied into BlurView.rotationAngle for the selected position. Only position 1 (15) and
     * position 3 (-1) are nonzero.
     */
    public static float[] blurStrengths = {
            0f,         //blur 1
            15f,        //blur 2
            0f,         //blur 3
            -1f,        //blur 4
            0f,         //blur 5
            0f,         //blur 6
            0f,         //blur 7
            0f,         //blur 8
            0f,         //blur 9
            0f,         //blur 10
            0f,         //blur 11
            0f,         //blur 12
            0f,         //blur 13
            0f,         //blur 14
            0f,         //blur 15
            0f          //blur 16
    };

    /**
     * Copied into SplashView.rotationAngle by the same index as maskIds. Positions 1 and 5 hold 15
     * and all others hold 0, and the table must stay 30 entries long.
     */
    public static float[] shadeStrengths = {
            0f,
            15f,
            0f,
            0f,
            0f,
            15f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f
    };
}
