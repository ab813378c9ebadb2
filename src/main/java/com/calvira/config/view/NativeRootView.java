/*
 * Vertical, centred container that inflates the native ad layout into itself through a view
 * binding, hides itself when its close view is tapped, and can hide its media area. getMinHeight
 * estimates the needed height from fixed dp amounts that depend on whether the media area is
 * shown, so setShowMediumView should be called before it for the hidden case. It implements the ad
 * listener interface, and the close callback can be stored through a setter.
 */
package com.calvira.config.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.manager.AdListener2;
import ads.manager.AdObject;
import app.resource.LayoutIds;
import app.photoeditor.res.ViewIdConstants;
import app.util.DensityUtils;

import com.calvira.config.databinding.GntAdNativeLayoutBinding;

public class NativeRootView extends LinearLayout implements AdListener2 {

    public GntAdNativeLayoutBinding binding;

    public CloseCallback closeCallback;

    public NativeRootView(@NonNull Context context) {
        this(context, null);
    }

    public NativeRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflates the binding's layout and attaches it to this view, so the binding's children
        // become children of this container.
        binding = GntAdNativeLayoutBinding.inflate(
                LayoutInflater.from(context),
                LayoutIds.gnt_ad_native_layout,
                this,
                true
        );
        // A fixed id lets other code find this root with findViewById.
        setId(ViewIdConstants.ad_root_layout);
        binding.closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole container, including the close view itself, rather than only the
                // ad content.
                setVisibility(View.GONE);
            }
        });

        setGravity(Gravity.CENTER);

        setOrientation(VERTICAL);
    }



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setCloseCallback(CloseCallback callback) {
        closeCallback = callback;
    }

    public void setShowMediumView(boolean showMediumView) {
        mediumViewShown = showMediumView;
        binding.content.mediaView.setVisibility(mediumViewShown ? VISIBLE : GONE);

        if (!mediumViewShown) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.content.infoView.getLayoutParams();
            // Removes the gap above the info view that the media view left; the layout params
            // object is changed in place.
            params.topMargin = 0;
        }
    }

    /**
     * Defaults to true, matching the media view before setShowMediumView is called; getMinHeight
     * reads it.
     */
    public boolean mediumViewShown = true;

    public interface CloseCallback {
    }

    @Override
    public void onAdShown(AdObject ad) {

    }

    @Override
    public void onAdClicked(AdObject ad) {

    }

    @Override
    public void onAdClosed(AdObject ad) {

    }


    @Override
    public void onAdLoaded(AdObject ad) {
    }

    public int getMinHeight() {

        // Values are in dp: shown gives 65 + 180 + 40 + 10 + 30 = 325, hidden gives 65 - 10 + 40 +
        // 10 + 30 = 135, and the result is converted to pixels.
        int height = 65;

        if (mediumViewShown) {
            height += 180;

        } else {
            height += -10;
        }

        int padding = 40;
        int gap = 10;

        height += padding + gap;

        int button = 30;
        height += button;

        return DensityUtils.dpToPx(getContext(), height);
    }
}
