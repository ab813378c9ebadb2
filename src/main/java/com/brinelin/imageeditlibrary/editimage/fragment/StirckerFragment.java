/*
 * Runs the sticker panel of the image editor: a 30-page pager of sticker grids, a horizontal
 * category row, and the canvas where chosen stickers are placed. onCreate fixes the pack folder,
 * fetches expected pack sizes on a background thread and registers a local receiver.
 * onActivityCreated builds or reuses the page views, showStickerPanel wires the adapters and opens
 * category 1, and backToMain undoes it. One StickerAdapter is shared by all pages, and
 * loadCategory refills its path list. Custom stickers live in sticker_table; a gallery pick or
 * cutout result comes back through onActivityResult and onResume, which append the new path and
 * place it on the canvas.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import app.media.MediaUtils;
import app.galdarix.ImageUtils;
import app.cutout.save.CutoutSaveTask;
import app.exposure.tasks.AnimIds;
import app.resource.ColorResources;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.resource.ViewIds;
import app.sticker.view.TagSticker;
import app.strings.AppHelpers;
import app.util.DensityUtils;
import app.util.FileUtils;
import app.toast.ToastUtils;
import app.collage.listeners.color.StickerDatabaseHelper;
import com.lzy.okgo.callback.StringCallback;
import net.eltaria.CallResult;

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
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.common.helper.GridSpacingItemDecoration;
import com.base.common.loading.RotateLoading;
import com.jalrevik.CutOutSelfie15EditActivity;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.adapter.StickerAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.StickerTypeAdapter2;
import com.brinelin.imageeditlibrary.editimage.view.StickerView;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its page views in pageLayouts for the life of the instance, while the root view is dropped
 * in onDestroyView, so a new view reuses the same 30 pages. The page index is also the category
 * index: 0 is the custom list from the database, 1 the built-in asset set, and 2 to 29
 * downloadable packs. Their folder names are listed in the banner click handler and in
 * hideDownloadedHints.
 */
public class StirckerFragment extends BaseEditFragment
{
    /**
     * Inflated once in onCreateView and returned again while it is non-null; onDestroyView clears
     * it so the next view is inflated fresh.
     */
    public View rootView;

    /**
     * Progress spinner and its text, looked up in onActivityCreated and handed to the
     * StickerAdapter in showStickerPanel.
     */
    public RotateLoading loadingView;

    public TextView loadingProgress;

    /**
     * Host activity whose pager, sticker layers, icons and mode flag this fragment changes. Mode 1
     * marks the sticker panel as open, and loadCategory stops early in any other mode.
     */
    public EditSelfie15ImageActivity editActivity;

    /**
     * Canvas taken from editActivity in showStickerPanel; addStickerFromPath places bitmaps on it,
     * and its bank of stickers is shifted when the panel opens or closes.
     */
    public StickerView stickerView;

    /**
     * One RelativeLayout per pager page, with the list index equal to the category index. Child 0
     * is the sticker RecyclerView and child 1 the download banner; code throughout reads the
     * children by these positions, so the add order in onActivityCreated must stay.
     */
    public ArrayList<RelativeLayout> pageLayouts = new ArrayList<>();
    /**
     * Custom sticker paths in the order the table returns them, with a freshly added path last.
     * The list is static, so every instance shares it, and it is rebuilt on each read.
     */
    public static ArrayList<String> stickerPathList = new ArrayList<>();

    /**
     * Path of the image picked from the gallery; set in onActivityResult, then consumed and
     * cleared in onResume when no cutout file exists.
     */
    public String pickedImagePath;

    /**
     * Hint that loadCategory shows on page 0 only while sticker_table has no rows.
     */
    public LinearLayout addStickerTip;
    public RecyclerView stickerTypeList;
    public ViewPager stickerPager;
    public LinearLayoutManager typeLayoutManager;
    public StickerTypeAdapter2 stickerTypeAdapter;
    public StickerAdapter stickerAdapter;

    public Paint paint;
    /**
     * RGB_565 decode settings made in showStickerPanel and used for asset decoding in
     * loadStickerBitmap; null until the panel is first shown.
     */
    public BitmapFactory.Options decodeOptions;

    /**
     * Gap between grid cells: 8dp converted to pixels once, when the class loads.
     */
    public static final int itemSpacing = DensityUtils.dpToPx(8);

    public InputStream assetStream;
    public AssetManager assetManager;
    /**
     * Last decoded sticker. loadStickerBitmap returns this field, and backToMain recycles it when
     * no sticker stays on the canvas.
     */
    public Bitmap stickerBitmap;

    /**
     * Static guard so the layout rules and spacing decorations are added to the pages only once;
     * onDestroy sets it back to true.
     */
    public static boolean firstCreate = true;

    public void onPanelClosed() {}

