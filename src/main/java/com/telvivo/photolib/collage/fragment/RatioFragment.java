/*
 * Aspect-ratio picker panel. It inflates its layout once and, in onActivityCreated, keeps the
 * activity's rightIcon and canvas frame. It then attaches a horizontal RatioAdapter, built with
 * this fragment, to its list. setCompactLayout shrinks the shared pager to 50 dp.
 */
package com.telvivo.photolib.collage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import app.resource.LayoutIds;
import app.util.DensityUtils;

import com.base.common.helper.SpeedLinearLayoutManager;
import com.telvivo.photolib.collage.RatioFrameLayout;
import com.telvivo.photolib.collage.adapt.RatioAdapter;

public class RatioFragment extends BaseEditFragment {
    public RecyclerView ratioList;
    public ImageView previewImage;
    public RatioFrameLayout ratioFrame;
    public RatioAdapter ratioAdapter;
    public View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        previewImage = activity.rightIcon;
        // activity.canvasFrame must be a RatioFrameLayout, otherwise this cast throws
        // ClassCastException.
        ratioFrame = (RatioFrameLayout) activity.canvasFrame;

        ratioList = rootView.findViewById(ViewIds.ratio_list);
        // Horizontal layout manager with reverse layout set to false, so items run left to right.
        SpeedLinearLayoutManager layoutManager = new SpeedLinearLayoutManager(getContext(), SpeedLinearLayoutManager.HORIZONTAL, false);
        ratioList.setLayoutManager(layoutManager);
        ratioAdapter = new RatioAdapter(this, getContext());
        ratioList.setAdapter(ratioAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_edit_collage_ratio, null);
        }
        return rootView;
    }

    /**
     * Nulling rootView makes the next onCreateView inflate again, and onActivityCreated then makes
     * a new adapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null)
            rootView = null;
        if (ratioList != null)
            ratioList = null;
        if (ratioAdapter != null)
            ratioAdapter = null;
    }

    /**
     * Sets the shared pager to 50 dp, lower than the 70 dp set by showRatio in the main menu.
     */
    public void setCompactLayout() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.viewPager.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = DensityUtils.dpToPx(50.0F);
        activity.viewPager.setLayoutParams(params);
    }
}
