/*
 * Hosts the retouch controls. After the layout is inflated, it looks up a touch area and a seek
 * bar and attaches RetouchTouchListener and RetouchSeekBarListener, each given this fragment.
 * onDestroyView drops the view references so the next onCreateView inflates again, while
 * sourceBitmap lives until onDestroy recycles it.
 */
package image.beauty.com.imagebeauty.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import app.media.util.BitmapUtil;

import app.resource.LayoutIds;
import app.resource2.ResourceIds2;
import app.beauty.listener.RetouchTouchListener;
import app.beauty.listener.RetouchSeekBarListener;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

public class RetouchFragment extends BaseFragment {
    public BeautySelfie15Activity activity;
    public View retouchView;
    public FrameLayout touchLayout;
    public SeekBar seekBar;
    public Bitmap sourceBitmap;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // retouchView is non-null here because onCreateView runs before onActivityCreated.
        touchLayout = retouchView.findViewById(ResourceIds2.retouch_seekbar_touch_layout);
        seekBar = retouchView.findViewById(ResourceIds2.retouch_seekbar);
        touchLayout.setOnTouchListener(new RetouchTouchListener(this));
        seekBar.setOnSeekBarChangeListener(new RetouchSeekBarListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing container with attachToRoot false lets the container supply layout parameters
        // while the fragment manager does the attaching.
        if (retouchView == null) {
            retouchView = inflater.inflate(LayoutIds.fragment_beauty_retouch, container, false);
        }
        return retouchView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BitmapUtil.recycleQuietly(sourceBitmap);
        BitmapUtil.recycleQuietly(null);
        System.gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only view-bound references are cleared here; sourceBitmap and activity stay until the
        // fragment itself is destroyed.
        if (retouchView != null) {
            retouchView = null;
        }
        if (touchLayout != null) {
            touchLayout = null;
        }
        if (seekBar != null) {
            seekBar = null;
        }
    }
}
