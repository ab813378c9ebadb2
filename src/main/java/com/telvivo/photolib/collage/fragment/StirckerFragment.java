/*
 * Runs the sticker panel of the photo editor: a ViewPager of 30 category pages, each a
 * RelativeLayout holding a RecyclerView as child 0 and an overlay ImageView as child 1, with the
 * page index doubling as the category index. displayStickers refills the shared stickerAdapter
 * list for a page: page 0 shows custom stickers kept in the SQLite table sticker_table, page 1
 * shows a fixed list of asset files, and pages 2 to 29 show downloaded files under stickerDir or
 * shared thumbnail URLs. onCreate fetches per-category sticker counts on a background thread and
 * registers a local broadcast receiver, and onActivityCreated builds the pages, wires the overlays
 * and sizes the host pager. Picking a gallery image opens the cutout editor, and onResume later
 * writes the result into sticker_table, lists it first on page 0 and places it on the canvas.
 * State shared across calls includes the static stickerPaths list, the static isFirstLoad flag and
 * the static counts and ready flags of StickerTypeAdapter2.
 */
package com.telvivo.photolib.collage.fragment;

import app.media.MediaUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.galdarix.ImageUtils;
import app.res.ViewIds;
import app.resource.LayoutIds;
import app.exposure.tasks.AnimIds;
import app.exposure.tasks.ColorIds;
import app.ui.res.StringIds;
import app.collage.listeners.color.StickerDatabaseHelper;
import app.util.DensityUtils;
import app.util.FileUtils;
import app.cutout.save.CutoutSaveTask;
import app.toast.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import net.eltaria.CallResult;

import com.base.common.helper.GridSpacingItemDecoration;
import com.base.common.loading.RotateLoading;
import com.telvivo.photolib.collage.adapt.StickerAdapter;
import com.telvivo.photolib.collage.adapt.StickerTypeAdapter2;
import com.brinelin.imageeditlibrary.editimage.view.StickerView;
import com.jalrevik.CutOutSelfie15EditActivity;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Depends on the activity field inherited from BaseEditFragment for the host pager, header views,
 * right icon and currentMode, so most methods here assume that field is set before they run.
 */
public class StirckerFragment extends BaseEditFragment {

    /**
     * Inflated once in onCreateView and reused while non-null; onActivityCreated looks up the
     * loading views and the custom sticker tip on it, so it must exist before that callback, and
     * onDestroyView clears it so the next view creation inflates afresh.
     */
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * Found in onActivityCreated; displayStickers shows it only on page 0 when sticker_table has
     * no rows, and onResume hides it once a new custom sticker has been added.
     */
    public LinearLayout addStickerTip;
    public RotateLoading loadingView;
    public TextView loadingProgress;
    /**
     * Category strip adapter; resetStickerSelection and exitStickerMode put its selection back to
     * index 0 with an empty category name, and both null-check it because onDestroyView clears it.
     */
    public StickerTypeAdapter2 stickerTypeAdapter;
    /**
     * Adapter whose stickerPaths list backs the visible page; its editMode and deleteMode flags,
     * set per page in displayStickers, also decide in loadStickerBitmap whether a path is read
     * from the assets or from a file.
     */
    public StickerAdapter stickerAdapter;
    /**
     * Canvas that receives stickers through addSticker in selectSticker; exitStickerMode empties
     * its stickers list and hides it.
     */
    public StickerView stickerView;
    /**
     * Path of the image chosen in the gallery, set in onActivityResult and consumed by onResume
     * only when no cutout output file is valid, after which it is reset to null so it is added
     * once.
     */
    public String imagePath;
    public ViewPager viewPager;
    /**
     * Index-aligned with the pager pages: entry i is the page for category i, child 0 is its
     * RecyclerView and child 1 its download overlay, and every loop here indexes it 0 to 29, so it
     * must hold at least 30 entries before those loops run.
     */
    public ArrayList<RelativeLayout> pageLayouts = new ArrayList<>();
    /**
     * Set in onCreate to the app files directory plus PhotoEditor/Sticker; each downloaded
     * category lives in a subfolder named after it, such as stickerDir/animal for page 7.
     */
    public String stickerDir;
    /**
     * Built in the constructor and registered in onCreate; on the show_download_sticker action it
     * rechecks which categories are complete and hides their overlays.
     */
    public BroadcastReceiver stickerReceiver;
    /**
     * Static scratch list shared by every instance; displayStickers and onResume clear and refill
     * it from sticker_table before copying it, reversed, into stickerAdapter.stickerPaths.
     */
    public static ArrayList<String> stickerPaths = new ArrayList<String>();
    /**
     * Computed once when the class loads and passed to every grid spacing decoration added in
     * onActivityCreated.
     */
    public static final int itemSpacing = DensityUtils.dp(8.0F);
    /**
     * Static, so it outlives a single fragment: onActivityCreated applies layout rules and
     * decorations only while it is true and sets it false, and onDestroy puts it back to true for
     * the next instance.
     */
    public static boolean isFirstLoad = true;