    /**
     * Builds the 30 pages, sets their layout rules once, attaches the banner click handlers and
     * hides the banners of complete packs. Any exception or OutOfMemoryError during setup sends
     * the editor back to main mode through backToMain and shows an error toast. A failure inside
     * that recovery is swallowed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            // Spinner and text are looked up again for each new root view, since the previous ones
            // went away with the old view.
            loadingView = rootView.findViewById(ViewIds.loading_thumb);
            loadingProgress = rootView.findViewById(ViewIds.loading_thumb_progress);

            addStickerTip = rootView.findViewById(ViewIds.add_custom_sticker_tip);
            RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) addStickerTip.getLayoutParams();
            // The bottom margin is 70dp halved, so the hint sits 35dp above the bottom edge.
            tipParams.bottomMargin = DensityUtils.dpToPx(70) / 2;
            addStickerTip.setLayoutParams(tipParams);

            // each page holds a sticker grid and a download banner on top of it
            for (int c = 0; c < 30; c++)
            {
                // On the first run the list is empty and all 30 pages are created. On a later
                // onActivityCreated the list already holds 30, so this loop only detaches them. A
                // view that still has a parent cannot be added to another ViewGroup, so
                // instantiateItem's addView would fail without this removal.
                if (c < pageLayouts.size())
                {
                    // a page kept from an earlier view is detached from the old pager and reused
                    ViewGroup oldParent = (ViewGroup) pageLayouts.get(c).getParent();
                    if (oldParent != null) oldParent.removeView(pageLayouts.get(c));
                    continue;
                }
                // New page as a full-size RelativeLayout. The RecyclerView is given plain
                // ViewGroup params, and RelativeLayout swaps them for its own params when it is
                // added; the cast in the firstCreate block relies on that.
                RelativeLayout pageLayout = new RelativeLayout(getActivity());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pageLayout.setLayoutParams(lp);
                RecyclerView pageContent = new RecyclerView(getActivity());
                ViewGroup.LayoutParams lpc = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pageContent.setLayoutParams(lpc);
                // Turns off the overscroll glow and the horizontal scroll bar on the grid inside
                // the horizontally paging pager.
                pageContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
                pageContent.setHorizontalScrollBarEnabled(false);
                // The banner fills the whole page and is added after the grid, so while it is
                // visible it is drawn over the grid and takes its taps.
                ImageView downloadBestBanner = new ImageView(getActivity());
                ViewGroup.LayoutParams lpd = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                downloadBestBanner.setLayoutParams(lpd);
                downloadBestBanner.setPadding(DensityUtils.dpToPx(15), DensityUtils.dpToPx(10), DensityUtils.dpToPx(15), DensityUtils.dpToPx(10));
                downloadBestBanner.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                downloadBestBanner.setBackgroundResource(ColorResources.top_and_bottom_bar_color);
                // Pages 0 and 1 hold local stickers, so their banner starts hidden. Every other
                // page starts with its banner shown until hideDownloadedHints finds the pack
                // complete. All three branches clear the image resource with 0.
                if (c == 0)
                {
                    downloadBestBanner.setImageResource(0);
                    downloadBestBanner.setVisibility(View.GONE);
                }
                else if (c == 1)
                {
                    downloadBestBanner.setImageResource(0);
                    downloadBestBanner.setVisibility(View.GONE);
                }
                else
                {
                    downloadBestBanner.setImageResource(0);
                }
                // The add order sets the child indexes: the grid is 0 and the banner is 1.
                pageLayout.addView(pageContent);
                pageLayout.addView(downloadBestBanner);
                pageLayouts.add(pageLayout);
            }

            // This block runs only once while the static flag is set, and onDestroy sets it back.
            // Later creations reuse the pages already in pageLayouts, which keep these layout rules
            // and spacing decorations.
            if (firstCreate)
            {
                firstCreate = false;
                for (int i = 0; i < 30; i++)
                {
                    switch (i)
                    {
                        // Case 0 has no break, so page 0 goes on into the page 1 steps. Its two
                        // rules are added again, and it gets the same 5-span spacing decoration as
                        // every other page.
                        case 0:
                            // The cast to RelativeLayout.LayoutParams holds because adding the
                            // grid to its RelativeLayout replaced its plain params.
                            RecyclerView s0Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p0Content = (RelativeLayout.LayoutParams) s0Content.getLayoutParams();
                            p0Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p0Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s0Content.setLayoutParams(p0Content);
                        case 1:
                            RecyclerView s1Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p1Content = (RelativeLayout.LayoutParams) s1Content.getLayoutParams();
                            p1Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p1Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s1Content.setLayoutParams(p1Content);
                            // The 5 and itemSpacing passed to GridSpacingItemDecoration match the
                            // 5-span StaggeredGridLayoutManager set in showStickerPanel and
                            // onPageSelected. Decorations stack on each call, which is why this
                            // runs only under the firstCreate guard.
                            s1Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;

                        // Pages 2 to 29 repeat page 1's steps: the grid is aligned to the top,
                        // centred horizontally and given the spacing decoration.
                        case 2:
                            RecyclerView s2Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p2Content = (RelativeLayout.LayoutParams) s2Content.getLayoutParams();
                            p2Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p2Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s2Content.setLayoutParams(p2Content);
                            s2Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 3:
                            RecyclerView s3Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p3Content = (RelativeLayout.LayoutParams) s3Content.getLayoutParams();
                            p3Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p3Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s3Content.setLayoutParams(p3Content);
                            s3Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 4:
                            RecyclerView s4Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p4Content = (RelativeLayout.LayoutParams) s4Content.getLayoutParams();
                            p4Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p4Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s4Content.setLayoutParams(p4Content);
                            s4Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 5:
                            RecyclerView s5Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p5Content = (RelativeLayout.LayoutParams) s5Content.getLayoutParams();
                            p5Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p5Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s5Content.setLayoutParams(p5Content);
                            s5Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 6:
                            RecyclerView s6Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p6Content = (RelativeLayout.LayoutParams) s6Content.getLayoutParams();
                            p6Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p6Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s6Content.setLayoutParams(p6Content);
                            s6Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 7:
                            RecyclerView s7Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p7Content = (RelativeLayout.LayoutParams) s7Content.getLayoutParams();
                            p7Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p7Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s7Content.setLayoutParams(p7Content);
                            s7Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 8:
                            RecyclerView s8Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p8Content = (RelativeLayout.LayoutParams) s8Content.getLayoutParams();
                            p8Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p8Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s8Content.setLayoutParams(p8Content);
                            s8Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 9:
                            RecyclerView s9Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p9Content = (RelativeLayout.LayoutParams) s9Content.getLayoutParams();
                            p9Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p9Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s9Content.setLayoutParams(p9Content);
                            s9Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 10:
                            RecyclerView s10Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p10Content = (RelativeLayout.LayoutParams) s10Content.getLayoutParams();
                            p10Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p10Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s10Content.setLayoutParams(p10Content);
                            s10Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 11:
                            RecyclerView s11Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p11Content = (RelativeLayout.LayoutParams) s11Content.getLayoutParams();
                            p11Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p11Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s11Content.setLayoutParams(p11Content);
                            s11Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 12:
                            RecyclerView s12Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p12Content = (RelativeLayout.LayoutParams) s12Content.getLayoutParams();
                            p12Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p12Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s12Content.setLayoutParams(p12Content);
                            s12Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 13:
                            RecyclerView s13Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p13Content = (RelativeLayout.LayoutParams) s13Content.getLayoutParams();
                            p13Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p13Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s13Content.setLayoutParams(p13Content);
                            s13Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 14:
                            RecyclerView s14Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p14Content = (RelativeLayout.LayoutParams) s14Content.getLayoutParams();
                            p14Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p14Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s14Content.setLayoutParams(p14Content);
                            s14Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 15:
                            RecyclerView s15Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p15Content = (RelativeLayout.LayoutParams) s15Content.getLayoutParams();
                            p15Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p15Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s15Content.setLayoutParams(p15Content);
                            s15Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 16:
                            RecyclerView s16Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p16Content = (RelativeLayout.LayoutParams) s16Content.getLayoutParams();
                            p16Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p16Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s16Content.setLayoutParams(p16Content);
                            s16Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 17:
                            RecyclerView s17Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p17Content = (RelativeLayout.LayoutParams) s17Content.getLayoutParams();
                            p17Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p17Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s17Content.setLayoutParams(p17Content);
                            s17Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 18:
                            RecyclerView s18Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p18Content = (RelativeLayout.LayoutParams) s18Content.getLayoutParams();
                            p18Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p18Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s18Content.setLayoutParams(p18Content);
                            s18Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 19:
                            RecyclerView s19Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p19Content = (RelativeLayout.LayoutParams) s19Content.getLayoutParams();
                            p19Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p19Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s19Content.setLayoutParams(p19Content);
                            s19Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 20:
                            RecyclerView s20Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p20Content = (RelativeLayout.LayoutParams) s20Content.getLayoutParams();
                            p20Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p20Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s20Content.setLayoutParams(p20Content);
                            s20Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 21:
                            RecyclerView s21Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p21Content = (RelativeLayout.LayoutParams) s21Content.getLayoutParams();
                            p21Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p21Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s21Content.setLayoutParams(p21Content);
                            s21Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 22:
                            RecyclerView s22Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p22Content = (RelativeLayout.LayoutParams) s22Content.getLayoutParams();
                            p22Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p22Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s22Content.setLayoutParams(p22Content);
                            s22Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 23:
                            RecyclerView s23Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p23Content = (RelativeLayout.LayoutParams) s23Content.getLayoutParams();
                            p23Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p23Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s23Content.setLayoutParams(p23Content);
                            s23Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 24:
                            RecyclerView s24Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p24Content = (RelativeLayout.LayoutParams) s24Content.getLayoutParams();
                            p24Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p24Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s24Content.setLayoutParams(p24Content);
                            s24Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 25:
                            RecyclerView s25Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p25Content = (RelativeLayout.LayoutParams) s25Content.getLayoutParams();
                            p25Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p25Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s25Content.setLayoutParams(p25Content);
                            s25Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 26:
                            RecyclerView s26Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p26Content = (RelativeLayout.LayoutParams) s26Content.getLayoutParams();
                            p26Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p26Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s26Content.setLayoutParams(p26Content);
                            s26Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 27:
                            RecyclerView s27Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p27Content = (RelativeLayout.LayoutParams) s27Content.getLayoutParams();
                            p27Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p27Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s27Content.setLayoutParams(p27Content);
                            s27Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 28:
                            RecyclerView s28Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p28Content = (RelativeLayout.LayoutParams) s28Content.getLayoutParams();
                            p28Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p28Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s28Content.setLayoutParams(p28Content);
                            s28Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                        case 29:
                            RecyclerView s29Content = (RecyclerView) pageLayouts.get(i).getChildAt(0);
                            RelativeLayout.LayoutParams p29Content = (RelativeLayout.LayoutParams) s29Content.getLayoutParams();
                            p29Content.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            p29Content.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            s29Content.setLayoutParams(p29Content);
                            s29Content.addItemDecoration(new GridSpacingItemDecoration(5, itemSpacing, false));
                            break;
                    }
                }
            }

            // tapping the banner starts the download of a pack that is not on disk yet
            for (int i = 0; i < 30; i++)
            {
                // Every banner gets the same kind of listener. It reads the pager's current item
                // rather than the loop index, so it acts on the page that is showing.
                // onPageSelected calls performClick on the new page's banner, so turning to a page
                // runs this check even while its banner is hidden.
                pageLayouts.get(i).getChildAt(1).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Pages 0 and 1 match no branch, so the click does nothing there.
                        final int categoryIndex = stickerPager.getCurrentItem();
                        // Each branch maps one page to its pack folder under stickerDir; for
                        // example, page 2 maps to stickerDir/frame. Only an empty or absent folder
                        // starts the pack, through applyStickerPack with an empty first argument
                        // and the page index passed twice. A folder that holds any file is left
                        // alone here.
                        if (categoryIndex == 2)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "frame"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 3)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "mosaic"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 4)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "bubble"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 5)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "fireworks"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 6)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "christmas"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 7)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "animal"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 8)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "painting"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 9)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "halloween"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 10)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "travel"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 11)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "arttext"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 12)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "fruit"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 13)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "text"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 14)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "tag"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 15)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "color"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 16)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "abstract"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 17)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "arrow"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 18)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "alien"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 19)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "drink"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 20)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "weather"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 21)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "heart_love"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 22)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "diary_love"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 23)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "wave"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 24)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "emojis"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 25)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "face"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 26)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "glass"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 27)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "heart"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 28)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "shines"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                        else if (categoryIndex == 29)
                        {
                            ArrayList<String> downloaded = FileUtils.getFileList(new File(stickerDir + java.io.File.separator + "stars"));
                            if (downloaded.size() <= 0)
                            {
                                stickerAdapter.applyStickerPack(getActivity(), "", categoryIndex, categoryIndex);
                            }
                        }
                    }
                });
            }
            // Runs after the banners exist so it can hide those of complete packs. The counts
            // fetched in onCreate may still be arriving, and the receiver repeats the same check
            // whenever a show_download_sticker broadcast comes in.
            hideDownloadedHints();
        }
        catch (Exception | OutOfMemoryError ex)
        {
            // Recovery path: leaves sticker mode and reports an error; any exception thrown here
            // is ignored.
            try
            {
                backToMain();
                ToastUtils.createToast(getActivity(), getResources().getString(StringResources.error), Toast.LENGTH_SHORT).show();
            }
            catch (Exception e) { }
        }
    }

    /**
     * Static entry point that downloadReceiver uses to recheck the banners on the given instance.
     */
    public static void refreshDownloadHints(final StirckerFragment INS)
    {
        INS.hideDownloadedHints();
    }

