/*
 * Tints hair by painting a colour mask on the activity's hairLipView. onActivityCreated builds a
 * horizontal list using SpeedLinearLayoutManager and a HairAdapter that keeps a reference to this
 * fragment. applyHairColor scrolls the list near the adapter's selected entry, switches the
 * activity to painting when needed, sets the colour and applies the mask. resetState hides and
 * resets the paint controls and views, recycles originalBitmap and restores the compare button
 * margin.
 */
package image.beauty.com.imagebeauty.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.util.BitmapUtil;
import app.util.DensityUtils;
import app.media.MediaUtils;
import app.resource.LayoutIds;
import app.resource2.ResourceIds2;

import com.base.common.helper.SpeedLinearLayoutManager;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;
import image.beauty.com.imagebeauty.adapter.HairAdapter;

public class HairFragment extends BaseFragment {
    public View rootView;
    public RecyclerView recyclerView;
    public BeautySelfie15Activity activity;
    public HairAdapter hairAdapter;
    public Bitmap originalBitmap;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs rootView from onCreateView. The list scrolls horizontally and is driven by the
        // adapter built here.
        recyclerView = (RecyclerView)rootView.findViewById(ResourceIds2.rv_hair);
        SpeedLinearLayoutManager layoutManager = new SpeedLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        hairAdapter = new HairAdapter(this);
        recyclerView.setAdapter(hairAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // onDestroyView clears rootView, so each new view creation inflates a new layout.
            rootView = inflater.inflate(LayoutIds.fragment_beauty_hair_color, null);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the kept bitmap and drops the adapter, activity and root view references.
        BitmapUtil.recycleQuietly(originalBitmap);
        hairAdapter = null;
        activity = null;
        rootView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            rootView = null;
        }
        if (recyclerView != null) {
            recyclerView = null;
        }
        if (hairAdapter != null) {
            hairAdapter = null;
        }
    }


    public void resetState() {
        // The gesture controller is reset before its view is hidden, and the paint is reset before
        // hairLipView is hidden.
        activity.paintAdjustLayout.setVisibility(View.GONE);
        activity.hairLipGestureView.getController().resetState();
        activity.hairLipGestureView.setVisibility(View.GONE);
        //reset hairLipView
        activity.hairLipView.resetPaint();
        activity.hairLipView.setVisibility(View.GONE);
        BitmapUtil.recycleQuietly(originalBitmap);
        //reset compare button position
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.compareButton.getLayoutParams();
        params.bottomMargin = DensityUtils.dp2px(5);
        activity.compareButton.setLayoutParams(params);
    }
    public void applyHairColor(int color) {
        // Relies on recyclerView and hairAdapter, which onDestroyView sets to null, so this must
        // run while the view exists.
        MediaUtils.scrollToNeighborItem(recyclerView, hairAdapter.selectedIndex);
        //切换到绘制
        if (activity.paintButton != null && !activity.paintButton.isClickable()&&  activity.eraserButton != null && activity.eraserButton.isClickable()) {
            // performClick runs the paint button's click handling even though the button reports
            // itself unclickable. If either button is null, or the two states differ from this
            // pair, nothing is clicked.
            activity.paintButton.performClick();
        }

        // The same colour is set for both paints before applyMask, and invalidate then forces
        // hairLipView to redraw with the new mask.
        activity.hairLipView.setTempPaintColor(color);
        activity.hairLipView.setColorPaintColor(color);
        activity.hairLipView.applyMask();
        activity.hairLipView.invalidate();
    }
}
