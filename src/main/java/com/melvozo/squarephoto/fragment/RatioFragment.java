/*
 * Fragment panel that lists aspect ratios in a horizontal RecyclerView. It inflates its layout
 * once and, in onActivityCreated, creates a RatioAdapter that receives this fragment as well as
 * the context. The ratio and squareLayout fields are public and are not assigned within this
 * class. onDestroyView only drops the root view, so the next onCreateView inflates again.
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
import com.melvozo.squarephoto.adapter.RatioAdapter;
import com.melvozo.squarephoto.view.SquareLayoutView;

public class RatioFragment extends BaseEditFragment {

    public View rootView;

    public float ratio;
    public RatioAdapter ratioAdapter;

    public RecyclerView ratioList;

    /**
     * Stored here for outside use; this class only holds the reference.
     */
    public SquareLayoutView squareLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ratioList = rootView.findViewById(ResourceIds.ratio_list);

        SpeedLinearLayoutManager speedLinearLayoutManager = new SpeedLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        ratioList.setLayoutManager(speedLinearLayoutManager);
        // A new adapter is made on every call, and each one holds a reference to this fragment.
        ratioAdapter = new RatioAdapter(this, getContext());
        ratioList.setAdapter(ratioAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent, so the XML root's layout parameters are not generated
            // against a container; the fragment framework adds the returned view itself.
            rootView = inflater.inflate(LayoutIds.fragment_square_ratio, null);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (rootView != null) {
            rootView = null;
        }
    }
}
