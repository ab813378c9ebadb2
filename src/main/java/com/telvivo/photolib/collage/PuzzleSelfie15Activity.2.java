package com.telvivo.photolib.collage;

import app.media.MediaUtils;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.res.ViewIds;
import app.res.puzzle.PuzzleLayout;
import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import c.d.a.savedialog.Resolution;
import c.d.a.savedialog.SaveDialog;
import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;
import app.toast.ToastUtils;
import com.telvivo.photolib.FreePath.FreePathView;
import com.telvivo.photolib.FreePuzzle.FreePuzzleView;
import com.telvivo.photolib.collage.adapt.BorderColorAdapter;
import com.telvivo.photolib.collage.fragment.AddTagFragment;
import com.telvivo.photolib.collage.fragment.AddTextFragment;
import com.telvivo.photolib.collage.fragment.BackgroundFragment;
import com.telvivo.photolib.collage.fragment.BaseEditFragment;
import com.telvivo.photolib.collage.fragment.BorderFragment;
import com.telvivo.photolib.collage.fragment.DoodleFragment;
import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.telvivo.photolib.collage.fragment.RatioFragment;
import com.telvivo.photolib.collage.fragment.StirckerFragment;
import com.telvivo.photolib.collage.view.SpliceItemView1;
import com.telvivo.photolib.collage.view.SpliceItemView4;
import com.telvivo.photolib.collage.view.SpliceLayout;
import com.telvivo.photolib.collage.view.SquareImageView;
import com.telvivo.photolib.puzzle.PuzzleView;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.example.fontlibs.FontBaseImageView;
import com.example.fontlibs.FontStickerContentLayout;
import com.example.fontlibs.FontTextSticker;
import com.example.fontlibs.FontTextStickerEditLayout;
import java.util.ArrayList;
import java.util.List;

public class PuzzleSelfie15Activity extends BaseCommonActivity implements View.OnClickListener {
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public GestureFrameLayout gestureLayout;
    public PuzzleLayout puzzleLayout;
    public List<Bitmap> bitmaps = new ArrayList<>();
    public PuzzleView puzzleView;
    public int currentMode2 = 0;
    public FreePuzzleView freePuzzleView;
    public FreePathView freePathView;
    public SpliceLayout spliceLayout;
    public String outputPath;
    public LinearLayout leftPanel2;
    public LinearLayout bottomContainer2;
    public TextView hintText3;
    public FrameLayout contentFrame;
    public SpliceItemView1 spliceItemView1;
    public SpliceItemView4 spliceItemView4;
    public FrameLayout canvasFrame;
    public AddTextFragment addTextFragment;
    public RatioFragment ratioFragment;
    public StirckerFragment stickerFragment;
    public FilterListFragment filterListFragment;
    public BackgroundFragment backgroundFragment;
    public BorderFragment borderFragment;
    public AddTagFragment addTagFragment;
    public DoodleFragment doodleFragment;
    public boolean filterActive;
    public SquareImageView squareImageView;
    public FontStickerContentLayout stickerContentLayout;
    public ArrayList<FontBaseImageView> fontImageViews = new ArrayList<>();
    public int maxEditSize = 1280;
    public FontTextStickerEditLayout stickerEditLayout;
    public FontTextSticker currentSticker;
    public boolean textEditing = false;
    public SaveResult imageInfo;
    public SaveImageTask loadTask;

    public class FreePathCallback implements FreePathView.Callback {
        private FreePathCallback() {}
    }

    public class FreePuzzleCallback implements FreePuzzleView.Callback {
        private FreePuzzleCallback() {}
    }

    /**
     * Starts the editor for a result; a null path list only shows a toast and starts nothing. An
     * empty list is still passed on, with "picture_size" set to 0.
     */
    public static void launch(Activity callerActivity, ArrayList<String> selectedPaths, int requestCode) {
        if (selectedPaths == null) {
            ToastUtils.makeText(callerActivity, StringResources.no_choose, Toast.LENGTH_SHORT).show();
        } else {
            Intent in = new Intent(callerActivity, PuzzleSelfie15Activity.class);
            in.putStringArrayListExtra("picture_data", selectedPaths);
            in.putExtra("picture_size", selectedPaths.size());
            callerActivity.startActivityForResult(in, requestCode);
        }


    }

