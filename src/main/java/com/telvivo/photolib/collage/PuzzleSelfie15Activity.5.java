package com.telvivo.photolib.collage;

import app.media.MediaUtils;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.base.common.imageanim.MySeekBarView;
import app.toast.ToastUtils;
import app.galdarix.ImageUtils;
import app.clipboard.ui.AnimRes;
import app.resource.StringResources;
import com.telvivo.photolib.FreePath.FreePathView;
import com.telvivo.photolib.FreePuzzle.FreePuzzleView;
import com.telvivo.photolib.collage.fragment.BackgroundFragment;
import com.telvivo.photolib.collage.fragment.FilterListFragment;
import com.telvivo.photolib.collage.view.SpliceLayout;
import com.brinelin.imageeditlibrary.editimage.view.StickerView;
import com.telvivo.photolib.collage.view.TextStickerView;
import com.telvivo.photolib.puzzle.PuzzleView;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.view.tag.Tag;
import com.example.fontlibs.FontBaseImageView;
import com.example.fontlibs.FontTextStickerEditLayout;
import java.util.ArrayList;
import java.util.List;

public class PuzzleSelfie15Activity extends BaseCommonActivity implements View.OnClickListener {

    public int launchStatus;
    public float pictureRatio;

    public AlertDialog changePhotoDialog;  //更换照片AlertDialog

    public String launchFlag;

    public FreePuzzleView freePuzzleView;
    public PuzzleView puzzleView;
    public FreePathView freePathView;
    public SpliceLayout spliceLayout;

    public LinearLayout bottomLayout;

    public BackgroundFragment backgroundFragment;
    public FilterListFragment filterListFragment;

    public StickerView stickerView2;

    public FrameLayout contentLayout;

    public MySeekBarView seekBarView;

    public FrameLayout contentFrame;

    public ImageView confirmButton;
    public ImageView cancelButton;

    public FontTextStickerEditLayout stickerEditLayout;  //文字贴纸输入layout

    public TextStickerView textStickerView2;

    public int collageType;
    public int selectedIndex = 0;//idx + 1 为选中的第几张图

    public ArrayList<String> selectedPaths = new ArrayList<String>();

    /**
     * 当前所有bitmaps
     */
    public List<Bitmap> bitmaps = new ArrayList<>();

    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    public int currentMode2 = 0;

    public ArrayList<FontBaseImageView> fontImageViews = new ArrayList<>();

    public List<Bitmap> bitmaps2 = new ArrayList<>();
    public List<Bitmap> backupBitmaps = new ArrayList<>();

