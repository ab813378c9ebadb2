/*
 * Fragment panel that lists background textures horizontally. onCreateView inflates the layout
 * only when no root view is held. onActivityCreated runs setupTextureList, which builds a fresh
 * BgTextureAdapter, attaches it with a SpeedLinearLayoutManager and resets any selection. When the
 * view is destroyed, releaseViews empties the adapter's context and item list, detaches it and
 * nulls the list, adapter and root references.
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
import com.melvozo.squarephoto.adapter.BgTextureAdapter;

public class BgTextureFragment extends BaseEditFragment {

    public View rootView;

    public RecyclerView textureList;

    public BgTextureAdapter textureAdapter;

    public boolean autoSelect = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupTextureList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_square_bg_texture, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        releaseViews();
    }

    /**
     * Must run after onCreateView, since it reads rootView; a new adapter replaces any earlier one
     * on each call.
     */
    public void setupTextureList() {
        textureList = rootView.findViewById(ResourceIds.rv_texture_list);

        textureAdapter = new BgTextureAdapter(getContext());

        SpeedLinearLayoutManager speedLinearLayoutManager = new SpeedLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        textureList.setLayoutManager(speedLinearLayoutManager);
        textureList.setAdapter(textureAdapter);

        // clear the selection
        if (textureAdapter.selectedPosition != -1) {
            textureAdapter.selectedPosition = -1;
            textureAdapter.notifyDataSetChanged();
        }
    }

    public void releaseViews() {

        if (textureList != null) {
            textureList.setAdapter(null);
            textureList = null;
        }

        if (textureAdapter != null) {
            // The adapter's context and items are nulled before the adapter itself, so a holder
            // that outlives this fragment keeps neither.
            textureAdapter.context = null;
            textureAdapter.itemList = null;
            textureAdapter = null;
        }

        // With the root view gone, the next onCreateView inflates the texture layout again.
        if (rootView != null) {
            rootView = null;
        }
    }
}