    /**
     * Runs once the save dialog has stored its choice in imageInfo. It closes any open edit panel,
     * hides selection marks, renders the canvas at the chosen size and hands the bitmap to
     * processBitmap.
     */
    public static void applySaveResult(PuzzleSelfie15Activity activity) {
        activity.clearEditState();
        // An open panel is closed through its own header button, so that panel's confirm or cancel
        // logic runs before the canvas is captured. The right icon wins when both icons are
        // visible.
        if(activity.headerLayout.getVisibility() == View.VISIBLE && activity.rightIcon.getVisibility() == View.VISIBLE){
            if (activity.rightIcon != null) {
                activity.rightIcon.performClick();
            }
        }else if(activity.headerLayout.getVisibility() == View.VISIBLE && activity.leftIcon.getVisibility() == View.VISIBLE) {
            if (activity.leftIcon != null) {
                activity.leftIcon.performClick();
            }
        }

        // Clear selection highlights before capturing the canvas
        switch (activity.currentMode2) {
            // Mode 0 is the grid puzzle, 1 the free puzzle and 2 the free path view. Any other
            // mode has no selection mark to clear.
            case 0:
                activity.puzzleView.setSelectedBorderColor(Color.TRANSPARENT);
                break;
            case 1:
                activity.freePuzzleView.deselectAll();
                break;
            case 2:
                activity.freePathView.disableRedLines();
                break;
            default:
        }

        boolean isShareable = true;
        // Render the canvas at the resolution chosen in the save dialog
        if (activity.imageInfo != null && activity.imageInfo.resolution != null) {
            Resolution resolution = activity.imageInfo.resolution;
            int imageWidth = resolution.width;
            int imageHeight = resolution.height;
            Bitmap queryRenderedBitmap = activity.captureView(activity.canvasFrame);

            // The capture is used as-is when it is null or already has the target width; only the
            // width is compared. A null capture falls through to the error toast below.
            if (queryRenderedBitmap == null || queryRenderedBitmap.getWidth() == imageWidth) {
                activity.cachedBitmap = queryRenderedBitmap;
            } else {
                try {
                    // Scaling to a large resolution can run out of memory, so OutOfMemoryError is
                    // caught along with other exceptions. Either one turns the save into an error
                    // toast instead of a crash.
                    activity.cachedBitmap = Bitmap.createScaledBitmap(queryRenderedBitmap, imageWidth, imageHeight, true);
                } catch (Exception e) {
                    isShareable = false;
                } catch (OutOfMemoryError e) {
                    isShareable = false;
                }
            }
        } else {
            // With no save choice or no resolution there is nothing to render at, so this is
            // reported as an error.
            isShareable = false;
        }

        if (!isShareable) {
            ToastUtils.makeText(activity, StringResources.error, Toast.LENGTH_SHORT).show();
        } else if(activity.cachedBitmap != null) {
            Bitmap queryRenderedBitmap = activity.cachedBitmap;
            activity.processBitmap(queryRenderedBitmap);
        } else {
            ToastUtils.makeText(activity, StringResources.error, Toast.LENGTH_SHORT).show();
        }
    }

    public static void resumeEditing(PuzzleSelfie15Activity activity) {
        activity.setupLayout();
    }

    public static void dismissEditPanel(PuzzleSelfie15Activity activity) {
        activity.resetEditPanel();
    }


    /**
     * Only one save task runs at a time. A task that is still running is cancelled before the new
     * one starts, so a second save request replaces the first.
     */
    public void processBitmap(Bitmap bitmap) {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new SaveImageTask();
        loadTask.execute(bitmap);
    }

