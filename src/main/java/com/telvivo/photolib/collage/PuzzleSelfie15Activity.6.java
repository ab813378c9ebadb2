package com.telvivo.photolib.collage;

import app.media.MediaUtils;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.listeners.o4;
import collage.core.R;
import collage.core.freepath.PathPiece;
import collage.core.freepuzzle.FreePuzzlePiece;
import collage.core.layout.PuzzleLayout;
import app.sticker.view.TagSticker;
import com.telvivo.photolib.FreePath.FreePathView;
import com.telvivo.photolib.FreePuzzle.FreePuzzleView;
import com.telvivo.photolib.collage.fragment.AddTagFragment;
import com.telvivo.photolib.collage.fragment.AddTextFragment;
import com.telvivo.photolib.collage.fragment.BackgroundFragment;
import com.telvivo.photolib.collage.fragment.BorderFragment;
import com.telvivo.photolib.collage.fragment.DoodleFragment;
import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.telvivo.photolib.collage.fragment.MainMenuFragment;
import com.telvivo.photolib.collage.fragment.RatioFragment;
import com.telvivo.photolib.collage.fragment.StirckerFragment;
import com.telvivo.photolib.collage.view.SpliceItemView1;
import com.telvivo.photolib.collage.view.SpliceItemView2;
import com.telvivo.photolib.collage.view.SpliceItemView3;
import com.telvivo.photolib.collage.view.SpliceItemView4;
import com.telvivo.photolib.collage.view.SpliceItemView5;
import com.telvivo.photolib.collage.view.SpliceItemView6;
import com.telvivo.photolib.collage.view.SpliceItemView7;
import com.telvivo.photolib.collage.view.SpliceItemView8;
import com.telvivo.photolib.collage.view.SpliceItemView9;
import com.telvivo.photolib.collage.view.SpliceLayout;
import com.telvivo.photolib.collage.view.SquareImageView;
import com.brinelin.imageeditlibrary.editimage.view.StickerView;
import com.telvivo.photolib.collage.view.TextStickerView;
import com.telvivo.photolib.puzzle.PuzzleView;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.view.DoodleView;
import com.example.fontlibs.FontBaseImageView;
import com.example.fontlibs.FontTextSticker;
import com.lanbetec.editimagesingleselector.ImageSelfie15SingleSelectorActivity;
import app.galdarix.ImageUtils;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Routes every click on this screen's toolbar, save and edit controls. Every branch that edits a
 * piece clears ImageUtils.isSave, so leaving afterwards asks before discarding.
 */
public class PuzzleSelfie15Activity extends BaseCommonActivity implements View.OnClickListener {
    public LinearLayout albumButton;
    public String path;
    public LinearLayout optionLayout2;
    public LinearLayout filterLayout;
    public boolean isFilter;
    public LinearLayout adjustLayout;
    public ImageView backButton;
    public FreePuzzleView freePuzzleView;
    public TextView hintText3;
    public SquareImageView squareImageView;
    public PuzzleView puzzleView;
    public PuzzleLayout puzzleLayout;
    public FreePathView freePathView;
    public FreePathAdapter freePathAdapter;
    public SpliceLayout spliceLayout;
    public LinearLayout bottomLayout;
    public LinearLayout spliceLayoutHorizontal;
    public AddTextFragment addTextFragment;
    public SpliceItemView1 spliceItemView1;
    public MainMenuFragment mainMenuFragment;
    public SpliceItemView1 spliceHorizontalItem1;
    public StirckerFragment stickerFragment;
    public SpliceItemView2 spliceItemView2;
    public DoodleFragment doodleFragment;
    public SpliceItemView2 spliceHorizontalItem2;
    public SpliceItemView3 spliceItemView3;
    public DoodleView doodleView;
    public SpliceItemView3 spliceHorizontalItem3;
    public BackgroundFragment backgroundFragment;
    public SpliceItemView4 spliceItemView4;
    public BorderFragment borderFragment;
    public SpliceItemView4 spliceItemView42;
    public RatioFragment ratioFragment;
    public SpliceItemView5 spliceItemView5;
    public AddTagFragment addTagFragment;
    public SpliceItemView5 spliceHorizontalItem5;
    public FilterListFragment filterListFragment;
    public SpliceItemView6 spliceItemView6;
    public StickerView stickerView;
    public SpliceItemView6 spliceHorizontalItem6;
    public SpliceItemView7 spliceItemView7;
    public SpliceItemView7 spliceHorizontalItem7;
    public SpliceItemView8 spliceItemView8;
    public SpliceItemView8 spliceHorizontalItem8;
    public FrameLayout topContainer;
    public SpliceItemView9 spliceItemView9;
    public SpliceItemView9 spliceHorizontalItem9;
    public FontTextSticker curSelectedFontText;
    public FrameLayout canvasContainer;
    public TextStickerView textStickerView;
    public PuzzleAdapter puzzleAdapter;
    public ImageView freeIcon;
    public int selectedPos = 0;
    public ArrayList<String> pathList = new ArrayList<>();
    public int currentMode2 = 0;
    public ArrayList<FontBaseImageView> textList = new ArrayList<>();
    public List<Bitmap> bitmapList2 = new ArrayList<>();
    public boolean isVideoAd = false;

