/*
 * Backs a RecyclerView of 30 sticker category tabs. It draws each tab's icon, highlights the
 * selected tab and, after a package and preference check, shows a prime badge on some tabs.
 * Tapping a tab calls selectCategory. For tabs 0 and 1 that hands a fixed path straight to the
 * owning StirckerFragment. For the other 28 it checks whether a folder under stickerDir holds
 * exactly the expected number of files, then either passes that folder's absolute path or refills
 * the static thumbnailUrls list and passes an empty path. A tab's index is the one key shared by
 * tabIcons, zipUrls, the switch cases and the badge positions, so all four must keep the same
 * order.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import app.media.MediaUtils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.strings.AppHelpers;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.fragment.StirckerFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * Keeps the fragment it reports selections to and the context taken from it. It only ever creates
 * ImageHolder rows, so binding casts every holder without a type check.
 */
public class StickerTypeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index of the highlighted tab. It starts at 0, so the first tab is highlighted before any
     * tap. Every branch of selectCategory rewrites it before notifyDataSetChanged redraws the
     * rows.
     */
    public int selectedPosition = 0;
    /**
     * Set once in the constructor. It supplies the package name and default shared preferences in
     * binding, and the files directory that stickerDir is built from.
     */
    public Context context;
    public StirckerFragment fragment;
    /**
     * One drawable per tab, 30 in all, and its length is the item count. Entry N here is the same
     * category as case N in selectCategory and entry N in zipUrls. For example, index 2 is the
     * frame icon, case 2 reads the frame folder and zipUrls[2] ends in frame.zip.
     */
    public int[] tabIcons = new int[]{
            DrawableIds.ic_tab_custom,
            DrawableIds.ic_tab_watermark,
            DrawableIds.ic_tab_frame,
            DrawableIds.ic_tab_mosaic,
            DrawableIds.ic_tab_bubble,
            DrawableIds.ic_tab_fireworks,
            DrawableIds.ic_tab_christmas,
            DrawableIds.ic_tab_animal,
            DrawableIds.ic_tab_painting,
            DrawableIds.ic_tab_halloween,
            DrawableIds.ic_tab_travel,
            DrawableIds.ic_tab_arttext,
            DrawableIds.ic_tab_fruit,
            DrawableIds.ic_tab_text,
            DrawableIds.ic_tab_tag,
            DrawableIds.ic_tab_color,
            DrawableIds.ic_tab_abstract,
            DrawableIds.ic_tab_arrow,
            DrawableIds.ic_tab_alien,
            DrawableIds.ic_tab_drink,
            DrawableIds.ic_tab_weather,
            DrawableIds.ic_tab_heart_love,
            DrawableIds.ic_tab_diary_love,

            DrawableIds.ic_tab_wave,
            DrawableIds.ic_tab_emojis,
            DrawableIds.ic_tab_face,
            DrawableIds.ic_tab_glass,
            DrawableIds.ic_tab_heart,
            DrawableIds.ic_tab_shines,
            DrawableIds.ic_tab_stars

    };

    /**
     * Root folder for downloaded packs. Being static, it is shared by every instance and
     * overwritten by each constructor call. selectCategory appends a category folder name such as
     * frame or heart_love to it.
     */
    public static String stickerDir;
    /**
     * Static per-category flags, one for each downloadable tab from frame to stars. selectCategory
     * sets a flag to true when that folder holds the full file count and to false otherwise, so a
     * flag reflects only the most recent tap on its tab in this process.
     */
    public static boolean frameDownloaded = false;
    public static boolean mosaicDownloaded = false;
    public static boolean bubbleDownloaded = false;
    public static boolean fireworksDownloaded = false;
    public static boolean christmasDownloaded = false;
    public static boolean animalDownloaded = false;
    public static boolean paintingDownloaded = false;
    public static boolean halloweenDownloaded = false;
    public static boolean travelDownloaded = false;
    public static boolean arttextDownloaded = false;
    public static boolean fruitDownloaded = false;
    public static boolean textDownloaded = false;
    public static boolean tagDownloaded = false;
    public static boolean colorDownloaded = false;
    public static boolean abstractDownloaded = false;
    public static boolean arrowDownloaded = false;
    public static boolean alienDownloaded = false;
    public static boolean drinkDownloaded = false;
    public static boolean weatherDownloaded = false;
    public static boolean heartLoveDownloaded = false;
    public static boolean diaryLoveDownloaded = false;
    public static boolean waveDownloaded = false;
    public static boolean emojisDownloaded = false;
    public static boolean faceDownloaded = false;
    public static boolean glassDownloaded = false;
    public static boolean heartDownloaded = false;
    public static boolean shinesDownloaded = false;
    public static boolean starsDownloaded = false;
    /**
     * Common prefix for the archive names in zipUrls. The thumbnail URLs in selectCategory repeat
     * the same prefix as a literal instead of reading this field, so changing this field alone
     * leaves the thumbnail addresses as they are.
     */
    public static String baseUrl = "https://assets.example/camera/s20_camera/emoji/";

    /**
     * Archive address per tab, aligned with tabIcons, 30 entries. The first two are the literal
     * text "null" for tabs 0 and 1, which selectCategory never looks up on disk. Entries 2 to 29
     * join baseUrl with a category archive name. The array is built when the class loads, after
     * baseUrl because it is declared later, so reassigning baseUrl afterwards does not rebuild
     * these strings.
     */
    public static String[] zipUrls = {
            "null",
            "null",
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "frame.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "mosaic.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "bubble.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "fireworks.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "christmas.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "animal.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "painting.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "halloween.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "travel.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "arttext.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "fruit.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "text.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "tag.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "color.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "abstract.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "arrow.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "alien.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "drink.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "weather.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "heart_love.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "diary_love.zip"),

            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "wave.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "emojis.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "face.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "glass.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "heart.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "shines.zip"),
            AppHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "stars.zip")
    };
    /**
     * Each count is the exact number of files a complete local folder must contain, and the bound
     * of the thumbnail loop when it is not complete. For example, frameCount is 12, so a frame
     * folder with 11 or 13 entries counts as incomplete and goes down the remote branch.
     */
    public static int frameCount = 12;
    public static int mosaicCount = 25;
    public static int bubbleCount = 12;
    public static int fireworksCount = 12;
    public static int christmasCount = 10;
    public static int animalCount = 10;
    public static int paintingCount = 10;
    public static int halloweenCount = 10;
    public static int travelCount = 10;
    public static int arttextCount = 14;
    public static int fruitCount = 14;
    public static int textCount = 16;
    public static int tagCount = 16;
    public static int colorCount = 16;
    public static int abstractCount = 16;
    public static int arrowCount = 12;
    public static int alienCount = 16;
    public static int drinkCount = 22;
    public static int weatherCount = 16;
    public static int heartLoveCount = 14;
    public static int diaryLoveCount = 24;
    public static int waveCount = 20;
    public static int emojisCount = 83;
    public static int faceCount = 32;
    public static int glassCount = 9;
    public static int heartCount = 39;
    public static int shinesCount = 22;
    public static int starsCount = 39;
    /**
     * Static list that selectCategory rebuilds for whichever remote category was tapped last,
     * shared by all instances. A complete local folder or tab 0 or 1 leaves it untouched, so it
     * can still hold an earlier category's URLs at that point.
     */
    public static ArrayList<String> thumbnailUrls = new ArrayList<>();

    public String currentCategory;

    /**
     * The activity is preferred as context, with the fragment's own context used when getActivity
     * returns null. A context must be present by the next statement, because stickerDir is built
     * from its getFilesDir.
     */
    public StickerTypeAdapter2(StirckerFragment fragment) {
        this.fragment = fragment;
        if ((this.context = fragment.getActivity()) == null) {
            this.context = fragment.getContext();
        }
        // The result is the app's files directory followed by PhotoEditor and then Sticker, with
        // File.separator between the segments. Every category folder checked in selectCategory
        // hangs under this path.
        stickerDir = AppHelpers.appendTwoStrings(new StringBuilder().append(context.getFilesDir()).append(File.separator).append("PhotoEditor"), File.separator, "Sticker");
    }

    /**
     * viewType is ignored: every row inflates the same item layout without attaching it to parent,
     * and is wrapped in an ImageHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.view_sticker_type_item, parent, false);
        return new ImageHolder(view);
    }

    /**
     * Rows are recycled, so every visual state set here (scale type, icon, badge, background,
     * spinner, download icon, listener) is assigned on each bind rather than only when it changes.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns nothing but ImageHolder.
        ImageHolder imageHolder = (ImageHolder) holder;
        imageHolder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Any exception thrown while setting the icon or deciding the badge is caught and dropped.
        // In that case the badge keeps whatever visibility the recycled row had, and the highlight
        // and click steps below still run.
        try {
            imageHolder.icon.setImageResource(tabIcons[position]);
            // The badge can show only when MediaUtils.matchesEncodedValueR accepts the package
            // name and both the is_sub_success and is_pay_success preferences are false or absent.
            // Every other path sets it to GONE, so a recycled row does not keep a badge from
            // another position.
            if (MediaUtils.matchesEncodedValueR(context.getPackageName())) {
                if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_sub_success", false) && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay_success", false)) {
                    // The badged indexes map to tabs as 4 bubble, 7 animal, 9 halloween, 10
                    // travel, 14 tag, 15 color, 17 arrow and 20 weather. Inserting a tab before
                    // any of these shifts the badge onto a different category.
                    if (position == 4 || position == 7 || position == 9 || position == 10 || position == 14 || position == 15 || position == 17 || position == 20) {
                        imageHolder.primeIcon.setVisibility(View.VISIBLE);
                    } else {
                        imageHolder.primeIcon.setVisibility(View.GONE);
                    }
                } else {
                    imageHolder.primeIcon.setVisibility(View.GONE);
                }
            } else {
                imageHolder.primeIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // Only the selected row gets the sticker highlight shape. Every other row is reset with
        // resource 0, which clears the background a recycled view may carry from the previously
        // selected position.
        if (selectedPosition == position) {
            imageHolder.itemLayout.setBackgroundResource(DrawableIds.shape_filter_item_bg_sticker);
        } else {
            imageHolder.itemLayout.setBackgroundResource(0);
        }
        // The spinner is hidden and stopped, and the download icon hidden, on every bind. Nothing
        // else in this adapter makes them visible again.
        imageHolder.progressBar.setVisibility(View.GONE);
        imageHolder.progressBar.stop();
        imageHolder.downloadIcon.setVisibility(View.GONE);
        // The listener captures the position this row was bound with. A tap runs selectCategory
        // for that index, whose notifyDataSetChanged rebinds every row and replaces these
        // listeners.
        imageHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory(position);
            }
        });

    }

    // Opens the local pack folder when it is complete, otherwise lists the remote thumbnails.
    public void selectCategory(final int position) {
        // folder and i are shared by the cases, and only the one matching case runs per call.
        File folder;
        int i;
        // A position outside 0 to 29 matches no case, so the call does nothing: the highlight
        // stays put and the fragment is not told.
        switch (position) {
            // Tab 0 goes straight to the fragment with an empty path and no disk check. The remote
            // branches below also pass an empty string, so the position argument is what differs
            // between this call and theirs.
            case 0:
                selectedPosition = position;
                notifyDataSetChanged();
                fragment.loadCategory("", position);
                break;
            // Tab 1 passes the relative path stickers/watermark, which is not under stickerDir. It
            // leaves thumbnailUrls and every download flag as they were.
            case 1:
                selectedPosition = position;
                notifyDataSetChanged();
                fragment.loadCategory("stickers/watermark", position);
                break;
            case 2:
                // The frame folder is stickerDir, then File.separator, then frame, matching the
                // segment used in the thumbnail path below.
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "frame"));
                // The folder counts as complete only when it exists and listFiles returns exactly
                // frameCount entries, 12. Every entry counts, subfolders included, so any extra or
                // missing item sends the tap to the remote branch.
                if (folder.exists() && (folder.listFiles()).length == frameCount) {
                    frameDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    // The local branch passes the absolute folder path to the fragment and does
                    // not touch thumbnailUrls.
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    frameDownloaded = false;

                    // The list is cleared first, so URLs left from an earlier remote category do
                    // not sit ahead of the frame entries.
                    thumbnailUrls.clear();
                    // The loop header has no update step. i advances only through the value
                    // AppHelpers.appendSum returns, so that return decides how many URLs are added
                    // and when the loop stops.
                    for (i = 0; i < frameCount; ) {
                        // Each pass starts a fresh builder from the remote prefix and the
                        // sticker_thumbnail/frame/ path, so appended numbers never pile up across
                        // passes.
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/frame/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    // In both branches the selection and redraw happen before loadCategory, so the
                    // highlight has already moved when the fragment is told.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    // Position 2 with an empty path reaches the fragment only after thumbnailUrls
                    // has been rebuilt for frame.
                    fragment.loadCategory("", position);
                }
                break;
            // Mosaic follows the frame pattern with 25 expected files. A mosaic folder holding 24
            // fails the equality test and takes the remote branch, which lists mosaicCount
            // thumbnail URLs.
            case 3:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "mosaic"));
                if (folder.exists() && (folder.listFiles()).length == mosaicCount) {
                    mosaicDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    mosaicDownloaded = false;

                    thumbnailUrls.clear();
                    // The same bound drives the thumbnail loop, so editing mosaicCount changes
                    // both the completeness test and the number of URLs built.
                    for (i = 0; i < mosaicCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/mosaic/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Bubble is a badged tab in binding, but the badge only changes the icon. Selecting it
            // here runs the same folder check whatever the purchase preferences hold.
            case 4:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "bubble"));
                if (folder.exists() && (folder.listFiles()).length == bubbleCount) {
                    bubbleDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    bubbleDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < bubbleCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/bubble/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Fireworks expects 12 files. fireworksDownloaded is rewritten on every tap, to true
            // for a complete folder and to false otherwise.
            case 5:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "fireworks"));
                if (folder.exists() && (folder.listFiles()).length == fireworksCount) {
                    fireworksDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    fireworksDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < fireworksCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/fireworks/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Christmas expects 10 files in stickerDir/christmas. With 9 or 11 files the thumbnail
            // list is rebuilt against the christmas thumbnail path.
            case 6:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "christmas"));
                if (folder.exists() && (folder.listFiles()).length == christmasCount) {
                    christmasDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    christmasDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < christmasCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/christmas/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Animal, index 7, is badged in binding and expects 10 files. Its folder name,
            // thumbnail path segment and archive name all use the same word animal.
            case 7:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "animal"));
                if (folder.exists() && (folder.listFiles()).length == animalCount) {
                    animalDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    animalDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < animalCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/animal/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Painting expects 10 files. As in every case, the flag is set before the selection
            // moves.
            case 8:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "painting"));
                if (folder.exists() && (folder.listFiles()).length == paintingCount) {
                    paintingDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    paintingDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < paintingCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/painting/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Halloween, index 9, is badged and expects 10 files, with the same local and remote
            // split as the frame tab.
            case 9:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "halloween"));
                if (folder.exists() && (folder.listFiles()).length == halloweenCount) {
                    halloweenDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    halloweenDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < halloweenCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/halloween/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Travel, index 10, is badged and expects 10 files. A complete travel folder goes to
            // the fragment by absolute path.
            case 10:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "travel"));
                if (folder.exists() && (folder.listFiles()).length == travelCount) {
                    travelDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    travelDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < travelCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/travel/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Arttext expects 14 files in stickerDir/arttext. The folder name is one word,
            // matching arttext.zip in zipUrls.
            case 11:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "arttext"));
                if (folder.exists() && (folder.listFiles()).length == arttextCount) {
                    arttextDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    arttextDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < arttextCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/arttext/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Fruit expects 14 files. An incomplete folder yields fruitCount thumbnail entries
            // under the fruit path.
            case 12:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "fruit"));
                if (folder.exists() && (folder.listFiles()).length == fruitCount) {
                    fruitDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    fruitDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < fruitCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/fruit/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Text expects 16 files. The folder is named text, distinct from arttext at index 11.
            case 13:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "text"));
                if (folder.exists() && (folder.listFiles()).length == textCount) {
                    textDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    textDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < textCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/text/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Tag, index 14, is badged and expects 16 files.
            case 14:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "tag"));
                if (folder.exists() && (folder.listFiles()).length == tagCount) {
                    tagDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    tagDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < tagCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/tag/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Color, index 15, is badged and expects 16 files under stickerDir/color.
            case 15:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "color"));
                if (folder.exists() && (folder.listFiles()).length == colorCount) {
                    colorDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    colorDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < colorCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/color/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Abstract expects 16 files. The word is used only as a folder and path segment here,
            // not as the Java keyword.
            case 16:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "abstract"));
                if (folder.exists() && (folder.listFiles()).length == abstractCount) {
                    abstractDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    abstractDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < abstractCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/abstract/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Arrow, index 17, is badged and expects 12 files.
            case 17:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "arrow"));
                if (folder.exists() && (folder.listFiles()).length == arrowCount) {
                    arrowDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    arrowDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < arrowCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/arrow/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Alien expects 16 files. A complete folder skips the thumbnail rebuild, so
            // thumbnailUrls keeps whatever an earlier remote tap left.
            case 18:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "alien"));
                if (folder.exists() && (folder.listFiles()).length == alienCount) {
                    alienDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    alienDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < alienCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/alien/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Drink expects 22 files under stickerDir/drink.
            case 19:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "drink"));
                if (folder.exists() && (folder.listFiles()).length == drinkCount) {
                    drinkDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    drinkDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < drinkCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/drink/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Weather, index 20, is the highest badged tab and expects 16 files.
            case 20:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "weather"));
                if (folder.exists() && (folder.listFiles()).length == weatherCount) {
                    weatherDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    weatherDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < weatherCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/weather/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // The folder, thumbnail segment and archive name all use heart_love with an
            // underscore, while the flag and count fields use the camel-case heartLove. This
            // category, with 14 files, is separate from heart at index 27.
            case 21:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "heart_love"));
                if (folder.exists() && (folder.listFiles()).length == heartLoveCount) {
                    heartLoveDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    heartLoveDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < heartLoveCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/heart_love/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Diary_love expects 24 files. As with heart_love, the underscore name is used for
            // paths and the camel-case name for fields.
            case 22:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "diary_love"));
                if (folder.exists() && (folder.listFiles()).length == diaryLoveCount) {
                    diaryLoveDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    diaryLoveDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < diaryLoveCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/diary_love/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Wave, index 23, is the first of the final seven tabs, which also sit after a blank
            // line in tabIcons and zipUrls. It expects 20 files.
            case 23:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "wave"));
                if (folder.exists() && (folder.listFiles()).length == waveCount) {
                    waveDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    waveDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < waveCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/wave/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Emojis has the largest count, 83, so an incomplete folder makes this the longest
            // thumbnail list the adapter builds.
            case 24:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "emojis"));
                if (folder.exists() && (folder.listFiles()).length == emojisCount) {
                    emojisDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    emojisDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < emojisCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/emojis/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Face expects 32 files under stickerDir/face.
            case 25:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "face"));
                if (folder.exists() && (folder.listFiles()).length == faceCount) {
                    faceDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    faceDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < faceCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/face/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Glass has the smallest count, 9. A folder with exactly 9 entries opens locally.
            case 26:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "glass"));
                if (folder.exists() && (folder.listFiles()).length == glassCount) {
                    glassDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    glassDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < glassCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/glass/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Heart expects 39 files in stickerDir/heart. This folder is separate from heart_love,
            // so completing one does not affect the other's check.
            case 27:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "heart"));
                if (folder.exists() && (folder.listFiles()).length == heartCount) {
                    heartDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    heartDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < heartCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/heart/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Shines expects 22 files, with the same local and remote branches as the earlier
            // cases.
            case 28:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "shines"));
                if (folder.exists() && (folder.listFiles()).length == shinesCount) {
                    shinesDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    shinesDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < shinesCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/shines/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
            // Stars is the last case, index 29, which equals tabIcons.length minus 1. A new tab
            // after it needs a matching case here plus entries in tabIcons and zipUrls at the same
            // index.
            case 29:
                folder = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerDir), File.separator, "stars"));
                if (folder.exists() && (folder.listFiles()).length == starsCount) {
                    starsDownloaded = true;

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory(folder.getAbsolutePath(), position);
                } else {
                    starsDownloaded = false;

                    thumbnailUrls.clear();
                    for (i = 0; i < starsCount; ) {
                        StringBuilder builder = AppHelpers.newBuilderConcatTwo("https://assets.example/camera/s20_camera/emoji/", "sticker_thumbnail/stars/");
                        i = AppHelpers.appendSum(i, 1, builder, ".png");
                        thumbnailUrls.add(builder.toString());
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.loadCategory("", position);
                }
                break;
        }
    }

    /**
     * Returns 30, the icon count, which lines up with cases 0 to 29 in selectCategory and the 30
     * entries of zipUrls.
     */
    @Override
    public int getItemCount() {
        return tabIcons.length;
    }

    /**
     * Each holder looks up its five child views once, when its row view is created, from the
     * sticker item layout. Binding then reuses them without further lookups.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        /**
         * Container whose background binding switches between the selection shape and none.
         */
        public FrameLayout itemLayout;
        public ImageView icon;
        public ImageView downloadIcon;
        /**
         * Badge view whose visibility binding sets from the package and preference checks.
         */
        public ImageView primeIcon;
        /**
         * Loading spinner that binding always stops and hides.
         */
        public RotateLoading progressBar;

        public ImageHolder(View view) {
            super(view);
            itemLayout = view.findViewById(ViewIds.sticker_item_layout);
            icon = view.findViewById(ViewIds.icon);
            downloadIcon = view.findViewById(ViewIds.download_icon);
            progressBar = view.findViewById(ViewIds.progress_bar);
            primeIcon = view.findViewById(ViewIds.prime_icon);
        }
    }
}