    public Bitmap captureView(View myView) {
    	Bitmap bitmap = null;
    	
        try {
            // ARGB_8888 uses 4 bytes per pixel; on OutOfMemoryError the capture is retried as
            // RGB_565 at 2 bytes per pixel, which halves the memory but loses alpha.
            bitmap = Bitmap.createBitmap(myView.getWidth(), myView.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // If the view has zero width or height, createBitmap throws IllegalArgumentException,
            // which is not caught on this first attempt and reaches the caller.
            System.gc();
            try {
                bitmap = Bitmap.createBitmap(myView.getWidth(), myView.getHeight(), Bitmap.Config.RGB_565);
            } catch (Exception e2) {

                // Returns null when even the smaller RGB_565 bitmap cannot be made, so callers
                // must check for null.
                return null;
            } catch (OutOfMemoryError e3) {
                return null;
            }
        }
        
        Canvas canvas = new Canvas(bitmap);

        // 防抗edge发暗的画笔
        PaintFlagsDrawFilter pdf = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // Antialias and bitmap filtering are forced on for every draw into this canvas, smoothing
        // scaled edges in the capture.
        canvas.setDrawFilter(pdf);

        myView.draw(canvas);
        return bitmap;
    }

    /**
     * 获取当前选中picture 在所有位置第几
     */
    public int getSelectedPosition() {

        int selectedPicture = -1;
        switch (currentMode2) {
            case 0:
                if (puzzleView.selectedPiece != null) {
                    for (int i = 0; i < puzzleView.pieces.size(); i++) {
                        // Compares by reference, so the position is the piece's place in the list,
                        // not its index field.
                        if (puzzleView.selectedPiece == puzzleView.pieces.get(i)) {
                            selectedPicture = i;
                            break;
                        }
                    }
                }
                break;
            case 2:
                if (freePathView.selectedPiece != null) {
                    selectedPicture = freePathView.selectedPiece.index;
                }
                break;

            case 1:
                if (freePuzzleView.selectedPiece != null) {
                    for (int i = 0; i < freePuzzleView.pieces.size(); i++) {
                        // Unlike mode 0, the piece's own index field is returned, and only if some
                        // listed piece has the same index.
                        if (freePuzzleView.selectedPiece.index == freePuzzleView.pieces.get(i).index) {
                            selectedPicture = freePuzzleView.selectedPiece.index;
                            break;
                        }
                    }
                }
                break;
        }
        // When the splice layout is visible its selection wins over the mode result. It returns
        // selectedIndex - 1, which is -1 when selectedIndex is 0.
        if (spliceLayout.getVisibility() == View.VISIBLE) {
            return selectedIndex - 1;
        }
        return selectedPicture;
    }

    /**
     * 获取到intent传过来的值
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        collageType = intent.getIntExtra("picture_size", 1);
        // This can be null if the extra is missing, which would replace the empty list set at the
        // field.
        selectedPaths = intent.getStringArrayListExtra("picture_data");
        launchStatus = intent.getIntExtra("status", 0);
        // The ratio defaults to 0 when the caller sends none.
        pictureRatio = intent.getFloatExtra("ratio", 0);
        launchFlag = intent.getStringExtra("flag");
    }

    /**
     * 清除贴纸，位贴，文字的操作状态
     */
    public final void clearEditState() {
        if (stickerView2.currentItem != null) {
            stickerView2.currentItem.selected = false;
            stickerView2.invalidate();
        }
        textStickerView2.clearSelection();
        textStickerView2.setCurrentTextPiece(null);

        Tag currentTag = tagStickerView.getCurrentTag();
        if (currentTag != null) {
            currentTag.setNeedDrawBorder(false);
        }
        tagStickerView.clearSelection();

        // Makes sure no font view stays in edit mode after the states are cleared.
        if (fontImageViews.size() > 0) {
            for (int i = 0; i < fontImageViews.size(); i++) {
                fontImageViews.get(i).setInEdit(false);
            }
        }
    }

    /**
     * 更换图片操作回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ArrayList<String> pathList;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                try {
                    if (spliceLayout.getVisibility() == View.GONE) {

                        overridePendingTransition(AnimRes.activity_in, AnimRes.activity_out_from_screen_to_left);

                        if (data != null) {
                            pathList = data.getStringArrayListExtra("select_result");
                            if (pathList != null && pathList.size() != 0) {

                                String path = pathList.get(0);

                                int index = getSelectedPosition();
                                if (index != -1) {
                                    // With one selected path only slot 0 is recorded, because both
                                    // layout slots show the same photo.
                                    if (selectedPaths.size() == 1) {
                                        selectedPaths.set(0, path);
                                    } else {
                                        selectedPaths.set(index, path);
                                    }
                                }

                                Bitmap bitmap = null;
                                // If both decodes fail, the finally block still runs with bitmap
                                // null, so the user sees the no-picture toast and the dialog is
                                // closed.
                                try {
                                    if (android.os.Build.VERSION.SDK_INT >= 29) {
                                        // From API level 29 the file is decoded through MediaUtils.decodeBitmapFromUriWithOptions.
                                        // Before that the file is decoded directly and then
                                        // rotated by the angle returned by getImageRotation.
                                        bitmap = MediaUtils.decodeBitmapFromUriWithOptions(this, pathList.get(0), decodeOptions);
                                    } else {
                                        bitmap = BitmapFactory.decodeFile(pathList.get(0), decodeOptions);

                                        //转正
                                        int degree = ImageUtils.getImageRotation(this, pathList.get(0));
                                        bitmap = ImageUtils.rotateBitmap(degree, bitmap);
                                    }
                                } catch (OutOfMemoryError e) {
                                    System.gc();

                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // The retry decodes at a quarter of the width and height, one
                                    // sixteenth of the pixels; a 4000x3000 photo comes back as
                                    // 1000x750.
                                    options.inSampleSize = 4;
                                    try {
                                        if (android.os.Build.VERSION.SDK_INT >= 29) {
                                            bitmap = MediaUtils.decodeBitmapFromUriWithOptions(this, pathList.get(0), options);
                                        } else {
                                            bitmap = BitmapFactory.decodeFile(pathList.get(0), options);

                                            //转正
                                            int degree = ImageUtils.getImageRotation(this, pathList.get(0));
                                            bitmap = ImageUtils.rotateBitmap(degree, bitmap);
                                        }
                                    } catch (Exception e1) {

                                    } catch (OutOfMemoryError e2) {

                                    }

                                } finally {
                                    if (bitmap != null) {

                                        // 只有一张图时，两个位置使用同一张图
                                        if (selectedPaths.size() == 1) {
                                            replaceBitmap(0, bitmap);
                                            replaceBitmap(1, bitmap);
                                            // bitmaps2 and backupBitmaps each get their own copy,
                                            // separate from the bitmap handed to replaceBitmap, so
                                            // the three lists share no instance.
                                            bitmaps2.set(0, Bitmap.createBitmap(bitmap));
                                            bitmaps2.set(1, Bitmap.createBitmap(bitmap));
                                            backupBitmaps.set(0, Bitmap.createBitmap(bitmap));
                                            backupBitmaps.set(1, Bitmap.createBitmap(bitmap));

                                        } else {
                                            // Here index can be -1 when nothing is selected;
                                            // set(-1, ...) throws, and the outer catch swallows it
                                            // without any message.
                                            replaceBitmap(index, bitmap);
                                            bitmaps2.set(index, Bitmap.createBitmap(bitmap));
                                            backupBitmaps.set(index, Bitmap.createBitmap(bitmap));
                                        }

                                        // The bitmaps list keeps the decoded instance itself
                                        // rather than a copy, so it shares that object with what
                                        // was passed to replaceBitmap.
                                        if (index != -1) {
                                            if (bitmaps.size() == 1) {
                                                bitmaps.set(0, bitmap);
                                            } else {
                                                bitmaps.set(index, bitmap);
                                            }
                                        }

                                    } else {
                                        ToastUtils.makeText(this, StringResources.no_picture_select, Toast.LENGTH_SHORT).show();
                                    }

                                    // changePhotoDialog must already exist when a photo comes
                                    // back; if it is null, the dialog dismissal and the flag reset
                                    // below are skipped.
                                    if (changePhotoDialog.isShowing()) {
                                        changePhotoDialog.dismiss();
                                    }

                                    // The flag is reset whether the decode worked or not, because
                                    // this runs in the finally block.
                                    ImageUtils.featureFlagQ = false;
                                }

                            } else {
                                ToastUtils.makeText(this, StringResources.no_picture_select, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        overridePendingTransition(AnimRes.activity_in, AnimRes.activity_out_from_screen_to_left);

                        if (data != null) {
                            pathList = data.getStringArrayListExtra("select_result");
                            if (pathList != null && pathList.size() != 0) {
                                String path = pathList.get(0);
                                // In splice mode the selection comes from selectedIndex, which
                                // counts from 1, so 0 means nothing is selected and gives -1 here.
                                int index = selectedIndex - 1;
                                if (index != -1) {
                                    if (selectedPaths.size() == 1) {
                                        selectedPaths.set(0, path);
                                    } else {
                                        selectedPaths.set(index, path);
                                    }
                                }

                                Bitmap bitmap = null;
                                try {
                                    if (android.os.Build.VERSION.SDK_INT >= 29) {
                                        bitmap = MediaUtils.decodeBitmapFromUriWithOptions(this, pathList.get(0), decodeOptions);
                                    } else {
                                        bitmap = BitmapFactory.decodeFile(pathList.get(0), decodeOptions);

                                        //转正
                                        int degree = ImageUtils.getImageRotation(this, pathList.get(0));
                                        bitmap = ImageUtils.rotateBitmap(degree, bitmap);
                                    }
                                } catch (OutOfMemoryError e) {
                                    System.gc();

                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 4;
                                    try {
                                        if (android.os.Build.VERSION.SDK_INT >= 29) {
                                            bitmap = MediaUtils.decodeBitmapFromUriWithOptions(this, pathList.get(0), options);
                                        } else {
                                            bitmap = BitmapFactory.decodeFile(pathList.get(0), options);

                                            //转正
                                            int degree = ImageUtils.getImageRotation(this, pathList.get(0));
                                            bitmap = ImageUtils.rotateBitmap(degree, bitmap);
                                        }
                                    } catch (Exception e1) {

                                    } catch (OutOfMemoryError e2) {

                                    }


                                } finally {
                                    if (bitmap != null) {

                                        // 只有一张图时，两个位置使用同一张图
                                        if (selectedPaths.size() == 1) {
                                            replaceBitmap(0, bitmap);
                                            replaceBitmap(1, bitmap);
                                            bitmaps2.set(0, Bitmap.createBitmap(bitmap));
                                            bitmaps2.set(1, Bitmap.createBitmap(bitmap));
                                            backupBitmaps.set(0, Bitmap.createBitmap(bitmap));
                                            backupBitmaps.set(1, Bitmap.createBitmap(bitmap));

                                        } else {
                                            replaceBitmap(index, bitmap);
                                            bitmaps2.set(index, Bitmap.createBitmap(bitmap));
                                            backupBitmaps.set(index, Bitmap.createBitmap(bitmap));
                                        }

                                        if (index != -1) {
                                            if (bitmaps.size() == 1) {
                                                bitmaps.set(0, bitmap);
                                            } else {
                                                bitmaps.set(index, bitmap);
                                            }
                                        }

                                        //执行确认或返回的操作
                                        if (bottomLayout.getVisibility() == View.VISIBLE) {
                                            if (confirmButton != null) {
                                                confirmButton.performClick();
                                            }
                                        } else {
                                            if (cancelButton != null) {
                                                cancelButton.performClick();
                                            }
                                        }

                                    } else {

                                        ToastUtils.makeText(this, StringResources.no_picture_select, Toast.LENGTH_SHORT).show();

                                    }

                                    if (changePhotoDialog.isShowing()) {
                                        changePhotoDialog.dismiss();
                                    }

                                    ImageUtils.featureFlagQ = false;
                                }


                            } else {

                                ToastUtils.makeText(this, StringResources.no_picture_select, Toast.LENGTH_SHORT).show();

                            }
                        }
                    }

                    break;

                } catch (Exception e) {
                }

                break;
            }
        }
    }

}