    /**
     * Registered with LocalBroadcastManager in onCreate and removed in onDestroy. A null intent, a
     * null action or any other action is ignored.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action;

            if (intent != null)
            {
                action = intent.getAction();
                if (action != null && action.equals("show_download_sticker"))
                {
                    refreshDownloadHints(StirckerFragment.this);
                }
            }
        }
    };

    /**
     * Handles the gallery pick started by addStickerFromPath with request code 272; other codes, a
     * cancelled pick or missing data are ignored. Any exception or OutOfMemoryError is swallowed,
     * so a failed pick opens nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 272 && resultCode == Activity.RESULT_OK && data != null)
        {
            try
            {
                Uri selectedFile = data.getData();

                // Asks the content resolver for the DATA column to turn the returned content Uri
                // into a file path.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor mCursor;
                // Uses the host activity's application context when the host is set, and otherwise
                // the one from getActivity().
                if (editActivity != null)
                {
                    mCursor = editActivity.getApplicationContext().getContentResolver().query(selectedFile, filePathColumn, null, null, null);
                }
                else
                {
                    mCursor = getActivity().getApplicationContext().getContentResolver().query(selectedFile, filePathColumn, null, null, null);
                }

                if (mCursor != null)
                {
                    // Reads only the first row, and closes the cursor before the bitmap work.
                    mCursor.moveToFirst();
                    int columnIndex = mCursor.getColumnIndex(filePathColumn[0]);
                    final String mPicPath = mCursor.getString(columnIndex);
                    mCursor.close();
                    // Stored so that onResume can add this path when the cutout screen returns
                    // without a saved file.
                    pickedImagePath = mPicPath;

                    // Decodes the image at a scaled size and reads its rotation, then hands both
                    // to the cutout activity through its static fields rather than through the
                    // Intent.
                    Bitmap bmp = ImageUtils.loadScaledBitmap(getActivity(), mPicPath);
                    int actualRot = ImageUtils.getImageRotation(getActivity(), mPicPath);

                    CutOutSelfie15EditActivity.inputBitmap = Bitmap.createBitmap(bmp);
                    CutOutSelfie15EditActivity.originalBitmap = Bitmap.createBitmap(bmp);
                    // The rotation is passed on only on Android 10 (Q) and later; on older
                    // versions 0 is passed.
                    CutOutSelfie15EditActivity.rotationDegrees = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ? actualRot : 0;
                    startActivity(new Intent(getActivity(), CutOutSelfie15EditActivity.class));
                    getActivity().overridePendingTransition(AnimIds.activity_in, 0);
                    // Marks that the cutout screen was entered from here. onResume reads a
                    // different flag, is_exit_cutout_activity, and resets that one to false.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("is_enter_from_sticker", true).apply();
                }
            }
            catch (Exception | OutOfMemoryError e) { }
        }
    }

    /**
     * Root folder of the downloaded packs, filesDir/PhotoEditor/Sticker. It is set in onCreate,
     * which runs before onActivityCreated builds the banner handlers and calls
     * hideDownloadedHints.
     */
    public String stickerDir;

