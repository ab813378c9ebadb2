/*
 * Fragment panel that shows a horizontal list of background colors. The layout is inflated once
 * and reused. onActivityCreated finds the RecyclerView, creates a BgColorAdapter if none exists
 * yet, and attaches it with a SpeedLinearLayoutManager. On view destruction, releaseViews detaches
 * the adapter and drops the list, the adapter and the root view, so the next onCreateView and
 * onActivityCreated build them again.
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
import com.melvozo.squarephoto.adapter.BgColorAdapter;

public class BgColorFragment extends BaseEditFragment {

    public View rootView;

    public RecyclerView colorList;

    public BgColorAdapter colorAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        colorList = rootView.findViewById(ResourceIds.rv_color_list);

        // An adapter that is still held is reused; after releaseViews it is null, so a fresh one
        // is made.
        if (colorAdapter == null){
            colorAdapter = new BgColorAdapter(getContext());
        }

        SpeedLinearLayoutManager speedLinearLayoutManager = new SpeedLinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false);
        colorList.setLayoutManager(speedLinearLayoutManager);
        colorList.setAdapter(colorAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null){
            rootView = inflater.inflate(LayoutIds.fragment_square_bg_color,container,false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    /**
     * Runs from onDestroyView. Each reference is null-checked, so a second call, or a call before
     * setup, does nothing.
     */
    public void releaseViews(){

        if (colorList != null){
            // The adapter is detached from the list before both references are dropped.
            colorList.setAdapter(null);
            colorList = null;
        }

        if (colorAdapter != null){
            colorAdapter = null;
        }

        if (rootView != null){
            rootView = null;
        }
    }
}
