/*
 * Hosts a pair of stacked image views that are inflated from a layout and always show the same
 * drawable, plus two loaded but not yet started animations. Callers reach the views and animations
 * through the public fields, for example to start a transition. setBitmapImage swaps the shared
 * drawable on both views together.
 */
package com.brinelin.editlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.exposure.tasks.AnimIds;
import app.drawable.DrawableIds;
import app.resource.LayoutIds;
import app.resources.ViewIds;

public class RecyclingTransitionView extends FrameLayout {

    /**
     * Drawable resource id that bitmapRes starts with.
     */
    public int defaultBitmapRes = DrawableIds.ic_filter_store_download;

    /**
     * Because this starts equal to the default, calling setBitmapImage with the default id does
     * nothing on the first call.
     */
    public int bitmapRes = defaultBitmapRes;
    public ImageView inImageView;
    public ImageView outImageView;
    public Animation upToScreenAnimation;
    public Animation screenToDownAnimation;

    public RecyclingTransitionView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Skips the work when the id matches the one last applied. Both views get the same resource,
     * and the id is stored only after both are set.
     */
    public void setBitmapImage(int bitmapRes) {
        if(bitmapRes != this.bitmapRes) {
            inImageView.setImageResource(bitmapRes);
            outImageView.setImageResource(bitmapRes);
            this.bitmapRes = bitmapRes;
        }
    }

    public RecyclingTransitionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view and returns this
     * view. That is why findViewById on the result finds both image views. Both animations are
     * loaded once per instance and are not started here.
     */
    public RecyclingTransitionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.layout_recycling_transition, this);
        inImageView = (ImageView) view.findViewById(ViewIds.iv_in);
        outImageView = (ImageView) view.findViewById(ViewIds.iv_out);
        upToScreenAnimation = AnimationUtils.loadAnimation(context, AnimIds.anim_up_to_screen);
        screenToDownAnimation = AnimationUtils.loadAnimation(context, AnimIds.anim_screen_to_down);
    }


}