    // hides the download banner of every pack whose folder already holds the expected file count
    public final void hideDownloadedHints()
    {
        // Skips pages 0 and 1. For pages 2 to 29 a banner is hidden only when its folder exists
        // and its entry count equals the expected count in StickerTypeAdapter2. For example, with
        // frameCount 40, a frame folder of 39 files keeps page 2's banner and one of 40 hides it.
        // Nothing here shows a banner again.
        for (int layout = 0; layout < 30; layout++)
        {
            if (layout == 2)
            {
                File packFolder = new File(stickerDir + File.separator + "frame");
                // The expected counts are static fields filled by the fetch in onCreate; until
                // that fetch succeeds they hold whatever StickerTypeAdapter2 starts them with.
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.frameCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 3)
            {
                File packFolder = new File(stickerDir + File.separator + "mosaic");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.mosaicCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 4)
            {
                File packFolder = new File(stickerDir + File.separator + "bubble");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.bubbleCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 5)
            {
                File packFolder = new File(stickerDir + File.separator + "fireworks");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.fireworksCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 6)
            {
                File packFolder = new File(stickerDir + File.separator + "christmas");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.christmasCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 7)
            {
                File packFolder = new File(stickerDir + File.separator + "animal");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.animalCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 8)
            {
                File packFolder = new File(stickerDir + File.separator + "painting");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.paintingCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 9)
            {
                File packFolder = new File(stickerDir + File.separator + "halloween");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.halloweenCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 10)
            {
                File packFolder = new File(stickerDir + File.separator + "travel");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.travelCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 11)
            {
                File packFolder = new File(stickerDir + File.separator + "arttext");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.arttextCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 12)
            {
                File packFolder = new File(stickerDir + File.separator + "fruit");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.fruitCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 13)
            {
                File packFolder = new File(stickerDir + File.separator + "text");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.textCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 14)
            {
                File packFolder = new File(stickerDir + File.separator + "tag");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.tagCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 15)
            {
                File packFolder = new File(stickerDir + File.separator + "color");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.colorCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 16)
            {
                File packFolder = new File(stickerDir + File.separator + "abstract");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.abstractCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 17)
            {
                File packFolder = new File(stickerDir + File.separator + "arrow");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.arrowCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 18)
            {
                File packFolder = new File(stickerDir + File.separator + "alien");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.alienCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 19)
            {
                File packFolder = new File(stickerDir + File.separator + "drink");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.drinkCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 20)
            {
                File packFolder = new File(stickerDir + File.separator + "weather");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.weatherCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 21)
            {
                File packFolder = new File(stickerDir + File.separator + "heart_love");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.heartLoveCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 22)
            {
                File packFolder = new File(stickerDir + File.separator + "diary_love");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.diaryLoveCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 23)
            {
                File packFolder = new File(stickerDir + File.separator + "wave");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.waveCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 24)
            {
                File packFolder = new File(stickerDir + File.separator + "emojis");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.emojisCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 25)
            {
                File packFolder = new File(stickerDir + File.separator + "face");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.faceCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 26)
            {
                File packFolder = new File(stickerDir + File.separator + "glass");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.glassCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 27)
            {
                File packFolder = new File(stickerDir + File.separator + "heart");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.heartCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 28)
            {
                File packFolder = new File(stickerDir + File.separator + "shines");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.shinesCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
            else if (layout == 29)
            {
                File packFolder = new File(stickerDir + File.separator + "stars");
                if (packFolder.exists() && packFolder.listFiles().length == StickerTypeAdapter2.starsCount)
                {
                    pageLayouts.get(layout).getChildAt(1).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets stickerDir, starts the pack-size fetch and registers the receiver. The fetch runs on a
     * new thread, which also calls getActivity() for the network check; any exception while
     * starting it is ignored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Pack folders sit under the app's private files directory; page 2's pack, for example, is
        // in filesDir/PhotoEditor/Sticker/frame.
        stickerDir = getActivity().getFilesDir() + java.io.File.separator + "PhotoEditor" + java.io.File.separator + "Sticker";

        try {
            // fetches the expected file count of every downloadable pack
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Without a network, the counts keep their current values and the banners are
                    // judged against those.
                    if (ImageUtils.isNetworkAvailable(getActivity()))
                    {
                        final String SERVER_URL = "https://stickers.example/camera/s20_camera/emoji/" + "edit_sticker_cfg.txt";
                        // Reads the response as a String and parses it as a JSON object whose keys
                        // are the same pack folder names that hideDownloadedHints uses.
                        new GetRequest<String>(SERVER_URL).execute(new StringCallback()
                        {
                            @Override
                            public void onSuccess(CallResult<String> result)
                            {
                                String json = result.data.toString();
                                if (json != null)
                                {
                                    JSONObject object = null;
                                    try
                                    {
                                        // Each value is read as a string and converted with
                                        // Integer.valueOf. The keys are read in order, so a
                                        // missing key throws JSONException at that point: counts
                                        // read before it are updated and counts after it keep
                                        // their old values.
                                        object = new JSONObject(json);
                                        StickerTypeAdapter2.frameCount = Integer.valueOf(object.getString("frame"));
                                        StickerTypeAdapter2.mosaicCount = Integer.valueOf(object.getString("mosaic"));
                                        StickerTypeAdapter2.bubbleCount = Integer.valueOf(object.getString("bubble"));
                                        StickerTypeAdapter2.fireworksCount = Integer.valueOf(object.getString("fireworks"));
                                        StickerTypeAdapter2.christmasCount = Integer.valueOf(object.getString("christmas"));
                                        StickerTypeAdapter2.animalCount = Integer.valueOf(object.getString("animal"));
                                        StickerTypeAdapter2.paintingCount = Integer.valueOf(object.getString("painting"));
                                        StickerTypeAdapter2.halloweenCount = Integer.valueOf(object.getString("halloween"));
                                        StickerTypeAdapter2.travelCount = Integer.valueOf(object.getString("travel"));
                                        StickerTypeAdapter2.arttextCount = Integer.valueOf(object.getString("arttext"));
                                        StickerTypeAdapter2.fruitCount = Integer.valueOf(object.getString("fruit"));
                                        StickerTypeAdapter2.textCount = Integer.valueOf(object.getString("text"));
                                        StickerTypeAdapter2.tagCount = Integer.valueOf(object.getString("tag"));
                                        StickerTypeAdapter2.colorCount = Integer.valueOf(object.getString("color"));
                                        StickerTypeAdapter2.abstractCount = Integer.valueOf(object.getString("abstract"));
                                        StickerTypeAdapter2.arrowCount = Integer.valueOf(object.getString("arrow"));
                                        StickerTypeAdapter2.alienCount = Integer.valueOf(object.getString("alien"));
                                        StickerTypeAdapter2.drinkCount = Integer.valueOf(object.getString("drink"));
                                        StickerTypeAdapter2.weatherCount = Integer.valueOf(object.getString("weather"));
                                        StickerTypeAdapter2.heartLoveCount = Integer.valueOf(object.getString("heart_love"));
                                        StickerTypeAdapter2.diaryLoveCount = Integer.valueOf(object.getString("diary_love"));
                                        StickerTypeAdapter2.waveCount = Integer.valueOf(object.getString("wave"));
                                        StickerTypeAdapter2.emojisCount = Integer.valueOf(object.getString("emojis"));
                                        StickerTypeAdapter2.faceCount = Integer.valueOf(object.getString("face"));
                                        StickerTypeAdapter2.glassCount = Integer.valueOf(object.getString("glass"));
                                        StickerTypeAdapter2.heartCount = Integer.valueOf(object.getString("heart"));
                                        StickerTypeAdapter2.shinesCount = Integer.valueOf(object.getString("shines"));
                                        StickerTypeAdapter2.starsCount = Integer.valueOf(object.getString("stars"));
                                    }
                                    catch (JSONException e) { }
                                }
                            }
                        });
                    }
                }
            }).start();

        } catch (Exception ignored) { }

        // Listens only for show_download_sticker through LocalBroadcastManager, so only broadcasts
        // sent through that manager inside this process reach the receiver.
        IntentFilter intf = new IntentFilter();
        intf.addAction("show_download_sticker");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, intf);
    }

