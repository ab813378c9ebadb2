/*
 * Runs the collage doodle panel, switching the activity's shared DoodleView between paint, eraser
 * and mosaic modes. Three flags hold the current tool and a fourth remembers that mosaic was
 * active when the eraser was picked. Taps on the paint and eraser rows, plus colour and mosaic
 * picks from the colour adapter, change those flags and then push the resulting mode to the
 * DoodleView. Every switch through applyCurrentMode also captures the activity's canvas frame and
 * hands it to the DoodleView as its bitmap. Tapping the current tool again toggles the shared
 * stroke-width tools panel.
 */
package com.telvivo.photolib.collage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutIds;
import app.res.DrawableRes;
import app.res.ViewIds;
import app.collage.listeners.fragment.DoodleTouchListener;
import app.collage.listeners.fragment.DoodleViewListener;
import app.collage.listeners.fragment.DoodleTouchBorderListener;
import app.collage.listeners.fragment.StrokeWidthSeekBarListener;

import com.base.common.imageanim.MySeekBarView;
import com.telvivo.photolib.collage.PuzzleSelfie15Activity;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.brinelin.imageeditlibrary.editimage.adapter.DoodleColorListAdapter;
import com.brinelin.imageeditlibrary.editimage.view.DoodleView;

public class DoodleFragment extends BaseEditFragment implements View.OnClickListener, DoodleColorListAdapter.OnColorSelectListener {
    public static final String TAG = DoodleFragment.class.getSimpleName();
    public DoodleColorListAdapter colorAdapter;
    public LinearLayout toolsLayout;
    public RecyclerView paintColorList;
    public FrameLayout touchLayout;
    public GestureFrameLayout gestureLayout;
    public MySeekBarView sizeSeekBar;
    public ImageView eraserIcon;
    public ImageView paintIcon;
    public TextView eraserLabel;
    public TextView paintLabel;
    public LinearLayout eraserLayout;
    public LinearLayout paintLayout;
    public View rootView;
    public DoodleView doodleView;
    /**
     * Eraser and mosaic are never both true in these flows, because choosing one clears the other.
     * paintMode is false only while the eraser is chosen.
     */
    public boolean paintMode = true;
    public boolean eraserMode = false;
    public boolean mosaicMode = false;
    /**
     * Set when the eraser is picked while mosaic is active, so the next paint tap returns to the
     * mosaic brush instead of a plain colour.
     */
    public boolean mosaicRestore = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gestureLayout = activity.gestureLayout;
        doodleView = activity.doodleView;
        toolsLayout = activity.paintStrokeWidthLayout;
        touchLayout = activity.contentLayout;
        sizeSeekBar = activity.seekBarView;
        gestureLayout.setOnTouchListener(new DoodleTouchListener(this));
        doodleView.setOnDoodlerTouchListener(new DoodleViewListener(this));

        paintColorList = (RecyclerView) rootView.findViewById(ViewIds.paint_color_list);
        paintIcon = (ImageView) rootView.findViewById(ViewIds.paint);
        eraserIcon = (ImageView) rootView.findViewById(ViewIds.paint_eraser);
        paintLabel = (TextView) rootView.findViewById(ViewIds.tv_doodle_paint);
        eraserLabel = (TextView) rootView.findViewById(ViewIds.tv_doodle_eraser);
        eraserLayout = (LinearLayout) rootView.findViewById(ViewIds.ll_eraser);
        paintLayout = (LinearLayout) rootView.findViewById(ViewIds.ll_paint);

        paintColorList.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        paintColorList.setLayoutManager(layoutManager);
        colorAdapter = new DoodleColorListAdapter(getContext(), this);
        paintColorList.setAdapter(colorAdapter);

        eraserLayout.setOnClickListener(this);
        paintLayout.setOnClickListener(this);

        touchLayout.setOnTouchListener(new DoodleTouchBorderListener(this));
        doodleView.setColor(Color.WHITE);
        // The brush starts at 3dp, which is 6px at density 2.0, drawing in white.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        doodleView.setStrokeWidth(strokeWidth);
        // With paintMode true and both other flags false, this highlights the paint row and puts
        // the view in DOODLE mode.
        updatePaintButton();

