package com.telvivo.photolib.collage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.galdarix.ImageUtils;
import app.media.MediaUtils;
import app.res.puzzle.PuzzleLayout;
import c.d.a.savedialog.SaveResult;
import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import com.telvivo.photolib.collage.view.SpliceItemView4;
import com.telvivo.photolib.collage.view.SpliceItemView5;
import com.telvivo.photolib.collage.view.SpliceLayout;
import com.telvivo.photolib.puzzle.PuzzleView;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.example.fontlibs.FontTextStickerEditLayout;

import java.io.File;
import java.text.SimpleDateFormat;

public class PuzzleSelfie15Activity extends BaseCommonActivity implements View.OnClickListener {
    public ImageView backButton;
    public FontTextStickerEditLayout stickerEditLayout;
    public LinearLayout bottomContainer2;
    public LinearLayout leftPanel2;
    public TextView hintText3;
    public RecyclerView menuRecyclerView;
    public PuzzleView puzzleView;
    public SpliceLayout spliceLayout;
    public PuzzleLayout puzzleLayout;
    public SpliceItemView4 spliceItemView42;
    public SpliceItemView5 spliceItemView5;
    /**
     * The pattern yyyyMMdd_HHmmss gives second-level resolution for saved file names.
     * SimpleDateFormat is not thread-safe, and this instance is used from the background save
     * task.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * outputPath holds the full destination path of the last save. On API 29 and above it is set
     * during the save; below 29 it must be set before the save starts.
     */
    public String outputPath;
    /**
     * imageInfo supplies the chosen output format (".png" or ".jpg") when the splice view is
     * hidden. The save task treats it as optional only when the splice view is visible.
     */
    public SaveResult imageInfo;
    public View bottomBar5;