    /**
     * Picks up a new custom sticker when is_exit_cutout_activity is true. The cutout output file
     * takes priority; otherwise pickedImagePath is used. The path is stored, listed first on page
     * 0, selected and placed on the canvas. The flag is reset even when neither source is present,
     * but an exception skips the rest, including the reset.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            boolean isExitFromEditTool = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_exit_cutout_activity", false);
            if (isExitFromEditTool)
            {
                // Static output path of the cutout save task; when no file exists there, control
                // falls to the gallery-path branch.
                String cutoutOutputPath = CutoutSaveTask.outputPath;
                if (FileUtils.isFileExists(cutoutOutputPath))
                {
                    SQLiteDatabase mySQLiteDB = StickerDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                    // Reads all rows with no ordering clause, so the list follows the order the
                    // database returns.
                    Cursor cur = mySQLiteDB.query("sticker_table", null, null, null, null, null, null, null);
                    if (cur != null && cur.getCount() > 0)
                    {
                        // The list is rebuilt from the table, and the new path is appended last.
                        stickerPathList.clear();
                        while (cur.moveToNext())
                        {
                            String path = cur.getString(cur.getColumnIndexOrThrow("sticker_path_name"));
                            if (path != null) stickerPathList.add(path);
                        }
                        stickerPathList.add(cutoutOutputPath);
                    }
                    else
                    {
                        stickerPathList.clear();
                        stickerPathList.add(cutoutOutputPath);
                    }
                    cur.close();

                    // Every path in the list is inserted again, but sticker_path_name is the primary
                    // key, so the rows already stored are refused and only the new path is added.
                    for (String path : stickerPathList)
                    {
                        ContentValues cv = new ContentValues();
                        cv.put("sticker_path_name", path);
                        mySQLiteDB.insert("sticker_table", null, cv);
                    }

                    // Reversed so the newest path comes first. For example, table rows a and b
                    // plus the new path c give the list a, b, c, reversed to c, b, a. The adapter
                    // then holds "", c, b, a, so selectedPosition 1 marks c.
                    ArrayList<String> newestFirstPaths = new ArrayList();
                    newestFirstPaths.addAll(stickerPathList);
                    Collections.reverse(newestFirstPaths);

                    // The empty first entry keeps index 0 ahead of the stickers, the same layout
                    // that loadCategory builds for page 0.
                    stickerAdapter.stickerPaths.clear();
                    stickerAdapter.stickerPaths.add("");
                    for (String path : newestFirstPaths)
                    {
                        stickerAdapter.stickerPaths.add(path);
                    }
                    stickerAdapter.selectedPosition = 1;
                    stickerAdapter.notifyDataSetChanged();
                    stickerAdapter.notifyDataSetChanged();
                    addStickerTip.setVisibility(View.GONE);

                    // Passing false places the file on the canvas instead of opening the picker.
                    addStickerFromPath(cutoutOutputPath, false);
                    // The cutout result is also written to the device media store. outputPath is
                    // then cleared so that a later resume does not add the file again.
                    MediaUtils.saveImageToMediaStore(getActivity(), cutoutOutputPath);
                    CutoutSaveTask.outputPath = null;
                }
                else
                if (pickedImagePath != null)
                {
                    SQLiteDatabase mySQLiteDB = StickerDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                    Cursor cur = mySQLiteDB.query("sticker_table", null, null, null, null, null, null, null);
                    if (cur != null && cur.getCount() > 0)
                    {
                        stickerPathList.clear();
                        while (cur.moveToNext())
                        {
                            String path = cur.getString(cur.getColumnIndexOrThrow("sticker_path_name"));
                            if (path != null) stickerPathList.add(path);
                        }
                        stickerPathList.add(pickedImagePath);
                    }
                    else
                    {
                        stickerPathList.clear();
                        stickerPathList.add(pickedImagePath);
                    }
                    cur.close();

                    for (String path : stickerPathList)
                    {
                        ContentValues cv = new ContentValues();
                        cv.put("sticker_path_name", path);
                        mySQLiteDB.insert("sticker_table", null, cv);
                    }

                    ArrayList<String> newestFirstPaths = new ArrayList();
                    newestFirstPaths.addAll(stickerPathList);
                    Collections.reverse(newestFirstPaths);

                    stickerAdapter.stickerPaths.clear();
                    stickerAdapter.stickerPaths.add("");
                    for (String path : newestFirstPaths)
                    {
                        stickerAdapter.stickerPaths.add(path);
                    }
                    stickerAdapter.selectedPosition = 1;
                    stickerAdapter.notifyDataSetChanged();
                    stickerAdapter.notifyDataSetChanged();
                    addStickerTip.setVisibility(View.GONE);

                    addStickerFromPath(pickedImagePath, false);
                    pickedImagePath = null;
                }
                // Cleared so that later resumes skip this block until the flag is set to true
                // again.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("is_exit_cutout_activity", false).apply();
            }
        }
        catch (Exception e) { }
    }

    /**
     * Unregisters the receiver added in onCreate and resets firstCreate, so the next instance's
     * onActivityCreated applies the rules and decorations to its own new pages.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);

        firstCreate = true;
    }

    /**
     * Chooses the source from the adapter's mode flags. Assets are decoded with decodeOptions; any
     * other path is loaded from the file system with ImageUtils.loadScaledBitmap. Failures are
     * swallowed and the stickerBitmap field is returned as it stands, which may be the bitmap
     * decoded before or null.
     */
    public final Bitmap loadStickerBitmap(String path)
    {
        try
        {
            // Page 1 is the only category that sets isOffline true and isEditable false, so every
            // one of its entries opens from assets.
            if (stickerAdapter.isOffline && !stickerAdapter.isEditable)
            {
                assetManager = getResources().getAssets();
                assetStream = assetManager.open(path);
                stickerBitmap = BitmapFactory.decodeStream(assetStream, null, decodeOptions);
                assetStream.close();
            }
            else
            {
                // Page 0's list can hold stickers/watermark asset paths, which loadCategory keeps
                // without a file check, so they are opened from assets here too.
                if (path.contains("stickers/watermark"))
                {
                    assetManager = getResources().getAssets();
                    assetStream = assetManager.open(path);
                    stickerBitmap = BitmapFactory.decodeStream(assetStream, null, decodeOptions);
                    assetStream.close();
                }
                else
                {
                    stickerBitmap = ImageUtils.loadScaledBitmap(getActivity(), path);
                }
            }
        }
        catch (Exception | OutOfMemoryError ignored) { }
        return stickerBitmap;
    }