    /**
     * Only creates the broadcast receiver; it captures this fragment, so a delivered broadcast
     * acts on the instance that registered it in onCreate.
     */
    public StirckerFragment() {
        new ArrayList<>();
        stickerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null intent is ignored; otherwise only the show_download_sticker action
                // triggers a badge refresh.
                if (intent == null) return;
                String action = intent.getAction();
                // action is null-checked first because getAction can return null for an intent
                // without an action.
                if (action != null && action.equals("show_download_sticker")) {
                    reloadBadges(StirckerFragment.this);
                }
            }
        };
    }

    /**
     * Static bridge used by the anonymous receiver to reach the instance method on the given
     * fragment.
     */
    public static void reloadBadges(StirckerFragment stirckerFragment) {
        stirckerFragment.updateDownloadBadges();
    }

    // Hides the download overlay of every category whose folder already holds all of its stickers.
    public final void updateDownloadBadges() {
        // Pages 0 and 1 match no branch, so their overlays are left as onActivityCreated set them;
        // each page from 2 to 29 maps to one folder name and one count field, the same mapping
        // used by displayStickers, the overlay click listener and the config parsing in onCreate.
        for (int i = 0; i < 30; i++) {
            if (i == 2) {
                File frameDir = new File(stickerDir + File.separator + "frame");
                // The overlay is hidden only on an exact match; for example a frame folder with 12
                // files and frameCount 12 hides the page 2 overlay, while 11 or 13 files leave it
                // visible, and a missing folder also leaves it.
                if (frameDir.exists() && frameDir.listFiles().length == StickerTypeAdapter2.frameCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 3) {
                File mosaicDir = new File(stickerDir + File.separator + "mosaic");
                if (mosaicDir.exists() && mosaicDir.listFiles().length == StickerTypeAdapter2.mosaicCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 4) {
                File bubbleDir = new File(stickerDir + File.separator + "bubble");
                if (bubbleDir.exists() && bubbleDir.listFiles().length == StickerTypeAdapter2.bubbleCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 5) {
                File fireworksDir = new File(stickerDir + File.separator + "fireworks");
                if (fireworksDir.exists() && fireworksDir.listFiles().length == StickerTypeAdapter2.fireworksCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 6) {
                File christmasDir = new File(stickerDir + File.separator + "christmas");
                if (christmasDir.exists() && christmasDir.listFiles().length == StickerTypeAdapter2.christmasCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 7) {
                File animalDir = new File(stickerDir + File.separator + "animal");
                // Uses the same rule as the frame page; the count compared here comes from the
                // animal key of the downloaded config, or keeps whatever value StickerTypeAdapter2
                // held if that fetch did not set it.
                if (animalDir.exists() && animalDir.listFiles().length == StickerTypeAdapter2.animalCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 8) {
                File paintingDir = new File(stickerDir + File.separator + "painting");
                if (paintingDir.exists() && paintingDir.listFiles().length == StickerTypeAdapter2.paintingCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 9) {
                File halloweenDir = new File(stickerDir + File.separator + "halloween");
                if (halloweenDir.exists() && halloweenDir.listFiles().length == StickerTypeAdapter2.halloweenCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 10) {
                File travelDir = new File(stickerDir + File.separator + "travel");
                if (travelDir.exists() && travelDir.listFiles().length == StickerTypeAdapter2.travelCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 11) {
                File arttextDir = new File(stickerDir + File.separator + "arttext");
                if (arttextDir.exists() && arttextDir.listFiles().length == StickerTypeAdapter2.arttextCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 12) {
                File fruitDir = new File(stickerDir + File.separator + "fruit");
                if (fruitDir.exists() && fruitDir.listFiles().length == StickerTypeAdapter2.fruitCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 13) {
                File textDir = new File(stickerDir + File.separator + "text");
                if (textDir.exists() && textDir.listFiles().length == StickerTypeAdapter2.textCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 14) {
                File tagDir = new File(stickerDir + File.separator + "tag");
                if (tagDir.exists() && tagDir.listFiles().length == StickerTypeAdapter2.tagCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 15) {
                File colorDir = new File(stickerDir + File.separator + "color");
                if (colorDir.exists() && colorDir.listFiles().length == StickerTypeAdapter2.colorCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 16) {
                File abstractDir = new File(stickerDir + File.separator + "abstract");
                if (abstractDir.exists() && abstractDir.listFiles().length == StickerTypeAdapter2.abstractCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 17) {
                File arrowDir = new File(stickerDir + File.separator + "arrow");
                if (arrowDir.exists() && arrowDir.listFiles().length == StickerTypeAdapter2.arrowCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 18) {
                File alienDir = new File(stickerDir + File.separator + "alien");
                if (alienDir.exists() && alienDir.listFiles().length == StickerTypeAdapter2.alienCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 19) {
                File drinkDir = new File(stickerDir + File.separator + "drink");
                if (drinkDir.exists() && drinkDir.listFiles().length == StickerTypeAdapter2.drinkCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 20) {
                File weatherDir = new File(stickerDir + File.separator + "weather");
                if (weatherDir.exists() && weatherDir.listFiles().length == StickerTypeAdapter2.weatherCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 21) {
                File heart_loveDir = new File(stickerDir + File.separator + "heart_love");
                // The folder name uses an underscore while the count field is camel case; renaming
                // either side breaks the match for page 21.
                if (heart_loveDir.exists() && heart_loveDir.listFiles().length == StickerTypeAdapter2.heartLoveCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 22) {
                File diary_loveDir = new File(stickerDir + File.separator + "diary_love");
                if (diary_loveDir.exists() && diary_loveDir.listFiles().length == StickerTypeAdapter2.diaryLoveCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 23) {
                File waveDir = new File(stickerDir + File.separator + "wave");
                if (waveDir.exists() && waveDir.listFiles().length == StickerTypeAdapter2.waveCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 24) {
                File emojisDir = new File(stickerDir + File.separator + "emojis");
                if (emojisDir.exists() && emojisDir.listFiles().length == StickerTypeAdapter2.emojisCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 25) {
                File faceDir = new File(stickerDir + File.separator + "face");
                if (faceDir.exists() && faceDir.listFiles().length == StickerTypeAdapter2.faceCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 26) {
                File glassDir = new File(stickerDir + File.separator + "glass");
                if (glassDir.exists() && glassDir.listFiles().length == StickerTypeAdapter2.glassCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 27) {
                File heartDir = new File(stickerDir + File.separator + "heart");
                if (heartDir.exists() && heartDir.listFiles().length == StickerTypeAdapter2.heartCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 28) {
                File shinesDir = new File(stickerDir + File.separator + "shines");
                if (shinesDir.exists() && shinesDir.listFiles().length == StickerTypeAdapter2.shinesCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            } else if (i == 29) {
                File starsDir = new File(stickerDir + File.separator + "stars");
                // Last category page; indexes here stop at 29, so a new category needs a matching
                // branch, a new page and a higher page count in ViewPagerAdapter and the 30 bound
                // of each loop.
                if (starsDir.exists() && starsDir.listFiles().length == StickerTypeAdapter2.starsCount) {
                    pageLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Decodes the bitmap for a sticker path from one of two sources and returns null when decoding
     * fails, including out-of-memory, since both are caught and dropped; selectSticker passes that
     * result straight to the canvas.
     */
    public final Bitmap loadStickerBitmap(String path) {
        AssetManager assetManager = getResources().getAssets();
        Bitmap bitmap = null;
        try {
            // The flag pair tells which page filled the list: page 1 sets editMode true and
            // deleteMode false, so its relative names such as section/A01.png are opened from the
            // assets; page 0 sets both true and pages 2 to 29 both false, so those paths go to the
            // other branches.
            boolean isBuiltIn = stickerAdapter.editMode && !stickerAdapter.deleteMode;
            if (isBuiltIn) {
                InputStream inputStream = assetManager.open(path);
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } else if (path.contains("stickers/watermark")) {
                InputStream inputStream1 = assetManager.open(path);
                bitmap = BitmapFactory.decodeStream(inputStream1);
                inputStream1.close();
            } else {
                // Any other path, such as a custom sticker file or a downloaded category file, is
                // read from storage through the scaled loader, which keeps large files within
                // memory limits.
                bitmap = ImageUtils.loadScaledBitmap(getActivity(), path);
            }
        } catch (Exception | OutOfMemoryError e) {
        }
        return bitmap;
    }

    /**
     * With showSelectSticker true the path is ignored and the gallery picker opens; with false the
     * path is decoded and added to the canvas at once, and any exception in either mode is
     * dropped.
     */
    public void selectSticker(String path, boolean showSelectSticker) {
        try {
            if (showSelectSticker) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 272 is the value onActivityResult checks before it reads the picked
                // image.
                startActivityForResult(intent, 272);
                getActivity().overridePendingTransition(AnimIds.activity_in, 0);
            } else {
                if (stickerView != null) {
                    // The canvas receives the path with its bitmap, which may be null when
                    // loadStickerBitmap failed.
                    stickerView.addSticker(path, loadStickerBitmap(path));
                }
                // Showing the right icon once a sticker is placed; resetStickerSelection and
                // exitStickerMode hide it again.
                if (activity.rightIcon != null) {
                    activity.rightIcon.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds stickerAdapter's list for one category page; section is the prefix used for asset
     * names on page 1 and is handed to loadStickerFiles on the download pages.
     */
    public void displayStickers(String section, int position) {
        // The tip is updated before the mode check below, so page 0 gets it right even when the
        // list itself is not rebuilt: visible when sticker_table is empty, hidden when it has rows
        // or when another page is chosen.
        if (position == 0) {
            SQLiteDatabase sqLiteDatabase = StickerDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
            Cursor cursor = sqLiteDatabase.query(
                    "sticker_table",
                    null, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                addStickerTip.setVisibility(View.GONE);
            } else {
                addStickerTip.setVisibility(View.VISIBLE);
            }
            cursor.close();
        } else {
            addStickerTip.setVisibility(View.GONE);
        }

        // The pager and list are refreshed only when there is no host activity or its currentMode
        // is 2; in any other mode the call only updates the tip.
        if (activity == null || activity.currentMode == 2) {
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }

            if (stickerAdapter != null) {
                // The list is cleared first because every branch below appends to it.
                stickerAdapter.stickerPaths.clear();
                if (position == 0) {
                    // Both flags true makes loadStickerBitmap treat these paths as files or
                    // watermark assets rather than as page 1 asset names.
                    stickerAdapter.editMode = true;
                    stickerAdapter.deleteMode = true;
                    SQLiteDatabase db = StickerDatabaseHelper.getInstance(stickerAdapter.fragment.getActivity()).getReadableDatabase();
                    Cursor cursor = db.query(
                            "sticker_table",
                            null, null, null, null, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        // An empty entry is reserved at index 0, so custom stickers start at index
                        // 1; onResume builds the same layout and relies on index 1 being the
                        // newest sticker.
                        stickerAdapter.stickerPaths.add("");
                        stickerPaths.clear();
                        while (cursor.moveToNext()) {
                            String stickerPath = cursor.getString(cursor.getColumnIndexOrThrow("sticker_path_name"));
                            if (stickerPath != null) {
                                if (stickerPath.contains("stickers/watermark")) {
                                    stickerPaths.add(stickerPath);
                                } else {
                                    // A custom sticker whose file no longer exists has its row
                                    // deleted while the cursor is still open, so sticker_table is
                                    // pruned each time page 0 is shown.
                                    boolean contains = MediaUtils.fileExistsForPath(stickerAdapter.fragment.getActivity(), stickerPath);
                                    if (contains) {
                                        stickerPaths.add(stickerPath);
                                    } else {
                                        db.delete("sticker_table", " sticker_path_name = ? ", new String[]{stickerPath});
                                    }
                                }
                            }
                        }
                        cursor.close();
                        ArrayList list = new ArrayList();
                        list.addAll(stickerPaths);
                        // The rows are shown in reverse of the order the query returned them; for
                        // example rows a, b, c produce the adapter list empty entry, c, b, a.
                        Collections.reverse(list);
                        for (Object itm : list) {
                            stickerAdapter.stickerPaths.add((String) itm);
                        }
                    } else {
                        // With no rows the list still gets its reserved first entry, so the
                        // adapter has one item and the tip set above is visible.
                        stickerAdapter.stickerPaths.add("");
                    }
                } else if (position == 1) {
                    stickerAdapter.editMode = true;
                    stickerAdapter.deleteMode = false;
                    // Nineteen fixed names, A01 to A10, B01 to B05 and C01 to C04, each joined to
                    // the section prefix and later read from the assets because of the flags just
                    // set.
                    String[] stickerFiles = new String[]{
                            section + "/A01.png",
                            section + "/A02.png",
                            section + "/A03.png",
                            section + "/A04.png",
                            section + "/A05.png",
                            section + "/A06.png",
                            section + "/A07.png",
                            section + "/A08.png",
                            section + "/A09.png",
                            section + "/A10.png",
                            section + "/B01.png",
                            section + "/B02.png",
                            section + "/B03.png",
                            section + "/B04.png",
                            section + "/B05.png",
                            section + "/C01.png",
                            section + "/C02.png",
                            section + "/C03.png",
                            section + "/C04.png",
                    };
                    Collections.addAll(stickerAdapter.stickerPaths, stickerFiles);
                } else {
                    // Both flags false route these paths to the file loader in loadStickerBitmap.
                    stickerAdapter.editMode = false;
                    stickerAdapter.deleteMode = false;
                    try {
                        // Each download page follows one rule: when its ready flag in
                        // StickerTypeAdapter2 is set, loadStickerFiles lists the category from
                        // section, otherwise the shared thumbnailUrls list is appended, so every
                        // page that is not ready shows the same thumbnails; exceptions from either
                        // path are dropped, leaving the list as far as it got.
                        if (position == 2) {
                            //frame
                            if (StickerTypeAdapter2.frameReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 3) {
                            //mosaic
                            if (StickerTypeAdapter2.mosaicReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 4) {
                            //bubble
                            if (StickerTypeAdapter2.bubbleReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 5) {
                            //fireworks
                            if (StickerTypeAdapter2.fireworksReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 6) {
                            //christmas
                            if (StickerTypeAdapter2.christmasReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 7) {
                            //animal
                            if (StickerTypeAdapter2.animalReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 8) {
                            //painting
                            if (StickerTypeAdapter2.paintingReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 9) {
                            //halloween
                            if (StickerTypeAdapter2.halloweenReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 10) {
                            //travel
                            if (StickerTypeAdapter2.travelReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 11) {
                            //arttext
                            if (StickerTypeAdapter2.arttextReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 12) {
                            //fruit
                            if (StickerTypeAdapter2.fruitReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 13) {
                            //text
                            if (StickerTypeAdapter2.textReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 14) {
                            //tag
                            if (StickerTypeAdapter2.tagReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 15) {
                            //color
                            if (StickerTypeAdapter2.colorReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 16) {
                            //abstract
                            if (StickerTypeAdapter2.abstractReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 17) {
                            //arrow
                            if (StickerTypeAdapter2.arrowReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 18) {
                            //alien
                            if (StickerTypeAdapter2.alienReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 19) {
                            //drink
                            if (StickerTypeAdapter2.drinkReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 20) {
                            //weather
                            if (StickerTypeAdapter2.weatherReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 21) {
                            //heart_love
                            if (StickerTypeAdapter2.heartLoveReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 22) {
                            //diary_love
                            if (StickerTypeAdapter2.diaryLoveReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 23) {
                            //wave
                            if (StickerTypeAdapter2.waveReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 24) {
                            //emojis
                            if (StickerTypeAdapter2.emojisReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 25) {
                            //face
                            if (StickerTypeAdapter2.faceReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 26) {
                            //glass
                            if (StickerTypeAdapter2.glassReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 27) {
                            //heart
                            if (StickerTypeAdapter2.heartReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 28) {
                            //shines
                            if (StickerTypeAdapter2.shinesReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        } else if (position == 29) {
                            //stars
                            if (StickerTypeAdapter2.starsReady) {
                                stickerAdapter.loadStickerFiles(section);
                            } else {
                                for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++) {
                                    stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // The selection is reset to -1 so no item stays highlighted after switching pages,
                // and the adapter is notified again so the new selection is drawn.
                stickerAdapter.notifyDataSetChanged();
                stickerAdapter.selectedPosition = -1;
                stickerAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Builds the 30 pages, applies layout rules on the first load, wires overlay clicks, refreshes
     * badges and sizes the host pager and tip; any failure, out-of-memory included, leaves sticker
     * mode and shows an error toast.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);

            // These lookups need rootView from onCreateView; if it were null the resulting
            // exception would send control to the catch block and exit sticker mode.
            loadingView = rootView.findViewById(ViewIds.loading_thumb);
            loadingProgress = rootView.findViewById(ViewIds.loading_thumb_progress);

            for (int i = 0; i < 30; i++) {
                RelativeLayout relativeLayout = new RelativeLayout(getActivity());
                relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // The list wraps its content so the layout rules added later can pin it to the top
                // and centre it horizontally.
                RecyclerView recyclerView = new RecyclerView(getActivity());
                recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                recyclerView.setHorizontalScrollBarEnabled(false);

                // The overlay covers the whole page with 15 dp side and 10 dp top and bottom
                // padding, centres its image without scaling it up, and uses the bar colour as
                // background, so it hides the list behind it until the category is downloaded.
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setPadding(DensityUtils.dp(15.0F), DensityUtils.dp(10.0F), DensityUtils.dp(15.0F), DensityUtils.dp(10.0F));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundResource(ColorIds.top_and_bottom_bar_color);

                // Pages 0 and 1 have no download step, so their overlays are hidden here and never
                // shown by the badge or click code.
                if (i == 0) {
                    imageView.setImageResource(0);
                    imageView.setVisibility(View.GONE);
                } else if (i == 1) {
                    imageView.setImageResource(0);
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setImageResource(0);
                }

                // The add order fixes the child indexes used everywhere else, list at 0 and
                // overlay at 1, and also puts the overlay above the list in drawing order.
                relativeLayout.addView(recyclerView);
                relativeLayout.addView(imageView);
                pageLayouts.add(relativeLayout);
            }

            // Only the first onActivityCreated since process start or since the last onDestroy
            // applies the rules below; the flag is cleared before the loop, so a failure inside it
            // is not retried on the next creation.
            if (isFirstLoad) {
                isFirstLoad = false;
                for (int i = 0; i < 30; i++) {
                    switch (i) {
                        // This case has no break, so page 0 goes on into the case 1 body with the
                        // same index and gets the top and centre rules again plus the grid spacing
                        // decoration.
                        case 0: {
                            RecyclerView recyclerView0 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            // The cast works because adding a view with plain ViewGroup params to
                            // a RelativeLayout makes the framework convert them to
                            // RelativeLayout.LayoutParams.
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView0.getLayoutParams();
                            // The list is pinned to the top of the page and centred horizontally,
                            // then the params are set again so the new rules are applied.
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView0.setLayoutParams(recyclerViewLayoutParams);
                        }
                        case 1: {
                            RecyclerView recyclerView1 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView1.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView1.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView1.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 2: {
                            RecyclerView recyclerView2 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView2.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView2.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView2.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 3: {
                            RecyclerView recyclerView3 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView3.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView3.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView3.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 4: {
                            RecyclerView recyclerView4 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView4.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView4.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView4.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 5: {
                            RecyclerView recyclerView5 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView5.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView5.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView5.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 6: {
                            RecyclerView recyclerView6 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView6.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView6.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView6.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 7: {
                            RecyclerView recyclerView7 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView7.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView7.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView7.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 8: {
                            RecyclerView recyclerView8 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView8.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView8.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView8.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 9: {
                            RecyclerView recyclerView9 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView9.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView9.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView9.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 10: {
                            RecyclerView recyclerView10 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView10.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView10.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView10.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 11: {
                            RecyclerView recyclerView11 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView11.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView11.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView11.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 12: {
                            RecyclerView recyclerView12 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView12.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView12.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView12.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 13: {
                            RecyclerView recyclerView13 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView13.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView13.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView13.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 14: {
                            RecyclerView recyclerView14 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView14.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView14.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView14.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 15: {
                            RecyclerView recyclerView15 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView15.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView15.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView15.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 16: {
                            RecyclerView recyclerView16 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView16.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView16.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView16.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 17: {
                            RecyclerView recyclerView17 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView17.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView17.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView17.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 18: {
                            RecyclerView recyclerView18 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView18.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView18.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView18.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 19: {
                            RecyclerView recyclerView19 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView19.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView19.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView19.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 20: {
                            RecyclerView recyclerView20 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView20.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView20.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView20.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 21: {
                            RecyclerView recyclerView21 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView21.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView21.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView21.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 22: {
                            RecyclerView recyclerView22 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView22.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView22.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView22.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 23: {
                            RecyclerView recyclerView23 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView23.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView23.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView23.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 24: {
                            RecyclerView recyclerView24 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView24.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView24.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView24.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 25: {
                            RecyclerView recyclerView25 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView25.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView25.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView25.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 26: {
                            RecyclerView recyclerView26 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView26.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView26.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView26.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 27: {
                            RecyclerView recyclerView27 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView27.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView27.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView27.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 28: {
                            RecyclerView recyclerView28 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView28.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView28.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView28.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                        case 29: {
                            RecyclerView recyclerView29 = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams)
                                    recyclerView29.getLayoutParams();
                            recyclerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            recyclerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            recyclerView29.setLayoutParams(recyclerViewLayoutParams);
                            //grid decoration

                            recyclerView29.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        }
                    }
                }

            }

            // Every overlay gets the same listener, which reads the current pager page rather than
            // the loop index, so a tap acts on whichever category is showing.
            for (int i = 0; i < 30; i++) {
                pageLayouts.get(i).getChildAt(1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = viewPager.getCurrentItem();
                        if (pos == 2) {
                            //frame
                            File frameDir = new File(stickerDir + File.separator + "frame");
                            // A download starts only when the category folder has no entries; a
                            // folder that is partly filled does not start one from here, though
                            // its overlay stays visible until the count matches.
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(frameDir);
                            if (fileArrayList.size() <= 0) {
                                // The category index is passed twice with an empty string, and the
                                // adapter handles the download for that page.
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 3) {
                            //mosaic
                            File mosaicDir = new File(stickerDir + File.separator + "mosaic");
                            // Page 3 applies the same rule to the mosaic folder as page 2 does to
                            // the frame folder.
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(mosaicDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 4) {
                            //bubble
                            File bubbleDir = new File(stickerDir + File.separator + "bubble");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(bubbleDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 5) {
                            //fireworks
                            File fireworksDir = new File(stickerDir + File.separator + "fireworks");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(fireworksDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 6) {
                            //christmas
                            File christmasDir = new File(stickerDir + File.separator + "christmas");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(christmasDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 7) {
                            //animal
                            File animalDir = new File(stickerDir + File.separator + "animal");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(animalDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 8) {
                            //painting
                            File paintingDir = new File(stickerDir + File.separator + "painting");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(paintingDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 9) {
                            //halloween
                            File halloweenDir = new File(stickerDir + File.separator + "halloween");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(halloweenDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 10) {
                            //travel
                            File travelDir = new File(stickerDir + File.separator + "travel");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(travelDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 11) {
                            //arttext
                            File arttexttDir = new File(stickerDir + File.separator + "arttext");
                            // The folder name must match the arttext name used in
                            // updateDownloadBadges and in the config parsing, or the overlay and
                            // the download would look at different folders.
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(arttexttDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 12) {
                            //fruit
                            File fruitDir = new File(stickerDir + File.separator + "fruit");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(fruitDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 13) {
                            //text
                            File textDir = new File(stickerDir + File.separator + "text");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(textDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 14) {
                            //tag
                            File tagDir = new File(stickerDir + File.separator + "tag");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(tagDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 15) {
                            //color
                            File colorDir = new File(stickerDir + File.separator + "color");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(colorDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 16) {
                            //abstract
                            File abstractDir = new File(stickerDir + File.separator + "abstract");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(abstractDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 17) {
                            //arrow
                            File arrowDir = new File(stickerDir + File.separator + "arrow");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(arrowDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 18) {
                            //alien
                            File alienDir = new File(stickerDir + File.separator + "alien");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(alienDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 19) {
                            //drink
                            File drinkDir = new File(stickerDir + File.separator + "drink");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(drinkDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 20) {
                            //weather
                            File weatherDir = new File(stickerDir + File.separator + "weather");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(weatherDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        }  else if (pos == 21) {
                            //heart love
                            File heart_loveDir = new File(stickerDir + File.separator + "heart_love");
                            // The underscore form heart_love is used for the folder name, matching
                            // the badge check for page 21.
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(heart_loveDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 22) {
                            //diary_love
                            File diary_loveDir = new File(stickerDir + File.separator + "diary_love");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(diary_loveDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 23) {
                            //wave
                            File waveDir = new File(stickerDir + File.separator + "wave");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(waveDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 24) {
                            //emojis
                            File emojisDir = new File(stickerDir + File.separator + "emojis");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(emojisDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }

                        } else if (pos == 25) {
                            //face
                            File faceDir = new File(stickerDir + File.separator + "face");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(faceDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 26) {
                            //glass
                            File glassDir = new File(stickerDir + File.separator + "glass");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(glassDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }

                        } else if (pos == 27) {
                            //heart
                            File heartDir = new File(stickerDir + File.separator + "heart");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(heartDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        }else if (pos == 28) {
                            //shines
                            File shinesDir = new File(stickerDir + File.separator + "shines");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(shinesDir);
                            if (fileArrayList.size() <= 0) {
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        } else if (pos == 29) {
                            //stars
                            File starsDir = new File(stickerDir + File.separator + "stars");
                            ArrayList<File> fileArrayList = (ArrayList<File>) FileUtils.listEntries(starsDir);
                            if (fileArrayList.size() <= 0) {
                                // Page 29 is the last branch, so a tap on page 0 or 1 does nothing
                                // here, which matches their overlays being hidden.
                                stickerAdapter.loadCategory(getActivity(), "", pos, pos);
                            }
                        }
                    }
                });
            }

            // Run after the pages exist, because it indexes pageLayouts and hides overlays of
            // categories whose folders are already complete.
            updateDownloadBadges();

            // The host pager is made full width and 190 dp tall while stickers are shown;
            // resetStickerSelection and exitStickerMode shrink it back to 50 dp.
            LinearLayout.LayoutParams viewPagerLayoutParams = (LinearLayout.LayoutParams) activity
                    .viewPager.getLayoutParams();
            viewPagerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            viewPagerLayoutParams.height = DensityUtils.dp(190.0F);
            activity.viewPager.setLayoutParams(viewPagerLayoutParams);

            addStickerTip = rootView.findViewById(ViewIds.add_custom_sticker_tip);
            RelativeLayout.LayoutParams addStickerTipLayoutParams = (RelativeLayout.LayoutParams)
                    addStickerTip.getLayoutParams();
            // The converted 70 dp value is halved with integer division, so an odd pixel count
            // loses half a pixel; at a density of 2 this gives 140 / 2 = 70 pixels.
            addStickerTipLayoutParams.bottomMargin = DensityUtils.dp(70.0F) / 2;
            addStickerTip.setLayoutParams(addStickerTipLayoutParams);

        } catch (Exception | OutOfMemoryError e) {
            try {
                exitStickerMode();
                ToastUtils.makeText(getActivity(), getResources().getString(StringIds.error), Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Handles only the gallery pick started in selectSticker; a cancelled pick or any other
     * request code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (requestCode == 272 && resultCode == Activity.RESULT_OK) {
            if (result != null) {
                try {
                    Uri selectedImage = result.getData();
                    // Asks the media provider for the file path column of the picked image, which
                    // the loader and rotation helper below need as a plain path.
                    String[] filePath = {MediaStore.Images.Media.DATA};

                    Cursor c;
                    // The inherited activity field is used when set, otherwise the fragment's own
                    // activity provides the content resolver.
                    if (activity != null) {
                        c = activity.getApplicationContext().getContentResolver().query(
                        selectedImage, filePath, null, null, null);
                    } else {
                        c = getActivity().getApplicationContext().getContentResolver().query(
                        selectedImage, filePath, null, null, null);
                    }

                    if (c != null) {
                        // The picked URI refers to one image, so only the first row is read before
                        // the cursor is closed.
                        c.moveToFirst();

                        int columnIndex = c.getColumnIndex(filePath[0]);
                        String picturePath = c.getString(columnIndex);
                        c.close();

                        // Kept in imagePath so onResume can still add the picked image itself when
                        // the cutout editor returns without a valid output file.
                        imagePath = picturePath;

                        Bitmap bitmap = ImageUtils.loadScaledBitmap(getActivity(), imagePath);
                        int rotationDegree = ImageUtils.getImageRotation(getActivity(), imagePath);

                        // The scaled bitmap is handed to the cutout editor through its static
                        // fields before it is started.
                        CutOutSelfie15EditActivity.inputBitmap = Bitmap.createBitmap(bitmap);
                        CutOutSelfie15EditActivity.originalBitmap = Bitmap.createBitmap(bitmap);
                        // The rotation read from the file is passed on only from Android Q upward;
                        // older versions get 0.
                        CutOutSelfie15EditActivity.rotationDegrees = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ? rotationDegree : 0;
                        startActivity(new Intent(getActivity(), CutOutSelfie15EditActivity.class));
                        getActivity().overridePendingTransition(AnimIds.activity_in, 0);

                        // Marks that the cutout editor was opened from this panel; the flag is set
                        // after startActivity, so the started activity may already be running when
                        // it is written.
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().
                                putBoolean("is_enter_from_sticker", true).apply();
                    }
                } catch (Exception | OutOfMemoryError e) {
                }
            }
        }
    }

    /**
     * Sets stickerDir before any method builds a category folder path from it, starts the config
     * fetch and registers the receiver; onDestroy undoes the registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        stickerDir = getActivity().getFilesDir() + File.separator + "PhotoEditor"
                + File.separator + "Sticker";

        try {
            // The network check and request run off the main thread; the response arrives in the
            // callback, which may be after this fragment has moved on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Without a network nothing is requested, so the count fields keep their
                    // existing values and updateDownloadBadges compares folders with those.
                    if (ImageUtils.isNetworkAvailable(getActivity())) {
                        String url = "https://stickers-cdn.example/camera/s20_camera/emoji/" + "edit_sticker_cfg.txt";
                        GetRequest<String> getRequest = new GetRequest<>(url);
                        getRequest.execute(new StringCallback() {
                            @Override
                            public void onSuccess(CallResult<String> response) {
                                // A null body leaves every count unchanged.
                                String responseResult = response.data == null ? null : response.data.toString();
                                if (responseResult != null) {
                                    try {
                                        // Counts are assigned in order, one per category key, each
                                        // read as a string and converted with Integer.valueOf; a
                                        // missing key throws JSONException, so for example a
                                        // missing travel key leaves the counts from frame through
                                        // halloween updated and travel onward at their old values.
                                        JSONObject jsonObject = new JSONObject(responseResult);
                                        StickerTypeAdapter2.frameCount = Integer.valueOf(jsonObject.getString("frame"));
                                        StickerTypeAdapter2.mosaicCount = Integer.valueOf(jsonObject.getString("mosaic"));
                                        StickerTypeAdapter2.bubbleCount = Integer.valueOf(jsonObject.getString("bubble"));
                                        StickerTypeAdapter2.fireworksCount = Integer.valueOf(jsonObject.getString("fireworks"));
                                        StickerTypeAdapter2.christmasCount = Integer.valueOf(jsonObject.getString("christmas"));
                                        StickerTypeAdapter2.animalCount = Integer.valueOf(jsonObject.getString("animal"));
                                        StickerTypeAdapter2.paintingCount = Integer.valueOf(jsonObject.getString("painting"));
                                        StickerTypeAdapter2.halloweenCount = Integer.valueOf(jsonObject.getString("halloween"));
                                        StickerTypeAdapter2.travelCount = Integer.valueOf(jsonObject.getString("travel"));
                                        StickerTypeAdapter2.arttextCount = Integer.valueOf(jsonObject.getString("arttext"));
                                        StickerTypeAdapter2.fruitCount = Integer.valueOf(jsonObject.getString("fruit"));
                                        StickerTypeAdapter2.textCount = Integer.valueOf(jsonObject.getString("text"));
                                        StickerTypeAdapter2.tagCount = Integer.valueOf(jsonObject.getString("tag"));
                                        StickerTypeAdapter2.colorCount = Integer.valueOf(jsonObject.getString("color"));
                                        StickerTypeAdapter2.abstractCount = Integer.valueOf(jsonObject.getString("abstract"));
                                        StickerTypeAdapter2.arrowCount = Integer.valueOf(jsonObject.getString("arrow"));
                                        StickerTypeAdapter2.alienCount = Integer.valueOf(jsonObject.getString("alien"));
                                        StickerTypeAdapter2.drinkCount = Integer.valueOf(jsonObject.getString("drink"));
                                        StickerTypeAdapter2.weatherCount = Integer.valueOf(jsonObject.getString("weather"));
                                        StickerTypeAdapter2.heartLoveCount = Integer.valueOf(jsonObject.getString("heart_love"));
                                        StickerTypeAdapter2.diaryLoveCount = Integer.valueOf(jsonObject.getString("diary_love"));
                                        StickerTypeAdapter2.waveCount = Integer.valueOf(jsonObject.getString("wave"));
                                        StickerTypeAdapter2.emojisCount = Integer.valueOf(jsonObject.getString("emojis"));
                                        StickerTypeAdapter2.faceCount = Integer.valueOf(jsonObject.getString("face"));
                                        StickerTypeAdapter2.glassCount = Integer.valueOf(jsonObject.getString("glass"));
                                        StickerTypeAdapter2.heartCount = Integer.valueOf(jsonObject.getString("heart"));
                                        StickerTypeAdapter2.shinesCount = Integer.valueOf(jsonObject.getString("shines"));
                                        StickerTypeAdapter2.starsCount = Integer.valueOf(jsonObject.getString("stars"));
                                    } catch (JSONException e) {
                                    }
                                }
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e2) {
        }

        // Registering through LocalBroadcastManager limits delivery to broadcasts sent within this
        // app; the matching unregister is in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("show_download_sticker");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(stickerReceiver, intentFilter);
    }

    /**
     * Inflates the layout only once, with no parent attached, and returns the same view on later
     * calls until onDestroyView clears it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(
                    LayoutIds.fragment_edit_collage_sticker_type, null);
        }
        return rootView;
    }

    /**
     * Unregisters the receiver registered in onCreate and resets isFirstLoad, so the next fragment
     * instance applies the page layout rules again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(stickerReceiver);
        isFirstLoad = true;
    }

    /**
     * Drops the view and adapter references when the view goes away; the null checks before each
     * assignment do not change the outcome.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            rootView = null;
        }
        if (addStickerTip != null) {
            addStickerTip = null;
        }
        if (stickerTypeAdapter != null) {
            stickerTypeAdapter = null;
        }
        if (stickerAdapter != null) {
            stickerAdapter = null;
        }
        if (recyclerView != null) {
            recyclerView = null;
        }
        if (viewPager != null) {
            viewPager = null;
        }
    }

    /**
     * Runs the add-sticker flow only when the is_exit_cutout_activity preference is true: a valid
     * CutoutSaveTask output path wins, otherwise the picked imagePath is used, and the preference
     * is cleared afterwards in either case; exceptions are dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            boolean isExitCutoutActivity = PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getBoolean("is_exit_cutout_activity", false);
            if (isExitCutoutActivity) {
                String stickerFilePath = CutoutSaveTask.outputPath;
                // The cutout output is used only when FileUtils reports its path as valid;
                // otherwise the else branch falls back to the picked image path, when there is
                // one.
                boolean isFileValid = FileUtils.isValidPath(stickerFilePath);
                if (isFileValid) {
                    SQLiteDatabase sqLiteDatabase = StickerDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                    Cursor cursor = sqLiteDatabase.query(
                            "sticker_table",
                            null, null, null, null, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        // The static list is rebuilt from every row, then the new path is appended
                        // and one row is inserted for each list entry, rows just read included;
                        // for example rows a and b with new path n give three inserts and the
                        // adapter list empty entry, n, b, a.
                        stickerPaths.clear();
                        while (cursor.moveToNext()) {
                            String stickerPath = cursor.getString(cursor.getColumnIndexOrThrow("sticker_path_name"));
                            if (stickerPath != null) {
                                stickerPaths.add(stickerPath);
                            }
                        }
                        stickerPaths.add(stickerFilePath);
                    } else {
                        stickerPaths.clear();
                        stickerPaths.add(stickerFilePath);
                    }
                    // The cursor is closed after the branch, so both the empty and the filled case
                    // reach it.
                    cursor.close();
                    for (String strItm : stickerPaths) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("sticker_path_name", strItm);
                        sqLiteDatabase.insert("sticker_table", null, contentValues);
                    }
                    ArrayList list = new ArrayList();
                    list.addAll(stickerPaths);
                    Collections.reverse(list);
                    // The adapter list is rebuilt with the reserved first entry so custom stickers
                    // start at index 1, as displayStickers lays out page 0.
                    stickerAdapter.stickerPaths.clear();
                    stickerAdapter.stickerPaths.add("");
                    for (Object itm : list) {
                        stickerAdapter.stickerPaths.add((String) itm);
                    }
                    // Index 1 is the newest entry after the reversal, so the sticker just added is
                    // shown selected.
                    stickerAdapter.selectedPosition = 1;
                    stickerAdapter.notifyDataSetChanged();

                    stickerAdapter.notifyDataSetChanged();

                    addStickerTip.setVisibility(View.GONE);
                    // Adds the new sticker to the canvas right away, then saves the file to the
                    // media store and clears the static output path so the next resume does not
                    // add it again.
                    selectSticker(stickerFilePath, false);
                    MediaUtils.saveImageToMediaStore(getActivity(), stickerFilePath);
                    CutoutSaveTask.outputPath = null;
                } else if (imagePath != null) {
                    SQLiteDatabase sqLiteDatabase = StickerDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                    Cursor cursor = sqLiteDatabase.query(
                            "sticker_table",
                            null, null, null, null, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        stickerPaths.clear();
                        while (cursor.moveToNext()) {
                            String stickerPath = cursor.getString(cursor.getColumnIndexOrThrow("sticker_path_name"));
                            if (stickerPath != null) {
                                stickerPaths.add(stickerPath);
                            }
                        }
                        stickerPaths.add(imagePath);
                    } else {
                        stickerPaths.clear();
                        stickerPaths.add(imagePath);
                    }
                    cursor.close();
                    for (String strItm : stickerPaths) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("sticker_path_name", strItm);
                        sqLiteDatabase.insert("sticker_table", null, contentValues);
                    }
                    ArrayList list = new ArrayList();
                    list.addAll(stickerPaths);
                    Collections.reverse(list);
                    stickerAdapter.stickerPaths.clear();
                    stickerAdapter.stickerPaths.add("");
                    for (Object itm : list) {
                        stickerAdapter.stickerPaths.add((String) itm);
                    }
                    stickerAdapter.selectedPosition = 1;
                    stickerAdapter.notifyDataSetChanged();

                    stickerAdapter.notifyDataSetChanged();

                    addStickerTip.setVisibility(View.GONE);
                    selectSticker(imagePath, false);
                    imagePath = null;
                }
                // Cleared after either branch, and also when neither path was usable, so the next
                // resume does not repeat the flow.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().
                        putBoolean("is_exit_cutout_activity", false).apply();
            }
        } catch (Exception e) {
        }
    }

    public void hideStickers() {
    }

    /**
     * Clears the category and sticker selections and shrinks the host pager to 50 dp, but leaves
     * the mode, canvas and stickers alone; it needs the activity field to be set.
     */
    public void resetStickerSelection() {
        if (stickerTypeAdapter != null) {
            stickerTypeAdapter.selectedPosition = 0;
            stickerTypeAdapter.selectedCategoryName = "";
            stickerTypeAdapter.notifyDataSetChanged();
        }

        // Not null-checked, unlike the adapters above, so the activity field and its right icon
        // must exist when this runs.
        activity.rightIcon.setVisibility(View.GONE);

        if (stickerAdapter != null) {
            stickerAdapter.selectedPosition = -1;
            stickerAdapter.notifyDataSetChanged();
        }

        LinearLayout.LayoutParams viewPagerLayoutParams = (LinearLayout.LayoutParams)
                activity.viewPager.getLayoutParams();
        viewPagerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        viewPagerLayoutParams.height = DensityUtils.dp(50.0F);
        activity.viewPager.setLayoutParams(viewPagerLayoutParams);
    }

    /**
     * Leaves sticker mode completely: mode 0, pager back to page 0, header and canvas hidden,
     * selections reset, the canvas emptied and the host pager shrunk to 50 dp.
     */
    public void exitStickerMode() {
        activity.currentMode = 0;
        activity.viewPager.setCurrentItem(0);
        stickerView.setVisibility(View.GONE);
        activity.headerLayout.setVisibility(View.GONE);
        activity.divider.setVisibility(View.VISIBLE);
        activity.cancelText.setText("");

        if (stickerTypeAdapter != null) {
            stickerTypeAdapter.selectedPosition = 0;
            stickerTypeAdapter.selectedCategoryName = "";
            stickerTypeAdapter.notifyDataSetChanged();
        }

        activity.rightIcon.setVisibility(View.GONE);

        // The canvas list is emptied and invalidated so the removed stickers are no longer drawn.
        stickerView.stickers.clear();
        stickerView.invalidate();

        if (stickerAdapter != null) {
            stickerAdapter.selectedPosition = -1;
            stickerAdapter.notifyDataSetChanged();
        }

        LinearLayout.LayoutParams viewPagerLayoutParams = (LinearLayout.LayoutParams)
                activity.viewPager.getLayoutParams();
        viewPagerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        viewPagerLayoutParams.height = DensityUtils.dp(50.0F);
        activity.viewPager.setLayoutParams(viewPagerLayoutParams);
    }

    /**
     * Serves the prebuilt pageLayouts entries as pager pages, using each layout as its own page
     * key.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Fixed at 30, which must stay equal to the number of entries built into pageLayouts
            // and to the bounds of the loops that index it.
            return 30;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            try {
                // The same layout instance is reused each time a page is created, so it is added
                // to the container without building a new view.
                RelativeLayout recyclerView = pageLayouts.get(position);
                container.addView(recyclerView);
                return recyclerView;
            } catch (Exception e) {
            }
            // Reached only when the lookup or addView throws, for example before pageLayouts is
            // filled.
            return null;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            try {
                // Removes the page view from the container; the layout stays in pageLayouts for
                // later reuse.
                container.removeView((View) object);
            } catch (Exception e) {
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are matched by identity because instantiateItem returns the page view itself
            // as the key.
            return view == object;
        }

    }

}
