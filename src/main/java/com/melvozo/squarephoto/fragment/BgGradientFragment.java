/*
 * Fragment panel that shows a horizontal list of gradient backgrounds. The layout is inflated once
 * for each view lifetime. onActivityCreated calls setupGradientList, which makes a new
 * BgGradientAdapter on every call, attaches it with a SpeedLinearLayoutManager and clears any
 * selected position. onDestroyView calls releaseViews, which detaches the adapter, clears its
 * context and item list, and drops every view reference.
 */
package com.melvozo.squarephoto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutIds;
import app.resource.ids.ResourceIds;

import com.brinelin.imageeditlibrary.editimage.fragment.BaseEditFragment;
import com.base.common.helper.SpeedLinearLayoutManager;
import com.melvozo.squarephoto.adapter.BgGradientAdapter;

public class BgGradientFragment extends BaseEditFragment {

    public View rootView;

    public RecyclerView gradientList;

    public BgGradientAdapter gradientAdapter;

    public boolean autoSelect = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupGradientList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_square_bg_gradient, container, false);
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    /**
     * Requires rootView from onCreateView. Unlike the color panel, the adapter is rebuilt on every
     * call instead of being reused.
     */
    public void setupGradientList(){

        gradientList = rootView.findViewById(ResourceIds.rv_gradient_list);

        gradientAdapter = new BgGradientAdapter(getContext());

        SpeedLinearLayoutManager speedLinearLayoutManager = new SpeedLinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        gradientList.setLayoutManager(speedLinearLayoutManager);
        gradientList.setAdapter(gradientAdapter);

        // clear the selection
        if (gradientAdapter.selectedPosition != -1) {
            gradientAdapter.selectedPosition = -1;
            gradientAdapter.notifyDataSetChanged();
        }
    }

    public void releaseViews() {

        if (gradientList != null) {
            gradientList.setAdapter(null);
            gradientList = null;
        }

        if (gradientAdapter != null) {
            // The adapter's context and item list are cleared as well as the reference, so
            // anything still holding the adapter no longer reaches them.
            gradientAdapter.context = null;
            gradientAdapter.itemList = null;
            gradientAdapter = null;
        }

        // Clearing the root view makes the next onCreateView inflate a new layout.
        if (rootView != null) {
            rootView = null;
        }
    }
}