    /**
     * Reuses the resolution and format from the last save without asking again. If either stored
     * value is missing, it falls back to saveOriginal, which shows the dialog.
     */
    public final void saveWithDefaultSettings() {
        final String lastChoiceResolution = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("collage_save_quality_without_show_save_dialog", null);
        final String lastChoiceFormat = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("collage_save_format_without_show_save_dialog", null);

        if (lastChoiceResolution != null && lastChoiceFormat != null) {
            ArrayList<Resolution> resolutionList;
            int newHeight;
            // The height/width ratio of the canvas scales maxEditSize to a matching height. For
            // example, a 1000x1500 canvas gives 1.5, so with 1280 the height is 1920.
            float ratioString = 1.0F * canvasFrame.getHeight() / canvasFrame.getWidth();
            newHeight = (int) (maxEditSize * ratioString);
            resolutionList = MediaUtils.buildResolutionOptions(getResources(), maxEditSize, newHeight);
            // Both stored values are passed in, so the dialog starts with the last choice already
            // selected.
            SaveDialog saveDialog = new SaveDialog(this, lastChoiceResolution, lastChoiceFormat, outputPath, resolutionList, new SaveListener() {
                @Override
                public void onInvalid() {
                    ToastUtils.makeText(PuzzleSelfie15Activity.this, StringResources.error, Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onSave(SaveResult saveResult, boolean isLock) {

                    // When the choice is not locked, it is saved and the dialog is marked as not
                    // needing to be shown. Later saves then go through saveWithDefaultSettings
                    // with these values.
                    if (!isLock) { // Store latest choice
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("collage_save_dialog_need_show", false).apply();
                        final String resolutionString = MediaUtils.getResolutionLabel(saveResult);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("collage_save_quality_without_show_save_dialog", resolutionString).putString("collage_save_format_without_show_save_dialog", saveResult.format).apply();
                    }
                    imageInfo = saveResult;
                    applySaveResult(PuzzleSelfie15Activity.this);
                }


            });


            // Clicking the save button confirms the stored choice at once without showing the
            // dialog. The dialog is shown only when there is no button to click.
            if (saveDialog.saveButton != null) {
                saveDialog.saveButton.performClick();
            } else {
                saveDialog.show();
            }
        } else {
            saveOriginal();
        }
    }

    /**
     * Asks whether to leave the editor. Exit returns outputPath to the caller through
     * MediaUtils.finishWithImagePath.
     */
    public void showExitDialog() {
        View exitView = View.inflate(this, LayoutIds.dialog_exit, null);
        TextView exitMsgLabel = exitView.findViewById(ViewIds.exit_msg);
        TextView cancelButton = exitView.findViewById(ViewIds.cancel);
        TextView exitButton = exitView.findViewById(ViewIds.exit);
        exitMsgLabel.setText(StringResources.exit_or_save);
        final Dialog exitDialog = new Dialog(this);
        exitDialog.setContentView(exitView);
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // This hides the platform title divider when the dialog has one; the null check covers
        // platforms without it.
        View dividerView = exitDialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                MediaUtils.finishWithImagePath(PuzzleSelfie15Activity.this, outputPath);
            }
        });
        // The window attributes are changed after show() so that the 305dp width and vertical
        // centering take effect. Any exception here is swallowed, so a failed show does not stop
        // the activity.
        try {
            exitDialog.show();
            WindowManager.LayoutParams walp = exitDialog.getWindow().getAttributes();
            walp.width = Math.round(DensityUtils.dpToPxFloat(305f));
            walp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            walp.gravity = Gravity.CENTER_VERTICAL;
            exitDialog.setCancelable(true);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.getWindow().setAttributes(walp);
        } catch (Exception static_err_field) {

        }
    }

    /**
     * Returns to the main tool bar. The left panel is used while spliceLayout is hidden; otherwise
     * the bottom container is used.
     */
    public void showMainToolbar() {
        headerLayout.setVisibility(View.GONE);
        divider.setVisibility(View.VISIBLE);

        if (spliceLayout.getVisibility() == View.GONE) {
            leftPanel2.setVisibility(View.VISIBLE);
            bottomContainer2.setVisibility(View.GONE);
        } else {
            leftPanel2.setVisibility(View.GONE);
            bottomContainer2.setVisibility(View.VISIBLE);
        }
        cancelText.setText("");
    }

    /**
     * Always shows the dialog, starting from the "Original" resolution and PNG format. The same
     * ratio rule as in saveWithDefaultSettings gives the heights it offers.
     */
    public final void saveOriginal() {
        float ratioString = 1.0F * canvasFrame.getHeight() / canvasFrame.getWidth();
        int newHeight = (int) (maxEditSize * ratioString);
        ArrayList<Resolution> resolutionList = MediaUtils.buildResolutionOptions(getResources(), maxEditSize, newHeight);
        final SaveDialog saveDialog = new SaveDialog(this,
                "Original",
                ".png",
                outputPath,
                resolutionList,
                new SaveListener() {
                    @Override
                    public void onInvalid() {
                        ToastUtils.makeText(PuzzleSelfie15Activity.this, StringResources.error, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onSave(SaveResult saveResult, boolean isLock) {

                        if (!isLock) { // Store latest choice
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("collage_save_dialog_need_show", false).apply();
                            final String resolutionString = MediaUtils.getResolutionLabel(saveResult);
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("collage_save_quality_without_show_save_dialog", resolutionString).putString("collage_save_format_without_show_save_dialog", saveResult.format).apply();
                        }
                        imageInfo = saveResult;
                        applySaveResult(PuzzleSelfie15Activity.this);
                    }


                });
        saveDialog.show();
    }

    /**
     * Puts each loaded bitmap into the cell with the same index. When every selected picture
     * loaded (N equals M) and the layout has more cells, the pictures are repeated in turn.
     */
    public final void fillPuzzleBitmaps() {
        int N = bitmaps.size();
        int M = selectedPaths.size();
        int L = puzzleLayout.getCellCount();
        if (bitmaps != null && N > 0) {
            for (int i = 0; i < N; i++) {
                Bitmap bmp = bitmaps.get(i);
                puzzleView.addPiece(bmp, i);
            }
            // N equals M with N above 0, so M is never 0 and i % M is always a valid index.
            if (N == M && M < L) {
                // Repeat the pictures to fill the remaining cells
                for (int i = M; i < L; ++i) {
                    // For example, with M = 2 and L = 5, cells 2, 3 and 4 get bitmaps 0, 1 and 0.
                    puzzleView.addPiece(bitmaps.get(i % M), i);
                }
            }
        }
    }

    /**
     * Adds a new text sticker, makes it the only sticker in edit, and opens the editor on it. The
     * textEditing flag stays set until the sticker is deleted while the editor is visible.
     */
    public void addTextSticker() {
        textEditing = true;
        // The sticker is placed at half the screen width and 100dp down. Its bounds are the full
        // screen width and 400dp.
        FontTextSticker stickerView = new FontTextSticker(this, "Enter text", AppPrefsUtils.getRealScreenWidth() / 2, DensityUtils.dpToPxFloat(100));
        stickerView.boundWidth = AppPrefsUtils.getRealScreenWidth();
        stickerView.boundHeight = DensityUtils.dpToPxFloat(400);
        stickerView.setFontPathFromAsset("fonts/Roboto-Regular.ttf");
        stickerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true takes the long press, so it does nothing further.
                return true;
            }
        });

        stickerView.setOperationListener(new FontTextSticker.OperationListener() {
            @Override
            public void onEditRequested(FontTextSticker textSticker) {
                // The edit layout holds only one listener, so it is reset on each edit request.
                // Text always goes to currentSticker, not to the sticker that was captured here.
                stickerEditLayout.setOnTextSendListener(new FontTextStickerEditLayout.TextSendListener() {
                    @Override
                    public void sendText(String text) {
                        if (currentSticker != null) {
                            currentSticker.setText(text);
                        }
                    }
                });
                stickerEditLayout.showEditor(textSticker.getText(), textSticker);
            }

            @Override
            public void onSelectionConfirmed(FontTextSticker textSticker) {
                int index = fontImageViews.indexOf(textSticker);
                // Moves the confirmed sticker to the end of fontImageViews, so the list order
                // follows the order of last confirmation. A sticker that is already last is left
                // alone.
                if (index == fontImageViews.size() - 1) {
                    return;
                }
                FontTextSticker textStickerView = (FontTextSticker) fontImageViews.remove(index);
                fontImageViews.add(fontImageViews.size(), textStickerView);
            }

            @Override
            public void onSelected(FontTextSticker textSticker) {
                // Only one sticker is in edit at a time; all others are cleared first.
                for (FontBaseImageView textStickerView : fontImageViews) {
                    textStickerView.setInEdit(false);
                }
                currentSticker = textSticker;
                textSticker.setInEdit(true);
            }

            @Override
            public void onDelete(FontTextSticker textSticker) {
                fontImageViews.remove(textSticker);
                stickerContentLayout.removeView(textSticker);
                // Marks the removed sticker as stopped and drops it as the current sticker, so
                // later text goes nowhere.
                textSticker.stopped = true;
                currentSticker = null;
                // If the editor is open, its confirm button is pressed so it closes through its
                // normal path. If that throws, the panels are hidden directly.
                if (stickerEditLayout.rootView.getVisibility() == View.VISIBLE) {
                    textEditing = false;
                    try {
                        stickerEditLayout.confirmButton.performClick();
                    } catch (Exception ignored) {
                        stickerEditLayout.hidePanelsDelayed();
                    }
                } else {
                    stickerEditLayout.hidePanelsDelayed();
                }

            }
        });
        FrameLayout.LayoutParams lp= new FrameLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stickerContentLayout.addView(stickerView, lp);
        // The sticker gets a time span of 0 to 2000, and its timestamp is set at the moment it is
        // created.
        stickerView.setStartTime(0);
        stickerView.setEndTime(2000);
        stickerView.setTimeStamp(System.currentTimeMillis());
        fontImageViews.add(stickerView);
        currentSticker = stickerView;
        stickerView.setInEdit(true);

        // The listener is set again here because an earlier sticker's edit request may have
        // replaced it.
        stickerEditLayout.setOnTextSendListener(new FontTextStickerEditLayout.TextSendListener() {
            @Override
            public void sendText(String text) {
                if (currentSticker != null) {
                    currentSticker.setText(text);
                }
            }
        });

        stickerEditLayout.showEditor(stickerView.getText(), stickerView);
    }

    /**
     * Cancels the active tool according to currentMode and then returns to the main tool bar.
     * Modes 1 to 8 are text, sticker, doodle, background, border, ratio, tag and filter; any other
     * mode only shows the hint text.
     */
    public final void resetEditPanel() {
       if (currentMode == 1) {
            addTextFragment.resetEditState();
            showMainToolbar();
        } else if (currentMode == 2) {
            stickerFragment.exitStickerMode();
            showMainToolbar();
        } else if (currentMode == 3) {
            DoodleFragment doodle = doodleFragment;
            BaseCommonActivity doodleHost = doodle.activity;
            // The host mode is reset to 0 and the pager to page 0 before the doodle views are
            // cleared and hidden.
            doodleHost.currentMode = 0;
            doodleHost.bottomPager.setCurrentItem(0);
            doodle.gestureView.getController().resetState();
            doodle.gestureView.setVisibility(View.GONE);
            doodle.doodleView.reset();
            doodle.doodleView.setVisibility(View.GONE);
            doodle.activity.headerLayout.setVisibility(View.GONE);
            doodle.activity.divider.setVisibility(View.VISIBLE);
            doodle.activity.cancelText.setText("");
            doodle.activity.rightIcon.setVisibility(View.GONE);
            doodle.toolLayout.setVisibility(View.GONE);
            showMainToolbar();
        } else if (currentMode == 4) {
           backgroundFragment.restoreMainView();
            showMainToolbar();
        } else if (currentMode == 5) {
            BorderFragment border = borderFragment;
            // Restores the size, spacing, roundness, bitmap and colour that the border fragment
            // saved before editing, so the edits made in this session are dropped.
            int savedSize = border.savedSize;
            border.sizeSeekBar.setProgress(savedSize);
            border.spacingSeekBar.setProgress(border.savedSpacing);
            border.roundSeekBar.setProgress(border.savedRound);
            border.sizeSeekBar.invalidate();
            border.spacingSeekBar.invalidate();
            border.roundSeekBar.invalidate();
            border.borderView.setBorderBitmap(border.savedBorderBitmap);
            border.borderView.invalidate();
            BorderColorAdapter colorAdapter = border.colorAdapter;
            colorAdapter.selectedPosition = border.savedColorPosition;
            colorAdapter.notifyDataSetChanged();
            border.activity.rightIcon.setVisibility(View.GONE);
            BaseCommonActivity borderHost = border.activity;
            borderHost.currentMode = 0;
            borderHost.bottomPager.setCurrentItem(0);
            PopupWindow colorPopup = border.colorPopup;
            // The colour popup is dismissed only if it is showing.
            if (colorPopup != null && colorPopup.isShowing()) {
                border.colorPopup.dismiss();
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) border.activity.bottomPager.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The border and ratio tools change the bottom pager's size. Here it is set back to
            // full width and 50dp high.
            layoutParams.height = DensityUtils.dpToPxFloat(50.0F);
            border.activity.bottomPager.setLayoutParams(layoutParams);
            showMainToolbar();
        } else if (currentMode == 6) {
            BaseEditFragment ratio = ratioFragment;
            BaseCommonActivity ratioHost = ratio.activity;
            ratioHost.currentMode = 0;
            ratioHost.bottomPager.setCurrentItem(0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ratio.activity.bottomPager.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtils.dpToPxFloat(50.0F);
            ratio.activity.bottomPager.setLayoutParams(layoutParams);
            showMainToolbar();
        } else if (currentMode == 7) {
            addTagFragment.clearTagEditing();
            showMainToolbar();
        } else if (currentMode == 8) {
           // The flag is cleared before the filters are reset.
           filterActive = false;
            filterListFragment.resetFilters();
            showMainToolbar();
        }
        hintText3.setVisibility(View.VISIBLE);
    }
}