    /**
     * SaveImageTask writes bitmaps[0] off the main thread, choosing the format and destination
     * from the splice view's visibility, imageInfo.format, the API level, the device and the
     * package name. At least one bitmap must be passed.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, Integer, Boolean> {
        @Override
        public Boolean doInBackground(Bitmap... bitmaps) {
            Boolean saved = false;
            String folder = null;

            // Saving runs unless the splice view is hidden and no SaveResult is set. When the
            // splice view is visible, imageInfo may be null; every branch that reads
            // imageInfo.format sits under a GONE check, which keeps those reads inside the guarded
            // case.
            if ((spliceLayout.getVisibility() == View.GONE && (imageInfo == null)) == false) {
                // On API 29 and above the image goes through MediaUtils with a display name and a
                // DCIM subfolder name. Below 29 it is written straight to outputPath, so
                // outputPath must already be set before this task runs on those versions.
                if (Build.VERSION.SDK_INT >= 29) {
                    if (spliceLayout.getVisibility() == View.GONE) {
                        // Only ".png" and ".jpg" are handled. Any other format leaves saved false
                        // and outputPath untouched, and the task reports failure.
                        if (".png".equals(imageInfo.format)) {
                            // Xiaomi devices always use the "Camera" folder, whichever app variant
                            // is installed. This check runs before the package checks below, so a
                            // Xiaomi device never reaches them.
                            if (ImageUtils.isXiaomiDevice()) {
                                // The display name is "IMG_" plus the current time in
                                // yyyyMMdd_HHmmss plus the extension, for example
                                // IMG_20240101_120000.png. Two saves in the same second produce
                                // the same name.
                                String filename = AppHelpers.appendCurrentTimestamp(dateFormat, AppHelpers.newBuilderFrom("IMG_"), ".png");
                                // outputPath is rebuilt here to match the MediaUtils destination,
                                // DCIM/Camera/IMG_<timestamp>.png. It is computed from the clock
                                // separately from filename, so the two agree only when both calls
                                // fall within the same second.
                                outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"), ".png");
                                saved = MediaUtils.saveBitmapAsPng(PuzzleSelfie15Activity.this, bitmaps[0], filename, "Camera");
                            } else {
                                // The DCIM subfolder depends on which app variant this package is
                                String filename = AppHelpers.appendCurrentTimestamp(dateFormat, AppHelpers.newBuilderFrom("IMG_"), ".png");
                                // The first matching package check wins, so the order of these
                                // checks matters if a package name could match more than one. If
                                // none matches, folder stays null and outputPath keeps its
                                // previous value, and that null folder is passed to the save call.
                                if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"one s20 camera"+File.separator+"IMG_"), ".png");
                                    folder = "one s20 camera";
                                } else
                                if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"os13 camera"+File.separator+"IMG_"), ".png");
                                    folder = "os13 camera";
                                } else
                                if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"cool mi camera"+File.separator+"IMG_"), ".png");
                                    folder = "cool mi camera";
                                } else
                                if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"), ".png");
                                    folder = "Camera";
                                } else
                                if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"s20 camera"+File.separator+"IMG_"), ".png");
                                    folder = "s20 camera";
                                } else
                                if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"s camera 2"+File.separator+"IMG_"), ".png");
                                    folder = "s camera 2";
                                } else
                                if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"mix camera"+File.separator+"IMG_"), ".png");
                                    folder = "mix camera";
                                } else
                                if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"one hw camera"+File.separator+"IMG_"), ".png");
                                    folder = "one hw camera";
                                } else
                                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"photo editor"+File.separator+"IMG_"), ".png");
                                    folder = "photo editor";
                                } else
                                if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"os14 camera"+File.separator+"IMG_"), ".png");
                                    folder = "os14 camera";
                                }
                                // The shared save call sits after the chain, so every branch above
                                // only has to set folder and outputPath.
                                saved = MediaUtils.saveBitmapAsPng(PuzzleSelfie15Activity.this, bitmaps[0], filename, folder);
                            }
                        } else if (".jpg".equals(imageInfo.format)) {
                            // This is the JPEG counterpart of the PNG branch above, with the same
                            // folder order and the same Xiaomi override. Only the extension and
                            // the MediaUtils writer differ.
                            if (ImageUtils.isXiaomiDevice()) {
                                String filename = AppHelpers.appendCurrentTimestamp(dateFormat, AppHelpers.newBuilderFrom("IMG_"), ".jpg");
                                outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"), ".jpg");
                                saved = MediaUtils.saveBitmapAsJpeg(PuzzleSelfie15Activity.this, bitmaps[0], filename, "Camera");
                            } else {
                                // The timestamped display name ends in ".jpg" and is built the
                                // same way as in the PNG case.
                                String filename = AppHelpers.appendCurrentTimestamp(dateFormat, AppHelpers.newBuilderFrom("IMG_"), ".jpg");
                                // The package checks run in the same order as in the PNG branch.
                                // Keep the two lists in sync when adding a variant.
                                if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"one s20 camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "one s20 camera";
                                } else
                                if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"os13 camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "os13 camera";
                                } else
                                if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"cool mi camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "cool mi camera";
                                } else
                                if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "Camera";
                                } else
                                if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"s20 camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "s20 camera";
                                } else
                                if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"s camera 2"+File.separator+"IMG_"), ".jpg");
                                    folder = "s camera 2";
                                } else
                                if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"mix camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "mix camera";
                                } else
                                if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"one hw camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "one hw camera";
                                } else
                                if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"photo editor"+File.separator+"IMG_"), ".jpg");
                                    folder = "photo editor";
                                } else
                                if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                                    outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"os14 camera"+File.separator+"IMG_"), ".jpg");
                                    folder = "os14 camera";
                                }
                                // As in the PNG branch, folder is null here if no package check
                                // matched.
                                saved = MediaUtils.saveBitmapAsJpeg(PuzzleSelfie15Activity.this, bitmaps[0], filename, folder);
                            }
                        }
                    } else if (ImageUtils.isXiaomiDevice()) {
                        String filename = AppHelpers.appendCurrentTimestamp(dateFormat, AppHelpers.newBuilderFrom("IMG_"), ".jpg");
                        outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"), ".jpg");
                        saved = MediaUtils.saveBitmapAsJpeg(PuzzleSelfie15Activity.this, bitmaps[0], filename, "Camera");
                    } else {
                        // This is the same package-to-folder mapping as the format-specific
                        // branches, fixed to ".jpg".
                        String filename = AppHelpers.appendCurrentTimestamp(dateFormat, AppHelpers.newBuilderFrom("IMG_"), ".jpg");
                        if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"one s20 camera"+File.separator+"IMG_"), ".jpg");
                            folder = "one s20 camera";
                        } else
                        if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"os13 camera"+File.separator+"IMG_"), ".jpg");
                            folder = "os13 camera";
                        } else
                        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"cool mi camera"+File.separator+"IMG_"), ".jpg");
                            folder = "cool mi camera";
                        } else
                        if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"), ".jpg");
                            folder = "Camera";
                        } else
                        if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"s20 camera"+File.separator+"IMG_"), ".jpg");
                            folder = "s20 camera";
                        } else
                        if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"s camera 2"+File.separator+"IMG_"), ".jpg");
                            folder = "s camera 2";
                        } else
                        if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"mix camera"+File.separator+"IMG_"), ".jpg");
                            folder = "mix camera";
                        } else
                        if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"one hw camera"+File.separator+"IMG_"), ".jpg");
                            folder = "one hw camera";
                        } else
                        if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"photo editor"+File.separator+"IMG_"), ".jpg");
                            folder = "photo editor";
                        } else
                        if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                            outputPath = AppHelpers.buildTimestampPath(dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM+File.separator+"os14 camera"+File.separator+"IMG_"), ".jpg");
                            folder = "os14 camera";
                        }
                        // A null folder is possible here too when no package check matched.
                        saved = MediaUtils.saveBitmapAsJpeg(PuzzleSelfie15Activity.this, bitmaps[0], filename, folder);
                    }
                } else if (spliceLayout.getVisibility() == View.GONE) {
                    if (".png".equals(imageInfo.format)) {
                        // outputPath is assumed to end in ".jpg". Swapping the extension makes the
                        // stored path match the PNG bytes, for example a/b/IMG_1.jpg becomes
                        // a/b/IMG_1.png. Every ".jpg" in the path is replaced, not only the
                        // trailing one.
                        outputPath = outputPath.replace(".jpg", ".png");
                        saved = Boolean.valueOf(AppPrefsUtils.saveBitmapAsPng(bitmaps[0], outputPath));
                    } else if (".jpg".equals(imageInfo.format)) {
                        // outputPath is used unchanged, so it must already carry the JPEG
                        // extension.
                        saved = Boolean.valueOf(AppPrefsUtils.saveBitmapAsJpeg(bitmaps[0], outputPath));
                    }
                } else {
                    // Splice output below API 29 is always JPEG at outputPath, with no format
                    // check.
                    saved = Boolean.valueOf(app.ui.listeners.AppPrefsUtils.saveBitmapAsJpeg(bitmaps[0], outputPath));
                }
            }
            // False means either no write was attempted (no matching format, or a hidden splice
            // view with no SaveResult) or the save helper reported failure.
            return saved;
        }
    }

    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
}