    /**
     * With fromGallery true, the path is ignored and the system image picker opens with request
     * 272, which onActivityResult answers. Otherwise the bitmap from loadStickerBitmap is added to
     * stickerView under its path, along with the width and height of the main image's bitmap
     * rectangle, and the host's right icon is shown. Exceptions are ignored.
     */
    public void addStickerFromPath(String stickerPath, boolean fromGallery)
    {
        try
        {
            if (fromGallery)
            {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 272);
                getActivity().overridePendingTransition(AnimIds.activity_in, 0);
            }
            else
            {
                if (stickerView != null)
                {
                    stickerView.addSticker(stickerPath, loadStickerBitmap(stickerPath), editActivity.mainImageTouch.getBitmapRect().width(), editActivity.mainImageTouch.getBitmapRect().height());
                }

                if (editActivity.rightIcon != null) editActivity.rightIcon.setVisibility(View.VISIBLE);
            }

        } catch (Exception ignored) { }
    }

    /**
     * Fills the shared StickerAdapter with the paths of one category and shows that page.
     * categoryPrefix is used only to build page 1's asset names and by loadStickerFiles on pages 2
     * to 29. The hint is updated first, even when the method then returns early because the panel
     * is not open.
     */
    public void loadCategory(String categoryPrefix, int categoryIndex)
    {
        if (categoryIndex == 0)
        {
            // On page 0 the hint shows only when sticker_table is empty; every other page hides
            // it.
            SQLiteDatabase mySQLiteDB = StickerDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
            Cursor cur = mySQLiteDB.query("sticker_table", null, null, null, null, null, null, null);
            if (cur != null && cur.getCount() > 0)
            {
                addStickerTip.setVisibility(View.GONE);
            }
            else
            {
                addStickerTip.setVisibility(View.VISIBLE);
            }
            cur.close();
        }
        else
        {
            addStickerTip.setVisibility(View.GONE);
        }
        // Stops unless currentMode is 1, which showStickerPanel sets; when editActivity is null
        // the method carries on.
        if (editActivity != null && editActivity.currentMode != 1) return;
        if (stickerPager != null) stickerPager.setCurrentItem(categoryIndex);
        if (stickerAdapter != null)
        {
            // Cleared before each refill; every branch below adds to this same list.
            stickerAdapter.stickerPaths.clear();
            if (categoryIndex == 0)
            {
                // Page 0 flags: offline and editable, so loadStickerBitmap loads these entries
                // from files, except watermark asset paths.
                stickerAdapter.isOffline = true;
                stickerAdapter.isEditable = true;
                SQLiteDatabase mySQLiteDB = StickerDatabaseHelper.getInstance(stickerAdapter.fragment.getActivity()).getReadableDatabase();
                Cursor cur = mySQLiteDB.query("sticker_table", null, null, null, null, null, null, null);
                if (cur != null && cur.getCount() > 0)
                {
                    // Empty placeholder first, the same layout onResume builds.
                    stickerAdapter.stickerPaths.add("");
                    stickerPathList.clear();
                    while (cur.moveToNext())
                    {
                        String path = cur.getString(cur.getColumnIndexOrThrow("sticker_path_name"));
                        if (path != null)
                        {
                            // Asset paths cannot be checked on disk, so they are kept without the
                            // existence check.
                            if (path.contains("stickers/watermark"))
                            {
                                stickerPathList.add(path);
                                continue;
                            }

                            // A file path is kept only when MediaUtils finds it. Otherwise its row
                            // is deleted while the cursor is still open, so the table drops
                            // entries whose file is gone.
                            if (MediaUtils.fileExistsForPath(stickerAdapter.fragment.getActivity(), path))
                            {
                                stickerPathList.add(path);
                            }
                            else
                            {
                                // drop entries whose file no longer exists
                                mySQLiteDB.delete("sticker_table", " sticker_path_name = ? ", new String[]{path});
                            }
                        }
                    }
                    cur.close();
                    // Newest first, the same order onResume builds.
                    ArrayList<String> newestFirstPaths = new ArrayList();
                    newestFirstPaths.addAll(stickerPathList);
                    Collections.reverse(newestFirstPaths);
                    for (String path : newestFirstPaths)
                    {
                        stickerAdapter.stickerPaths.add(path);
                    }
                }
                else
                {
                    // With no rows, the list holds only the placeholder.
                    stickerAdapter.stickerPaths.add("");
                }
            }
            else
            if (categoryIndex == 1)
            {
                // Page 1 has 19 fixed names: A01 to A10, B01 to B05 and C01 to C04. Each is built
                // from categoryPrefix with AppHelpers.concatTwo, and showStickerPanel passes
                // stickers/watermark as that prefix.
                stickerAdapter.isOffline = true;
                stickerAdapter.isEditable = false;
                Collections.addAll(stickerAdapter.stickerPaths,
                        AppHelpers.concatTwo(categoryPrefix, "/A01.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/A02.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/A03.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/A04.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/A05.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/A06.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/A07.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/A08.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/A09.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/A10.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/B01.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/B02.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/B03.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/B04.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/B05.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/C01.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/C02.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/C03.png"),
                        AppHelpers.concatTwo(categoryPrefix, "/C04.png")
                );
            }
            else
            {
                // Pages 2 to 29 run in online mode, so their stickers load from files. When the
                // pack's static Downloaded flag is set, loadStickerFiles fills the list from
                // categoryPrefix; otherwise the list gets every entry of the shared thumbnailUrls
                // list. An exception keeps whatever was added so far.
                stickerAdapter.isOffline = false;
                stickerAdapter.isEditable = false;
                try
                {
                    // The branch order matches the banner handlers: page 2 is frame, page 3
                    // mosaic, and so on up to page 29, stars.
                    if (categoryIndex == 2)
                    {
                        if (StickerTypeAdapter2.frameDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 3)
                    {
                        if (StickerTypeAdapter2.mosaicDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 4)
                    {
                        if (StickerTypeAdapter2.bubbleDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 5)
                    {
                        if (StickerTypeAdapter2.fireworksDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 6)
                    {
                        if (StickerTypeAdapter2.christmasDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 7)
                    {
                        if (StickerTypeAdapter2.animalDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 8)
                    {
                        if (StickerTypeAdapter2.paintingDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 9)
                    {
                        if (StickerTypeAdapter2.halloweenDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 10)
                    {
                        if (StickerTypeAdapter2.travelDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 11)
                    {
                        if (StickerTypeAdapter2.arttextDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 12)
                    {
                        if (StickerTypeAdapter2.fruitDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 13)
                    {
                        if (StickerTypeAdapter2.textDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 14)
                    {
                        if (StickerTypeAdapter2.tagDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 15)
                    {
                        if (StickerTypeAdapter2.colorDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 16)
                    {
                        if (StickerTypeAdapter2.abstractDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 17)
                    {
                        if (StickerTypeAdapter2.arrowDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 18)
                    {
                        if (StickerTypeAdapter2.alienDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 19)
                    {
                        if (StickerTypeAdapter2.drinkDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 20)
                    {
                        if (StickerTypeAdapter2.weatherDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 21)
                    {
                        if (StickerTypeAdapter2.heartLoveDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 22)
                    {
                        if (StickerTypeAdapter2.diaryLoveDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 23)
                    {
                        if (StickerTypeAdapter2.waveDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 24)
                    {
                        if (StickerTypeAdapter2.emojisDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 25)
                    {
                        if (StickerTypeAdapter2.faceDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 26)
                    {
                        if (StickerTypeAdapter2.glassDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 27)
                    {
                        if (StickerTypeAdapter2.heartDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 28)
                    {
                        if (StickerTypeAdapter2.shinesDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                    else
                    if (categoryIndex == 29)
                    {
                        if (StickerTypeAdapter2.starsDownloaded)
                            stickerAdapter.loadStickerFiles(categoryPrefix);
                        else
                            for (int i = 0; i < StickerTypeAdapter2.thumbnailUrls.size(); i++)
                                stickerAdapter.stickerPaths.add(StickerTypeAdapter2.thumbnailUrls.get(i));
                    }
                }
                catch (Exception ignored) { }
            }
            // The selection is reset to -1 for the new list, and the final notify redraws it with
            // no item marked.
            stickerAdapter.notifyDataSetChanged();
            stickerAdapter.selectedPosition = -1;
            stickerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Serves the prebuilt pages from pageLayouts instead of creating views. The page object is the
     * view itself, which isViewFromObject compares by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter
    {
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Fixed at 30, the size of pageLayouts; a larger count would index past the list, and
            // instantiateItem would return null from its catch.
            return 30;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            try
            {
                RelativeLayout pageLayoutItem = pageLayouts.get(position);
                container.addView(pageLayoutItem);
                return pageLayoutItem;
            }
            catch (Exception ignored) {
                return null;
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            try
            {
                // Only detaches the page; it stays in pageLayouts so it can be added again.
                container.removeView((View) object);
            } catch (Exception ignored) { }
        }
    }

    /**
     * Opens the panel: switches the host to mode 1, enlarges its pager to 190dp, builds both
     * adapters and the page listener, and shows category 0 and then, 50 ms later, category 1.
     * Stickers already on the canvas are shifted, and the host's tag and text layers are hidden.
     * Each of the three stages catches its own exceptions, so a failure in one still lets the next
     * run.
     */
    public void showStickerPanel()
    {
        try
        {
            editActivity.currentMode = 1;
            if (editActivity != null)
            {
                // Asks for RGB_565, two bytes per pixel instead of four; the decoder may pick
                // another config when it cannot meet this request.
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                paint = new Paint();
                paint.setDither(true);
                paint.setFilterBitmap(true);
                PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG);

                // The pager is 190dp while the panel is open; backToMain sets it back to 70dp.
                LinearLayout.LayoutParams vlp = (LinearLayout.LayoutParams) editActivity.viewPager.getLayoutParams();
                vlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                vlp.height = DensityUtils.dpToPx(190);
                editActivity.viewPager.setLayoutParams(vlp);

                stickerView = editActivity.stickerView;
                stickerPager = rootView.findViewById(ViewIds.sticker_pager);
                stickerTypeList = rootView.findViewById(ViewIds.stickers_type_list);
                typeLayoutManager = new LinearLayoutManager(getContext());
                typeLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                stickerTypeList.setLayoutManager(typeLayoutManager);
                stickerTypeAdapter = new StickerTypeAdapter2(this);
                stickerTypeList.setAdapter(stickerTypeAdapter);

                // A single StickerAdapter serves all pages. It starts on page 0's grid, and
                // onPageSelected attaches it to each newly selected page.
                stickerAdapter = new StickerAdapter(this);
                stickerAdapter.loadingView = loadingView;
                stickerAdapter.progressText = loadingProgress;
                RecyclerView pageContent = (RecyclerView) pageLayouts.get(0).getChildAt(0);
                // Five spans, the same count as the spacing decorations added in
                // onActivityCreated.
                StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
                pageContent.setLayoutManager(lm);
                pageContent.setAdapter(stickerAdapter);

                // Keeps all 30 pages alive, so they are not torn down as the user swipes between
                // them.
                stickerPager.setOffscreenPageLimit(30);
                stickerPager.setCurrentItem(0);
                ViewPagerAdapter stickerPagerAdapter = new ViewPagerAdapter();
                stickerPager.setAdapter(stickerPagerAdapter);
                // setOnPageChangeListener holds a single listener, so each call replaces the one
                // set before.
                stickerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
                {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                    @Override
                    public void onPageSelected(int position) {
                        // Runs the banner's click handler first, which starts a download when this
                        // page's pack folder is empty.
                        pageLayouts.get(position).getChildAt(1).performClick();
                        RecyclerView pageContent = (RecyclerView) pageLayouts.get(position).getChildAt(0);
                        // A new layout manager each time, since one LayoutManager can be attached
                        // to only one RecyclerView.
                        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(5, LinearLayoutManager.VERTICAL);
                        pageContent.setLayoutManager(lm);
                        pageContent.setAdapter(stickerAdapter);
                        stickerTypeList.scrollToPosition(position);
                        // Scrolls the category row to the same position and passes that position
                        // to selectCategory.
                        stickerTypeAdapter.selectCategory(position);

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) { }
                });
            }
            else
            {
                if (getActivity() != null)
                {
                    try
                    {
                        ToastUtils.makeText(getActivity(), StringResources.error, Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored) { }
                }
            }

            if (stickerView != null)
            {
                stickerView.setVisibility(View.VISIBLE);
            }

            editActivity.rightIcon.setVisibility(View.GONE);
            editActivity.bottomContainer.setVisibility(View.GONE);

            if (stickerTypeAdapter != null)
            {

                // Resets the category row to position 0 with no current category before the first
                // load.
                stickerTypeAdapter.selectedPosition = 0;
                stickerTypeAdapter.currentCategory = "";
                stickerTypeAdapter.notifyDataSetChanged();
            }

            // Page 0 is loaded at once, which sets the hint from sticker_table. Fifty ms later, a
            // task posted on the decor view switches to page 1 with the stickers/watermark prefix
            // and selects it in the row.
            loadCategory("", 0);
            getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (stickerTypeAdapter != null)
                    {
                        stickerTypeAdapter.selectedPosition = 1;
                        stickerTypeAdapter.notifyDataSetChanged();
                        stickerTypeAdapter.fragment.loadCategory("stickers/watermark", 1);
                    }
                }
            }, 50);
        } catch (Exception e) { }

        try
        {
            // Shifts every sticker already on the canvas by rotateByDrag(-4dp, -4dp) and
            // translate(5dp, -75dp). backToMain applies the same values with opposite signs, so a
            // later close puts the stickers back. The right icon is shown only when the bank has
            // stickers.
            final LinkedHashMap<Integer, TagSticker> CHUNK = stickerView.getBank();
            if (CHUNK.size() > 0)
            {
                for (Integer id : CHUNK.keySet())
                {
                    final TagSticker currentSticker = CHUNK.get(id);
                    currentSticker.rotateByDrag(-DensityUtils.dpToPx(4), -DensityUtils.dpToPx(4));
                    currentSticker.translate(DensityUtils.dpToPx(5), -DensityUtils.dpToPx(75));
                }

                stickerView.requestLayout();
                stickerView.invalidate();
                editActivity.rightIcon.setVisibility(View.VISIBLE);
            }

        } catch (Exception ignored) { }

        try
        {
            // The tag and text layers are hidden only when they hold children; backToMain shows
            // them again under the same test.
            if (editActivity.tagStickerView.getChildCount() > 0)
            {
                editActivity.tagStickerView.setVisibility(View.GONE);
            }
            if (editActivity.textStickerView.getChildCount() > 0)
            {
                editActivity.textStickerView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) { }

    }

    /**
     * Closes the panel: sets mode 0, moves the host pager to item 0, hides the header, empties the
     * cancel text and clears both adapters' selections. With stickers in the bank, it reverses the
     * shift done in showStickerPanel and keeps them. With none, it clears and hides the canvas and
     * recycles stickerBitmap. Every path, including the catch, ends with the host pager at 70dp.
     */
    public void backToMain()
    {
        editActivity.currentMode = 0;
        editActivity.viewPager.setCurrentItem(0);
        editActivity.headerLayout.setVisibility(View.GONE);
        editActivity.cancelText.setText("");

        if (stickerTypeAdapter != null)
        {
            stickerTypeAdapter.selectedPosition = 0;
            stickerTypeAdapter.currentCategory = "";
            stickerTypeAdapter.notifyDataSetChanged();
        }
        if (stickerAdapter != null)
        {
            stickerAdapter.selectedPosition = -1;
            stickerAdapter.notifyDataSetChanged();
        }
        // The right icon is hidden here; addStickerFromPath and showStickerPanel show it again
        // when stickers exist.
        editActivity.rightIcon.setVisibility(View.GONE);

        try
        {
            if (editActivity.tagStickerView.getChildCount() > 0)
            {
                editActivity.tagStickerView.setVisibility(View.VISIBLE);
            }
            if (editActivity.textStickerView.getChildCount() > 0)
            {
                editActivity.textStickerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) { }

        try
        {
            LinkedHashMap<Integer, TagSticker> CHUNK = stickerView.getBank();
            if (CHUNK.size() > 0)
            {
                for (Integer id : CHUNK.keySet())
                {
                    final TagSticker currentSticker = CHUNK.get(id);
                    // The opposite of the offsets applied in showStickerPanel.
                    currentSticker.rotateByDrag(DensityUtils.dpToPx(4), DensityUtils.dpToPx(4));
                    currentSticker.translate(-DensityUtils.dpToPx(5), DensityUtils.dpToPx(75));
                }
                stickerView.requestLayout();
                stickerView.invalidate();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) editActivity.viewPager.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = DensityUtils.dpToPx(70);
                editActivity.viewPager.setLayoutParams(lp);
            }
            else
            {
                if (stickerView != null)
                {
                    stickerView.clearStickers();
                    stickerView.setVisibility(View.GONE);
                }

                // Recycling frees the pixel memory of the last decoded sticker; the field is set
                // to null so the same bitmap is not returned or recycled again.
                if (stickerBitmap != null && !stickerBitmap.isRecycled())
                {
                    stickerBitmap.recycle();
                    stickerBitmap = null;
                }

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) editActivity.viewPager.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = DensityUtils.dpToPx(70);
                editActivity.viewPager.setLayoutParams(lp);
            }
        }
        catch (Exception e)
        {
            // Restores the 70dp height even when reading the bank throws, for example when
            // stickerView is still null.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) editActivity.viewPager.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = DensityUtils.dpToPx(70);
            editActivity.viewPager.setLayoutParams(lp);
        }
    }

    /**
     * Inflates with a null parent the first time and returns the same root while it is kept.
     * onDestroyView clears it, so a recreated view is inflated again, while pageLayouts carries
     * the old pages over.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null)
        {
            rootView = inflater.inflate(LayoutIds.fragment_edit_image_sticker_type, null);
        }

        return rootView;
    }

    /**
     * Drops references to the views and adapters tied to the destroyed view. pageLayouts,
     * stickerView, loadingView and editActivity are kept, and onActivityCreated detaches the
     * reused pages from their old pager.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null)
        {
            rootView = null;
        }
        if (addStickerTip != null)
        {
            addStickerTip = null;
        }
        if (stickerTypeAdapter != null)
        {
            stickerTypeAdapter = null;
        }
        if (stickerAdapter != null)
        {
            stickerAdapter = null;
        }
        if (stickerTypeList != null)
        {
            stickerTypeList = null;
        }
        if (stickerPager != null)
        {
            stickerPager = null;
        }
        if (typeLayoutManager != null)
        {
            typeLayoutManager = null;
        }
    }
}