    public class PathSelectListener implements FreePathView.OnPathListener {
    }

    /**
     * Dispatch compares view identity, not IDs. Each field must hold the exact view instance that
     * the listener is registered on.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // currentMode 0 means no edit panel is open. Any other value closes the panel instead
            // of leaving the screen.
            int mode = currentMode;
            if (mode != 0) {
                resetEditPanel();
            } else if (mode == 0) {
                // ImageUtils.isSave is true only while nothing has changed since the last save.
                // Otherwise the exit dialog is shown so edits are not lost silently.
                if (ImageUtils.isSave) {
                    MediaUtils.finishWithImagePath(this, path);
                } else {
                    showExitDialog();
                }
            }
        } else if (v == hintText3) {
            // The sticker check runs only when MediaUtils.matchesEncodedValueR accepts the package name. Otherwise isVideoAd
            // stays false and the save goes straight to saveOriginal.
            if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                // stickers from these packs need to be unlocked before saving
                if (stickerView.getBank().size() > 0) {
                    isVideoAd = false;
                    LinkedHashMap<Integer, TagSticker> bank = stickerView.getBank();
                    // A single matching sticker is enough. The loop stops at the first one, and an
                    // empty bank leaves isVideoAd false.
                    for (Integer key : bank.keySet()) {
                        // The label (the sticker path) is matched by substring, not equality. Any pack or
                        // path that merely contains one of these words also counts.
                        if (!bank.get(key).label.contains("bubble") && !bank.get(key).label.contains("animal")
                                && !bank.get(key).label.contains("halloween") && !bank.get(key).label.contains("travel")
                                && !bank.get(key).label.contains("tag") && !bank.get(key).label.contains("color")
                                && !bank.get(key).label.contains("arrow")
                                && !bank.get(key).label.contains("weather")) {
                            continue;
                        }
                        isVideoAd = true;
                        break;
                    }
                } else {
                    isVideoAd = false;
                }
                // Any of the three stored flags skips the gated path. watch_ad_success is reset to
                // false here, so one watched ad covers only one save.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_sub_success", false)
                        || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_pay_success", false)
                        || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("watch_ad_success", false)) {
                    isVideoAd = false;
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("watch_ad_success", false)
                            .apply();
                }
            } else {
                isVideoAd = false;
            }
            if (isVideoAd) {
                // A visible spliceLayout means splice mode. In that mode the image is cropped and
                // scaled from the splice strip instead of captured as is.
                if (spliceLayout.getVisibility() == View.VISIBLE) {
                    // Selection state is cleared before capturing so that highlights are not drawn
                    // into the saved bitmap.
                    clearEditState();
                    // Clicking the title bar's right or left button closes any open edit panel
                    // before capturing. Right wins if both are visible.
                    if (titleLayout.getVisibility() == View.VISIBLE && rightImage.getVisibility() == View.VISIBLE) {
                        ImageView rightButton = rightImage;
                        if (rightButton != null) {
                            rightButton.performClick();
                        }
                    } else if (titleLayout.getVisibility() == View.VISIBLE && leftImage.getVisibility() == View.VISIBLE) {
                        ImageView leftButton = leftImage;
                        if (leftButton != null) {
                            leftButton.performClick();
                        }
                    }
                    // bitmapList2's size decides how many item views are redrawn. Only sizes 2
                    // through 9 are handled; any other size is captured without turning off
                    // per-item drawing.
                    int size = bitmapList2.size();
                    spliceLayout.resetSelection();
                    // A visible bottomLayout means the vertical splice strip. Otherwise the
                    // horizontal strip, spliceLayoutHorizontal, is in use.
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        if (size == 2) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceItemView2.setIsCanDrawBitmap(false);
                            spliceItemView1.refresh();
                            spliceItemView2.refresh();
                        } else if (size == 3) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceItemView2.setIsCanDrawBitmap(false);
                            spliceItemView3.setIsCanDrawBitmap(false);
                            spliceItemView1.refresh();
                            spliceItemView2.refresh();
                            spliceItemView3.refresh();
                        } else if (size == 4) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceItemView2.setIsCanDrawBitmap(false);
                            spliceItemView3.setIsCanDrawBitmap(false);
                            spliceItemView4.setIsCanDrawBitmap(false);
                            spliceItemView1.refresh();
                            spliceItemView2.refresh();
                            spliceItemView3.refresh();
                            spliceItemView4.refresh();
                        } else if (size == 5) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceItemView2.setIsCanDrawBitmap(false);
                            spliceItemView3.setIsCanDrawBitmap(false);
                            spliceItemView4.setIsCanDrawBitmap(false);
                            spliceItemView5.setIsCanDrawBitmap(false);
                            spliceItemView1.refresh();
                            spliceItemView2.refresh();
                            spliceItemView3.refresh();
                            spliceItemView4.refresh();
                            spliceItemView5.refresh();
                        } else if (size == 6) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceItemView2.setIsCanDrawBitmap(false);
                            spliceItemView3.setIsCanDrawBitmap(false);
                            spliceItemView4.setIsCanDrawBitmap(false);
                            spliceItemView5.setIsCanDrawBitmap(false);
                            spliceItemView6.setIsCanDrawBitmap(false);
                            spliceItemView1.refresh();
                            spliceItemView2.refresh();
                            spliceItemView3.refresh();
                            spliceItemView4.refresh();
                            spliceItemView5.refresh();
                            spliceItemView6.refresh();
                        } else if (size == 7) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceItemView2.setIsCanDrawBitmap(false);
                            spliceItemView3.setIsCanDrawBitmap(false);
                            spliceItemView4.setIsCanDrawBitmap(false);
                            spliceItemView5.setIsCanDrawBitmap(false);
                            spliceItemView6.setIsCanDrawBitmap(false);
                            spliceItemView7.setIsCanDrawBitmap(false);
                            spliceItemView1.refresh();
                            spliceItemView2.refresh();
                            spliceItemView3.refresh();
                            spliceItemView4.refresh();
                            spliceItemView5.refresh();
                            spliceItemView6.refresh();
                            spliceItemView7.refresh();
                        } else if (size == 8) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceItemView2.setIsCanDrawBitmap(false);
                            spliceItemView3.setIsCanDrawBitmap(false);
                            spliceItemView4.setIsCanDrawBitmap(false);
                            spliceItemView5.setIsCanDrawBitmap(false);
                            spliceItemView6.setIsCanDrawBitmap(false);
                            spliceItemView7.setIsCanDrawBitmap(false);
                            spliceItemView8.setIsCanDrawBitmap(false);
                            spliceItemView1.refresh();
                            spliceItemView2.refresh();
                            spliceItemView3.refresh();
                            spliceItemView4.refresh();
                            spliceItemView5.refresh();
                            spliceItemView6.refresh();
                            spliceItemView7.refresh();
                            spliceItemView8.refresh();
                        } else if (size == 9) {
                            spliceItemView1.setIsCanDrawBitmap(false);
                            spliceItemView2.setIsCanDrawBitmap(false);
                            spliceItemView3.setIsCanDrawBitmap(false);
                            spliceItemView4.setIsCanDrawBitmap(false);
                            spliceItemView5.setIsCanDrawBitmap(false);
                            spliceItemView6.setIsCanDrawBitmap(false);
                            spliceItemView7.setIsCanDrawBitmap(false);
                            spliceItemView8.setIsCanDrawBitmap(false);
                            spliceItemView9.setIsCanDrawBitmap(false);
                            spliceItemView1.refresh();
                            spliceItemView2.refresh();
                            spliceItemView3.refresh();
                            spliceItemView4.refresh();
                            spliceItemView5.refresh();
                            spliceItemView6.refresh();
                            spliceItemView7.refresh();
                            spliceItemView8.refresh();
                            spliceItemView9.refresh();
                        }
                        // The capture is cropped to the strip, centred horizontally. For example,
                        // a 1080-wide capture with a 900-wide strip starts at x = (1080 - 900) / 2
                        // = 90.
                        Bitmap bitmap = captureView(canvasContainer);
                        int width = bottomLayout.getWidth();
                        int height = bottomLayout.getHeight();
                        try {
                            bitmap = o4.g(bitmap, (bitmap.getWidth() - width) / 2, 0, width, height);
                            // The width is normalised to 1024 and the height scales with it. A 720
                            // x 2160 strip becomes 1024 x round(1024 / 720 * 2160) = 1024 x 3072.
                            // A strip exactly 1024 wide is left unscaled.
                            if (width < 1024) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, 1024,
                                        Math.round(1024.0F / (width * 1.0F) * height), true);
                            } else if (width > 1024) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, 1024,
                                        Math.round(height / (width * 1.0F / 1024.0F * 1.0F)), true);
                            }
                        } catch (Exception e) {
                        }
                        MediaUtils.showVideoAdDialog(this, bitmap);
                    } else {
                        // In the horizontal strip, the fourth item is spliceItemView42, not a
                        // spliceHorizontalItem field. Keep this mapping consistent with the rotate
                        // and flip branches.
                        if (size == 2) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.refresh();
                            spliceHorizontalItem2.refresh();
                        } else if (size == 3) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem3.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.refresh();
                            spliceHorizontalItem2.refresh();
                            spliceHorizontalItem3.refresh();
                        } else if (size == 4) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem3.setIsCanDrawBitmap(false);
                            spliceItemView42.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.refresh();
                            spliceHorizontalItem2.refresh();
                            spliceHorizontalItem3.refresh();
                            spliceItemView42.refresh();
                        } else if (size == 5) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem3.setIsCanDrawBitmap(false);
                            spliceItemView42.setIsCanDrawBitmap(false);
                            spliceHorizontalItem5.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.refresh();
                            spliceHorizontalItem2.refresh();
                            spliceHorizontalItem3.refresh();
                            spliceItemView42.refresh();
                            spliceHorizontalItem5.refresh();
                        } else if (size == 6) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem3.setIsCanDrawBitmap(false);
                            spliceItemView42.setIsCanDrawBitmap(false);
                            spliceHorizontalItem5.setIsCanDrawBitmap(false);
                            spliceHorizontalItem6.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.refresh();
                            spliceHorizontalItem2.refresh();
                            spliceHorizontalItem3.refresh();
                            spliceItemView42.refresh();
                            spliceHorizontalItem5.refresh();
                            spliceHorizontalItem6.refresh();
                        } else if (size == 7) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem3.setIsCanDrawBitmap(false);
                            spliceItemView42.setIsCanDrawBitmap(false);
                            spliceHorizontalItem5.setIsCanDrawBitmap(false);
                            spliceHorizontalItem6.setIsCanDrawBitmap(false);
                            spliceHorizontalItem7.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.refresh();
                            spliceHorizontalItem2.refresh();
                            spliceHorizontalItem3.refresh();
                            spliceItemView42.refresh();
                            spliceHorizontalItem5.refresh();
                            spliceHorizontalItem6.refresh();
                            spliceHorizontalItem7.refresh();
                        } else if (size == 8) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem3.setIsCanDrawBitmap(false);
                            spliceItemView42.setIsCanDrawBitmap(false);
                            spliceHorizontalItem5.setIsCanDrawBitmap(false);
                            spliceHorizontalItem6.setIsCanDrawBitmap(false);
                            spliceHorizontalItem7.setIsCanDrawBitmap(false);
                            spliceHorizontalItem8.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.refresh();
                            spliceHorizontalItem2.refresh();
                            spliceHorizontalItem3.refresh();
                            spliceItemView42.refresh();
                            spliceHorizontalItem5.refresh();
                            spliceHorizontalItem6.refresh();
                            spliceHorizontalItem7.refresh();
                            spliceHorizontalItem8.refresh();
                        } else if (size == 9) {
                            spliceHorizontalItem1.setIsCanDrawBitmap(false);
                            spliceHorizontalItem2.setIsCanDrawBitmap(false);
                            spliceHorizontalItem3.setIsCanDrawBitmap(false);
                            spliceItemView42.setIsCanDrawBitmap(false);
                            spliceHorizontalItem5.setIsCanDrawBitmap(false);
                            spliceHorizontalItem6.setIsCanDrawBitmap(false);
                            spliceHorizontalItem7.setIsCanDrawBitmap(false);
                            spliceHorizontalItem8.setIsCanDrawBitmap(false);
                            spliceHorizontalItem9.setIsCanDrawBitmap(false);
                            spliceHorizontalItem1.refresh();
                            spliceHorizontalItem2.refresh();
                            spliceHorizontalItem3.refresh();
                            spliceItemView42.refresh();
                            spliceHorizontalItem5.refresh();
                            spliceHorizontalItem6.refresh();
                            spliceHorizontalItem7.refresh();
                            spliceHorizontalItem8.refresh();
                            spliceHorizontalItem9.refresh();
                        }
                        Bitmap bitmap = captureView(canvasContainer);
                        int width = spliceLayoutHorizontal.getWidth();
                        int height = spliceLayoutHorizontal.getHeight();
                        try {
                            // Horizontal strip: the crop is centred vertically. For example, a
                            // capture 1400 high with a 1000-high strip starts at y = 200.
                            bitmap = o4.g(bitmap, 0, (bitmap.getHeight() - height) / 2, width, height);
                            // The height is normalised to 1024 and the width scales with it. A
                            // 1800 x 600 strip becomes round(1024 / 600 * 1800) x 1024 = 3072 x
                            // 1024.
                            if (height < 1024) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(1024.0F / (height * 1.0F) * width),
                                        1024, true);
                            } else if (height > 1024) {
                                bitmap = Bitmap.createScaledBitmap(bitmap,
                                        Math.round(width / (height * 1.0F / 1024.0F * 1.0F)), 1024, true);
                            }
                        } catch (Exception e) {
                        }
                        MediaUtils.showVideoAdDialog(this, bitmap);
                    }
                } else {
                    clearEditState();
                    // currentMode2 chooses the layout. 0 is the grid PuzzleView, 1 is
                    // FreePuzzleView and 2 is FreePathView. Only the active one has its selection
                    // cleared before capture.
                    int mode = currentMode2;
                    if (mode != 0) {
                        if (mode != 1) {
                            if (mode == 2) {
                                freePathView.clearSelection();
                            }
                        } else {
                            freePuzzleView.clearSelection();
                        }
                    } else {
                        // A border colour of 0 is fully transparent, so the selected piece's
                        // outline does not show in the capture.
                        puzzleView.setSelectedBorderColor(0);
                    }
                    MediaUtils.showVideoAdDialog(this, captureView(canvasContainer));
                }
            } else {
                // This is reached whenever the gate is not applied or no sticker matched.
                saveOriginal();
            }
        } else if (v == albumButton) {
            // change_photo is stored before the selector opens so that the result can be told
            // apart from a first pick.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("change_photo", true).apply();
            ImageSelfie15SingleSelectorActivity.n(this, 0, true, 0);
            overridePendingTransition(R.anim.activity_in_from_left_to_screen, R.anim.activity_out);
        } else if (v == optionLayout2) {
            if (spliceLayout.getVisibility() == View.GONE) {
                int mode = currentMode2;
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode == 2) {
                            FreePathView view1 = freePathView;
                            // Rotate acts only on the selected piece. With no selection, nothing
                            // changes, but isSave is still cleared below.
                            PathPiece piece = view1.selectedPiece;
                            if (piece != null) {
                                piece.rotate(90.0F);
                                view1.invalidate();
                            }
                        }
                    } else {
                        FreePuzzleView view1 = freePuzzleView;
                        FreePuzzlePiece piece = view1.selectedPiece;
                        if (piece != null) {
                            // The stored rotation stays in [0, 360). For example, 270 + 90 gives
                            // 0. The flip branch below relies on this value to undo and redo the
                            // rotation.
                            piece.rotation = (piece.rotation + 90.0F) % 360.0F;
                            piece.matrix.postRotate(90.0F, piece.bounds.centerX(), piece.bounds.centerY());
                            // piece.points gets the same 90-degree turn about the same centre as
                            // the matrix, so both stay in step.
                            o4.y0(piece.points, piece.bounds.centerX(), piece.bounds.centerY(), 90.0F);
                            view1.invalidate();
                        }
                    }
                } else {
                    PuzzleView view1 = puzzleView;
                    view1.rotatePiece(view1.selectedPiece, 90.0F, true);
                }
            } else {
                // selectedPos uses positions 1 through 9. Position 0, or any other value, matches
                // no item and does nothing.
                int pos = this.selectedPos;
                if (pos == 1) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView1.rotate();
                    } else {
                        spliceHorizontalItem1.rotate();
                    }
                } else if (pos == 2) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView2.rotate();
                    } else {
                        spliceHorizontalItem2.rotate();
                    }
                } else if (pos == 3) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView3.rotate();
                    } else {
                        spliceHorizontalItem3.rotate();
                    }
                } else if (pos == 4) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView4.rotate();
                    } else {
                        spliceItemView42.rotate();
                    }
                } else if (pos == 5) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView5.rotate();
                    } else {
                        spliceHorizontalItem5.rotate();
                    }
                } else if (pos == 6) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView6.rotate();
                    } else {
                        spliceHorizontalItem6.rotate();
                    }
                } else if (pos == 7) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView7.rotate();
                    } else {
                        spliceHorizontalItem7.rotate();
                    }
                } else if (pos == 8) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView8.rotate();
                    } else {
                        spliceHorizontalItem8.rotate();
                    }
                } else if (pos == 9) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView9.rotate();
                    } else {
                        spliceHorizontalItem9.rotate();
                    }
                }
            }
            // Clearing isSave makes a later back press from the main menu show the exit dialog.
            ImageUtils.isSave = false;
        } else if (v == filterLayout) {
            if (spliceLayout.getVisibility() == View.GONE) {
                int mode = currentMode2;
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode == 2) {
                            FreePathView view1 = freePathView;
                            PathPiece piece = view1.selectedPiece;
                            if (piece != null) {
                                // The flag is toggled together with the matrix mirror. Both must
                                // change together or the stored state drifts from what is drawn.
                                piece.flipHorizontal ^= true;
                                piece.matrix.postScale(-1.0F, 1.0F, piece.bounds.centerX(), piece.bounds.centerY());
                                piece.matrix.toString();
                                view1.invalidate();
                            }
                        }
                    } else {
                        FreePuzzleView view1 = freePuzzleView;
                        FreePuzzlePiece piece = view1.selectedPiece;
                        if (piece != null) {
                            piece.flipped ^= true;
                            // To flip about the piece's own axis, the rotation is first undone,
                            // then the piece is mirrored, then the rotation is reapplied.
                            // Mirroring the rotated matrix directly would flip it along the screen
                            // axis instead.
                            piece.matrix.postRotate(-piece.rotation, piece.bounds.centerX(), piece.bounds.centerY());
                            piece.matrix.postScale(-1.0F, 1.0F, piece.bounds.centerX(), piece.bounds.centerY());
                            piece.matrix.postRotate(piece.rotation, piece.bounds.centerX(), piece.bounds.centerY());
                            view1.invalidate();
                        }
                    }
                } else {
                    PuzzleView view1 = puzzleView;
                    view1.flipPieceHorizontally(view1.selectedPiece, true);
                }
            } else {
                int pos = this.selectedPos;
                if (pos == 1) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView1.flipHorizontal();
                    } else {
                        spliceHorizontalItem1.flipHorizontal();
                    }
                } else if (pos == 2) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView2.flipHorizontal();
                    } else {
                        spliceHorizontalItem2.flipHorizontal();
                    }
                } else if (pos == 3) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView3.flipHorizontal();
                    } else {
                        spliceHorizontalItem3.flipHorizontal();
                    }
                } else if (pos == 4) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView4.flipHorizontal();
                    } else {
                        spliceItemView42.flipHorizontal();
                    }
                } else if (pos == 5) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView5.flipHorizontal();
                    } else {
                        spliceHorizontalItem5.flipHorizontal();
                    }
                } else if (pos == 6) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView6.flipHorizontal();
                    } else {
                        spliceHorizontalItem6.flipHorizontal();
                    }
                } else if (pos == 7) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView7.flipHorizontal();
                    } else {
                        spliceHorizontalItem7.flipHorizontal();
                    }
                } else if (pos == 8) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView8.flipHorizontal();
                    } else {
                        spliceHorizontalItem8.flipHorizontal();
                    }
                } else if (pos == 9) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView9.flipHorizontal();
                    } else {
                        spliceHorizontalItem9.flipHorizontal();
                    }
                }
            }
            ImageUtils.isSave = false;
        } else if (v == adjustLayout) {
            if (spliceLayout.getVisibility() == View.GONE) {
                int mode = currentMode2;
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode == 2) {
                            FreePathView view1 = freePathView;
                            PathPiece piece = view1.selectedPiece;
                            if (piece != null) {
                                piece.flipVertical ^= true;
                                piece.matrix.postScale(1.0F, -1.0F, piece.bounds.centerX(), piece.bounds.centerY());
                                piece.matrix.toString();
                                view1.invalidate();
                            }
                        }
                    } else {
                        // Free-puzzle vertical flip is delegated to the view, unlike the
                        // horizontal flip, which is done inline above.
                        freePuzzleView.flipSelectedVertical();
                    }
                } else {
                    PuzzleView view1 = puzzleView;
                    view1.flipPieceVertically(view1.selectedPiece, true);
                }
            } else {
                int pos = this.selectedPos;
                if (pos == 1) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView1.flipVertical();
                    } else {
                        spliceHorizontalItem1.flipVertical();
                    }
                } else if (pos == 2) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView2.flipVertical();
                    } else {
                        spliceHorizontalItem2.flipVertical();
                    }
                } else if (pos == 3) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView3.flipVertical();
                    } else {
                        spliceHorizontalItem3.flipVertical();
                    }
                } else if (pos == 4) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView4.flipVertical();
                    } else {
                        spliceItemView42.flipVertical();
                    }
                } else if (pos == 5) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView5.flipVertical();
                    } else {
                        spliceHorizontalItem5.flipVertical();
                    }
                } else if (pos == 6) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView6.flipVertical();
                    } else {
                        spliceHorizontalItem6.flipVertical();
                    }
                } else if (pos == 7) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView7.flipVertical();
                    } else {
                        spliceHorizontalItem7.flipVertical();
                    }
                } else if (pos == 8) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView8.flipVertical();
                    } else {
                        spliceHorizontalItem8.flipVertical();
                    }
                } else if (pos == 9) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        spliceItemView9.flipVertical();
                    } else {
                        spliceHorizontalItem9.flipVertical();
                    }
                }
            }
            ImageUtils.isSave = false;
        } else {
            if (v == squareImageView) {
                try {
                    // This switches to free-puzzle mode only when it is not already active. It
                    // hides the other two layouts and clears both adapters' selections. Any
                    // exception leaves the views as they were partly set.
                    if (currentMode2 != 1) {
                        freePuzzleView.setVisibility(View.VISIBLE);
                        puzzleView.setVisibility(View.GONE);
                        freePathView.setVisibility(View.GONE);
                        freeIcon.setVisibility(View.VISIBLE);
                        puzzleAdapter.clearSelection();
                        freePathAdapter.clearSelection();
                        currentMode2 = 1;
                    }
                } catch (Exception e) {
                }
            } else if (v == rightImage) {
                // Edit modes map to panels as follows: 1 text, 2 sticker, 3 doodle, 4 background,
                // 5 border, 6 ratio, 7 tag, 8 filter. Confirming closes the panel and returns to
                // the main menu.
                int mode = currentMode;
                boolean goBack;
                if (mode == 3) {
                    doodleView.setIsDoodle(false);
                    doodleFragment.backToMain();
                    goBack = false;
                } else if (mode == 4) {
                    backgroundFragment.resetPreview();
                    backgroundFragment.backToMain();
                    goBack = false;
                } else if (mode == 7) {
                    tagStickerView.clearSelection();
                    addTagFragment.backToMain();
                    goBack = false;
                } else if (mode == 1) {
                    textStickerView.resetText();
                    addTextFragment.backToMain();
                    goBack = false;
                } else if (mode == 8) {
                    isFilter = false;
                    // Only the filter panel can refuse to close. When backToMain returns true, the
                    // panel stays open and no reset happens.
                    goBack = filterListFragment.backToMain();
                } else {
                    if (mode == 2) {
                        stickerFragment.backToMain();
                    } else if (mode == 6) {
                        ratioFragment.backToMain();
                    } else if (mode == 5) {
                        borderFragment.backToMain();
                    }
                    goBack = false;
                }
                // Returning to the main menu resets the pager, the menu and the toolbar, and shows
                // the save button again.
                if (!goBack) {
                    clearEditState();
                    currentMode = 0;
                    viewPager.setCurrentItem(0);
                    mainMenuFragment.resetMenu();
                    showMainToolbar();
                    ImageUtils.isSave = false;
                    hintText3.setVisibility(View.VISIBLE);
                    // If splice mode was active, its menu is reopened through the splice button. A
                    // failure there is ignored so the reset still stands.
                    if (spliceLayout.getVisibility() == View.VISIBLE) {
                        try {
                            mainMenuFragment.spliceButton.performClick();
                        } catch (Exception e) {
                        }
                    }
                }
            } else if (v == leftImage) {
                // The left button discards the open panel through resetEditPanel, then restores
                // the splice menu in the same way the right button does.
                resetEditPanel();
                if (spliceLayout.getVisibility() == View.VISIBLE) {
                    try {
                        mainMenuFragment.spliceButton.performClick();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
