/*
 * Defines the two axes a move button can slide along, each holding an idle and a pressed drawable
 * resource id for drawing it.
 */
package com.telvivo.photolib.FreePath.Json;

import app.res.DrawableRes;

public enum Direction {
    UP_DOWN(DrawableRes.sticker_rotate_white, DrawableRes.sticker_rotate_white),
    LEFT_RIGHT(DrawableRes.sticker_rotate_white, DrawableRes.sticker_rotate_white);

    public int drawableResId;
    public int pressedResId;

    Direction(int drawableResId, int pressedResId) {
        this.drawableResId = drawableResId;
        this.pressedResId = pressedResId;
    }
}
