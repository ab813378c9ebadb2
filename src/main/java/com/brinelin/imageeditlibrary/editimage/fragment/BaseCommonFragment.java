/*
 * Caches the host activity, cast to BaseCommonActivity, in editActivity once it is created, and
 * clears it in onDestroy, so subclasses may use it only between those callbacks.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brinelin.imageeditlibrary.BaseCommonActivity;

public abstract class BaseCommonFragment extends Fragment
{
    public BaseCommonActivity editActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (editActivity == null)
        {
            editActivity = (BaseCommonActivity) getActivity();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        editActivity = null;
    }
}