        // The cast truncates, so at density 2.625, 25dp gives 65.625 and a max of 65, and the
        // starting progress is then 32.
        int maxStroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
        sizeSeekBar.setMax(maxStroke);
        sizeSeekBar.setOnProgressChangedListener(new StrokeWidthSeekBarListener(this));
        sizeSeekBar.setProgress(maxStroke / 2);
    }

    @Override
    public void onClick(View view) {
        // The first tap shows the tools panel, and a tap on the already-active eraser hides it
        // again. Either way, the rest only runs when the eraser was not yet active.
        if (view == eraserLayout) {
            if (toolsLayout.getVisibility() == View.GONE) {
                toolsLayout.setVisibility(View.VISIBLE);
            } else if (eraserMode) {
                toolsLayout.setVisibility(View.GONE);
            }
            if (eraserMode) return;
            if (mosaicMode) {
                mosaicRestore = true;
            }
            // The early return means eraserMode is false here, so this always turns the eraser on.
            eraserMode = !eraserMode;
            updateEraserButton();
            if (eraserMode) {
                mosaicMode = false;
                // mosaicMode is cleared before applyCurrentMode so the eraser wins, and a fresh
                // canvas snapshot is taken.
                applyCurrentMode();
                paintMode = false;
                updatePaintButton();
            }
            // An index of -1 leaves no colour highlighted while erasing.
            colorAdapter.setSelectedIndex(-1);
        } else if (view == paintLayout) {
            if (toolsLayout.getVisibility() == View.GONE) {
                toolsLayout.setVisibility(View.VISIBLE);
            } else if (paintMode) {
                toolsLayout.setVisibility(View.GONE);
            }
            if (paintMode) return;
            // Since paintMode was false, this turns paint on and clears both mosaic and eraser.
            // The DoodleView ends in DOODLE mode unless the restore branch below switches it to
            // mosaic.
            togglePaintMode();
            // go back to the mosaic brush if the eraser was picked while it was active
            if (mosaicRestore) {
                mosaicMode = true;
                applyCurrentMode();
                // Index 0 is selected and scrolled into view when going back to the mosaic brush.
                colorAdapter.setSelectedIndex(0);
                paintColorList.getLayoutManager().scrollToPosition(colorAdapter.selectedIndex);
                mosaicRestore = false;
            } else {
                int color = doodleView.getColor();
                // The adapter highlights whichever entry matches the brush's current colour, and
                // the list scrolls to it.
                colorAdapter.selectByColor(color);
                paintColorList.getLayoutManager().scrollToPosition(colorAdapter.selectedIndex);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_edit_collage_doodle, null);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            rootView = null;
        }
        if (paintColorList != null) {
            paintColorList = null;
        }
        if (eraserLayout != null) {
            eraserLayout = null;
        }
        if (paintLayout != null) {
            paintLayout = null;
        }
        if (eraserLabel != null) {
            eraserLabel = null;
        }
        if (eraserIcon != null) {
            eraserIcon = null;
        }
        if (paintIcon != null) {
            paintIcon = null;
        }
        if (paintLabel != null) {
            paintLabel = null;
        }
    }

    @Override
    public void onColorSelected(int position, int color) {
        mosaicMode = false;
        doodleView.setColor(color);
        if (paintMode) {
            updatePaintButton();
        } else {
            togglePaintMode();
        }
    }

    public void hideToolsLayout() {
        toolsLayout.setVisibility(View.GONE);
    }

    /**
     * Priority is mosaic, then eraser, then doodle. Because this casts getActivity, it must run
     * only while the fragment is attached to a PuzzleSelfie15Activity.
     */
    public final void applyCurrentMode() {
        if (mosaicMode) {
            doodleView.setMode(DoodleView.Mode.MOSAIC);
        } else if (eraserMode) {
            doodleView.setMode(DoodleView.Mode.ERASER);
        } else {
            doodleView.setMode(DoodleView.Mode.DOODLE);
        }
        PuzzleSelfie15Activity act = (PuzzleSelfie15Activity) getActivity();
        // A new canvas snapshot is taken on every mode change, so the DoodleView works on the
        // latest collage image.
        android.graphics.Bitmap bmp = act.captureView(act.canvasFrame);
        doodleView.setBitmap(bmp);
    }

    @Override
    public void onMosaicsSelected(int imageRes) {
        if (mosaicMode) return;
        mosaicMode = !mosaicMode;
        applyCurrentMode();
        if (mosaicMode) {
            eraserMode = false;
            updateEraserButton();
            paintMode = true;
            updatePaintButton();
        }
    }

    /**
     * applyCurrentMode runs before eraserMode is cleared, so the mode it sets can briefly be
     * ERASER. updateEraserButton then sets the final mode.
     */
    public final void togglePaintMode() {
        paintMode = !paintMode;
        if (paintMode) {
            mosaicMode = false;
            applyCurrentMode();
            eraserMode = false;
            updateEraserButton();
        }
        updatePaintButton();
    }

    public final void updatePaintButton() {
        paintIcon.setImageResource(paintMode ? DrawableRes.doodle_paint_selected : DrawableRes.doodle_paint_normal);
        paintLabel.setTextColor(Color.parseColor(paintMode ? "#22cc9a" : "#8affffff"));
        // This checks eraser before mosaic, the reverse of applyCurrentMode. Since the two flags
        // are never both true here, both orders give the same mode.
        if (eraserMode) {
            doodleView.setMode(DoodleView.Mode.ERASER);
        } else if (mosaicMode) {
            doodleView.setMode(DoodleView.Mode.MOSAIC);
        } else {
            doodleView.setMode(DoodleView.Mode.DOODLE);
        }
    }

    public final void updateEraserButton() {
        eraserIcon.setImageResource(eraserMode ? DrawableRes.doodle_eraser_selected : DrawableRes.doodle_eraser_normal);
        // Active and idle tools use the same two colours on both rows: green when selected,
        // translucent white otherwise.
        eraserLabel.setTextColor(Color.parseColor(eraserMode ? "#22cc9a" : "#8affffff"));
        if (eraserMode) {
            doodleView.setMode(DoodleView.Mode.ERASER);
        } else if (mosaicMode) {
            doodleView.setMode(DoodleView.Mode.MOSAIC);
        } else {
            doodleView.setMode(DoodleView.Mode.DOODLE);
        }
    }
}
