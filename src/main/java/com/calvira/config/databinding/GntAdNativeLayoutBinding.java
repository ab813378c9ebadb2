package com.calvira.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tapstudio.photoremove.unwanted.object.R;

/**
 * Stands in for the class that the data-binding compiler generates for layout gnt_ad_native_layout
 * (androidx.databinding is not served): the layout's views that NativeRootView uses.
 */
public class GntAdNativeLayoutBinding {
    public final View root;
    public final View closeView;
    public final Content content;

    /** The views of the layout's "content" group. */
    public static class Content {
        public final View mediaView;
        public final View infoView;

        public Content(View view) {
            mediaView = view.findViewById(R.id.media_view);
            infoView = view.findViewById(R.id.info_view);
        }
    }

    public GntAdNativeLayoutBinding(View root) {
        this.root = root;
        closeView = root.findViewById(R.id.close_view);
        // root must contain R.id.content, otherwise Content's lookups run on null.
        content = new Content(root.findViewById(R.id.content));
    }

    /** Inflates the layout like DataBindingUtil.inflate and binds its views. */
    public static GntAdNativeLayoutBinding inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view by hand. Attaching in inflate would return
        // the parent instead of the layout's root.
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return new GntAdNativeLayoutBinding(view);
    }
}
