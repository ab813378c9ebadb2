/*
 * Supplies a RecyclerView with one tab per sticker category, 30 in all, and turns a tap on a tab
 * into a call to selectCategory. selectCategory moves the highlight, rebinds every row, and then
 * tells the owning StirckerFragment what to show. For the first two tabs that is a fixed value.
 * For a downloaded category whose local folder holds exactly the expected number of entries, it is
 * that folder's path. Otherwise it is an empty path, after the shared thumbnailUrls list has been
 * refilled with remote preview addresses. The ready flags, counts, thumbnail list and stickerDir
 * are static, so every adapter instance shares one copy of them. onBindViewHolder also decides per
 * row whether a VIP badge shows, using a package-name check and two stored purchase flags.
 */
package com.telvivo.photolib.collage.adapt;

import app.media.MediaUtils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import com.base.common.loading.RotateLoading;
import com.telvivo.photolib.collage.fragment.StirckerFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * The same index names the same category in three places: tabIcons, categoryZipUrls and the cases
 * of selectCategory. Indexes run 0 to 29. Adding a category means extending all three at one
 * index, plus adding its own folder name, count field and ready flag.
 */
public class StickerTypeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared prefix for the archive addresses in categoryZipUrls below. Entries 0 and 1 hold the
     * literal text "null" because the first two tabs have no folder, which keeps entry i aligned
     * with tab i; for example, entry 2 and tab 2 are both frame. The thumbnail addresses built in
     * selectCategory write this prefix out literally instead of reading baseUrl, so changing
     * baseUrl at run time does not move them.
     */
    public static String baseUrl = "https://stickers.example/camera/s20_camera/emoji/";
    // 加载的URL数组
    public static String[] categoryZipUrls = new String[]{
            "null",
            "null",
            baseUrl + "frame.zip",
            baseUrl + "mosaic.zip",
            baseUrl + "bubble.zip",
            baseUrl + "fireworks.zip",
            baseUrl+ "christmas.zip",
            baseUrl+ "animal.zip",
            baseUrl+ "painting.zip",
            baseUrl+ "halloween.zip",
            baseUrl+ "travel.zip",
            baseUrl+ "arttext.zip",
            baseUrl+ "fruit.zip",
            baseUrl+ "text.zip",
            baseUrl+ "tag.zip",
            baseUrl+ "color.zip",
            baseUrl+ "abstract.zip",
            baseUrl+ "arrow.zip",
            baseUrl+ "alien.zip",
            baseUrl+ "drink.zip",
            baseUrl+ "weather.zip",
            baseUrl+ "heart_love.zip",
            baseUrl+ "diary_love.zip",
            baseUrl+ "wave.zip",
            baseUrl+ "emojis.zip",
            baseUrl+ "face.zip",
            baseUrl+ "glass.zip",
            baseUrl+ "heart.zip",
            baseUrl+ "shines.zip",
            baseUrl+ "stars.zip",


    };
    /**
     * Receives every displayStickers call made by selectCategory, and is the source of the Context
     * taken in the constructor.
     */
    public StirckerFragment fragment;
    /**
     * Starts at 0, so the first tab is highlighted before any tap. Only selectCategory changes it,
     * and only for positions 0 to 29; any other position matches no case and leaves both the value
     * and the highlight unchanged.
     */
    public int selectedPosition = 0;//当前选中的位置
    /**
     * Root folder for downloaded categories, with one subfolder per category name such as frame or
     * heart_love. Because it is static, each new adapter overwrites it, rebuilding the path from
     * its own Context.
     */
    public static String stickerDir;

    /**
     * Holds the Activity when available, otherwise the fragment's context. It is used for the
     * files directory here and for the package name and preference reads in onBindViewHolder.
     */
    public Context context;

    //判断是否准备好
    public static boolean frameReady = false;
    /**
     * Each ready flag stores the result of the most recent folder check for its category: true
     * only when the folder existed with exactly the expected entry count at that moment. All flags
     * start false and change only when their own tab is selected, so a flag can be out of date
     * until that tab is tapped again.
     */
    public static boolean mosaicReady = false;
    public static boolean bubbleReady = false;
    public static boolean fireworksReady = false;
    public static boolean christmasReady = false;
    public static boolean animalReady = false;
    public static boolean paintingReady = false;
    public static boolean halloweenReady = false;
    public static boolean travelReady = false;
    public static boolean arttextReady = false;
    public static boolean fruitReady = false;
    public static boolean textReady = false;
    public static boolean tagReady = false;
    public static boolean colorReady = false;
    public static boolean abstractReady = false;
    public static boolean arrowReady = false;
    public static boolean alienReady = false;
    public static boolean drinkReady = false;
    public static boolean weatherReady = false;
    /**
     * Written by tab 21, whose folder is heart_love. This is kept separate from heartReady, which
     * belongs to tab 27 and the heart folder.
     */
    public static boolean heartLoveReady = false;
    public static boolean diaryLoveReady = false;
    public static boolean waveReady = false;
    public static boolean emojisReady = false;
    public static boolean faceReady = false;
    public static boolean glassReady = false;
    public static boolean heartReady = false;
    public static boolean shinesReady = false;
    public static boolean starsReady = false;

    //设置数量
    public static int frameCount = 12;
    /**
     * Each count has two roles in selectCategory. It is the exact number of entries a downloaded
     * folder must hold to count as ready, and it is the number of thumbnail addresses built when
     * the folder is not ready. For mosaic, a folder with 24 or 26 entries is treated as not ready,
     * and 25 addresses, 1.png through 25.png, are built.
     */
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
    /**
     * The largest count. Selecting emojis without a matching folder builds 83 addresses in one
     * pass.
     */
    public static int emojisCount = 83;
    public static int faceCount = 32;
    /**
     * The smallest count. The glass folder must hold exactly 9 entries, and a miss yields 1.png
     * through 9.png.
     */
    public static int glassCount = 9;
    public static int heartCount = 39;
    public static int shinesCount = 22;
    public static int starsCount = 39;



    /**
     * Preview addresses for the category most recently selected without a ready folder.
     * selectCategory clears and refills the list before passing an empty path. Selecting a ready
     * category, tab 0 or tab 1 leaves the list unchanged, so after tapping tab 0 it still holds
     * the previous category's addresses.
     */
    public static ArrayList<String> thumbnailUrls = new ArrayList<>();

    /**
     * One drawable per tab. The array's length, 30, is the item count, so a new icon here adds a
     * row; that row is inert on tap unless selectCategory gains a matching case.
     */
    public int[] tabIcons = {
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
     * The fragment must be attached when the adapter is built. If both getActivity and getContext
     * return null, the getFilesDir call below throws. The resulting stickerDir is the app's
     * private files directory followed by PhotoEditor/Sticker; tab 2 then checks that path plus
     * /frame.
     */
    public StickerTypeAdapter2(StirckerFragment fragment) {
        this.fragment = fragment;
        context = fragment.getActivity();
        if (context == null) {
            context = fragment.getContext();
        }
        stickerDir = context.getFilesDir()
                + File.separator + "PhotoEditor"
                + File.separator + "Sticker";
    }

    @Override
    public int getItemCount() {
        // Always 30, one row per tabIcons entry. The number of rows does not depend on download
        // state or VIP status.
        return tabIcons.length;
    }

    public String selectedCategoryName;

    /**
     * Each branch ends the same way: set selectedPosition, call notifyDataSetChanged so all 30
     * rows rebind (clearing the old highlight and drawing the new one), and only then call the
     * fragment. For tabs 2 to 29 the folder check runs anew on every tap, directly in this call.
     * Nothing here downloads files or checks VIP status; the badge drawn in onBindViewHolder does
     * not block selection.
     */
    public void selectCategory(int position) {
        //更新
        switch (position) {
            // Tab 0 passes an empty path, like an unready category, but touches neither
            // thumbnailUrls nor any ready flag.
            case 0:
                selectedPosition = position;
                notifyDataSetChanged();
                fragment.displayStickers("", position);
                break;
            // Tab 1 is the only case with a fixed relative path, stickers/watermark. It runs no
            // folder check and has no ready flag.
            case 1:
                selectedPosition = position;
                notifyDataSetChanged();
                fragment.displayStickers("stickers/watermark", position);
                break;
            // Frame, tab 2: ready requires stickerDir/frame to exist and to list exactly
            // frameCount (12) entries. listFiles counts every file and subfolder, so one stray
            // extra entry fails the check and the thumbnails are used instead.
            case 2 :
                File frameDirectory = new File(stickerDir + File.separator + "frame");

                // 检查 frame 文件夹是否存在并且里面文件数量是否为 12
                if (frameDirectory.exists() && frameDirectory.listFiles().length == frameCount) {
                    // The ready branch hands the absolute folder path to the fragment and leaves
                    // thumbnailUrls as it was.
                    frameReady = true; // 文件夹已存在且有 12 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(frameDirectory.getAbsolutePath(), position);
                } else {
                    // This branch covers both a missing folder and a folder whose entry count
                    // differs from frameCount.
                    frameReady = false; // 文件夹不存在或图片数量不是 12
                    // 生成 frame 缩略图 1.png 到 12.png 的 URL
                    thumbnailUrls.clear();
                    // i runs from 0 to 11 and the file name uses i + 1, so names run from 1.png to
                    // 12.png. The first address is the prefix plus sticker_thumbnail/frame/1.png,
                    // and the list ends with 12 entries.
                    for (int i = 0; i < frameCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "frame/" + (i + 1) + ".png"; // 文件名为 1.png 到 12.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    // thumbnailUrls is complete before this call. The empty path is what separates
                    // this outcome from the ready one.
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Mosaic, tab 3: needs exactly 25 entries in stickerDir/mosaic. Otherwise 25
            // addresses, 1.png to 25.png, are built under sticker_thumbnail/mosaic/.
            case 3 :
                File mosaicDirectory = new File(stickerDir + File.separator + "mosaic");

                if (mosaicDirectory.exists() && mosaicDirectory.listFiles().length == mosaicCount) {
                    mosaicReady = true; // 文件夹已存在且有 25 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(mosaicDirectory.getAbsolutePath(), position);
                } else {
                    mosaicReady = false; // 文件夹不存在或图片数量不是 25
                    // 生成 mosaic 缩略图 1.png 到 25.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < mosaicCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "mosaic/" + (i + 1) + ".png"; // 文件名为 1.png 到 25.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Bubble, tab 4: one of the eight tabs badged VIP in onBindViewHolder, yet it is
            // selected the same way as any other tab. It needs 12 entries in stickerDir/bubble.
            case 4 :
                File bubbleDirectory = new File(stickerDir + File.separator + "bubble");

                if (bubbleDirectory.exists() && bubbleDirectory.listFiles().length == bubbleCount) {
                    bubbleReady = true; // 文件夹已存在且有 12 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(bubbleDirectory.getAbsolutePath(), position);
                } else {
                    bubbleReady = false; // 文件夹不存在或图片数量不是 12
                    // 生成 bubble 缩略图 1.png 到 12.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < bubbleCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "bubble/" + (i + 1) + ".png"; // 文件名为 1.png 到 12.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Fireworks, tab 5: 12 entries are needed, and a miss builds 1.png to 12.png under
            // sticker_thumbnail/fireworks/.
            case 5 :
                File fireworksDirectory = new File(stickerDir + File.separator + "fireworks");

                if (fireworksDirectory.exists() && fireworksDirectory.listFiles().length == fireworksCount) {
                    fireworksReady = true; // 文件夹已存在且有 12 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(fireworksDirectory.getAbsolutePath(), position);
                } else {
                    fireworksReady = false; // 文件夹不存在或图片数量不是 12
                    // 生成 fireworks 缩略图 1.png 到 12.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < fireworksCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "fireworks/" + (i + 1) + ".png"; // 文件名为 1.png 到 12.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Christmas, tab 6: the folder must hold exactly 10 entries. Otherwise ten addresses
            // are built.
            case 6 :
                File christmasDirectory = new File(stickerDir + File.separator + "christmas");

                if (christmasDirectory.exists() && christmasDirectory.listFiles().length == christmasCount) {
                    christmasReady = true; // 文件夹已存在且有 10 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(christmasDirectory.getAbsolutePath(), position);
                } else {
                    christmasReady = false; // 文件夹不存在或图片数量不是 10
                    // 生成 christmas 缩略图 1.png 到 10.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < christmasCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "christmas/" + (i + 1) + ".png"; // 文件名为 1.png 到 10.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Animal, tab 7, is a badged VIP tab. It needs exactly 10 entries in
            // stickerDir/animal.
            case 7 :
                File animalDirectory = new File(stickerDir + File.separator + "animal");

                if (animalDirectory.exists() && animalDirectory.listFiles().length == animalCount) {
                    animalReady = true; // 文件夹已存在且有 10 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(animalDirectory.getAbsolutePath(), position);
                } else {
                    animalReady = false; // 文件夹不存在或图片数量不是 10
                    // 生成 animal 缩略图 1.png 到 10.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < animalCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "animal/" + (i + 1) + ".png"; // 文件名为 1.png 到 10.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Painting, tab 8: exactly 10 entries, or ten thumbnail addresses under
            // sticker_thumbnail/painting/.
            case 8 :
                File paintingDirectory = new File(stickerDir + File.separator + "painting");

                if (paintingDirectory.exists() && paintingDirectory.listFiles().length == paintingCount) {
                    paintingReady = true; // 文件夹已存在且有 10 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(paintingDirectory.getAbsolutePath(), position);
                } else {
                    paintingReady = false; // 文件夹不存在或图片数量不是 10
                    // 生成 painting 缩略图 1.png 到 10.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < paintingCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "painting/" + (i + 1) + ".png"; // 文件名为 1.png 到 10.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Halloween, tab 9, is badged VIP. It needs exactly 10 entries; otherwise 1.png to
            // 10.png are built.
            case 9 :
                File halloweenDirectory = new File(stickerDir + File.separator + "halloween");

                if (halloweenDirectory.exists() && halloweenDirectory.listFiles().length == halloweenCount) {
                    halloweenReady = true; // 文件夹已存在且有 10 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(halloweenDirectory.getAbsolutePath(), position);
                } else {
                    halloweenReady = false; // 文件夹不存在或图片数量不是 10
                    // 生成 halloween 缩略图 1.png 到 10.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < halloweenCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "halloween/" + (i + 1) + ".png"; // 文件名为 1.png 到 10.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Travel, tab 10, is badged VIP. It needs exactly 10 entries in stickerDir/travel.
            case 10 :
                File travelDirectory = new File(stickerDir + File.separator + "travel");

                if (travelDirectory.exists() && travelDirectory.listFiles().length == travelCount) {
                    travelReady = true; // 文件夹已存在且有 10 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(travelDirectory.getAbsolutePath(), position);
                } else {
                    travelReady = false; // 文件夹不存在或图片数量不是 10
                    // 生成 travel 缩略图 1.png 到 10.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < travelCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "travel/" + (i + 1) + ".png"; // 文件名为 1.png 到 10.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Arttext, tab 11: 14 entries are needed, and a miss builds 1.png to 14.png.
            case 11 :
                File arttextDirectory = new File(stickerDir + File.separator + "arttext");

                if (arttextDirectory.exists() && arttextDirectory.listFiles().length == arttextCount) {
                    arttextReady = true; // 文件夹已存在且有 14 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(arttextDirectory.getAbsolutePath(), position);
                } else {
                    arttextReady = false; // 文件夹不存在或图片数量不是 14
                    // 生成 arttext 缩略图 1.png 到 14.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < arttextCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "arttext/" + (i + 1) + ".png"; // 文件名为 1.png 到 14.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Fruit, tab 12: exactly 14 entries, or fourteen addresses under
            // sticker_thumbnail/fruit/.
            case 12 :
                File fruitDirectory = new File(stickerDir + File.separator + "fruit");

                if (fruitDirectory.exists() && fruitDirectory.listFiles().length == fruitCount) {
                    fruitReady = true; // 文件夹已存在且有 14 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(fruitDirectory.getAbsolutePath(), position);
                } else {
                    fruitReady = false; // 文件夹不存在或图片数量不是 14
                    // 生成 fruit 缩略图 1.png 到 14.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < fruitCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "fruit/" + (i + 1) + ".png"; // 文件名为 1.png 到 14.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Text, tab 13: needs exactly 16 entries in stickerDir/text.
            case 13:
                File textDirectory = new File(stickerDir + File.separator + "text");

                if (textDirectory.exists() && textDirectory.listFiles().length == textCount) {
                    textReady = true; // 文件夹已存在且有 16 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(textDirectory.getAbsolutePath(), position);
                } else {
                    textReady = false; // 文件夹不存在或图片数量不是 16
                    // 生成 text 缩略图 1.png 到 16.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < textCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "text/" + (i + 1) + ".png"; // 文件名为 1.png 到 16.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Tag, tab 14, is badged VIP. It needs exactly 16 entries; otherwise 1.png to 16.png
            // are built.
            case 14:
                File tagDirectory = new File(stickerDir + File.separator + "tag");

                if (tagDirectory.exists() && tagDirectory.listFiles().length == tagCount) {
                    tagReady = true; // 文件夹已存在且有 16 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(tagDirectory.getAbsolutePath(), position);
                } else {
                    tagReady = false; // 文件夹不存在或图片数量不是 16
                    // 生成 tag 缩略图 1.png 到 16.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < tagCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "tag/" + (i + 1) + ".png"; // 文件名为 1.png 到 16.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Color, tab 15, is badged VIP. It needs exactly 16 entries in stickerDir/color.
            case 15:
                File colorDirectory = new File(stickerDir + File.separator + "color");

                if (colorDirectory.exists() && colorDirectory.listFiles().length == colorCount) {
                    colorReady = true; // 文件夹已存在且有 16 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(colorDirectory.getAbsolutePath(), position);
                } else {
                    colorReady = false; // 文件夹不存在或图片数量不是 16
                    // 生成 color 缩略图 1.png 到 16.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < colorCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "color/" + (i + 1) + ".png"; // 文件名为 1.png 到 16.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Abstract, tab 16: exactly 16 entries, or sixteen addresses under
            // sticker_thumbnail/abstract/.
            case 16:
                File abstractDirectory = new File(stickerDir + File.separator + "abstract");

                if (abstractDirectory.exists() && abstractDirectory.listFiles().length == abstractCount) {
                    abstractReady = true; // 文件夹已存在且有 16 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(abstractDirectory.getAbsolutePath(), position);
                } else {
                    abstractReady = false; // 文件夹不存在或图片数量不是 16
                    // 生成 abstract 缩略图 1.png 到 16.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < abstractCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "abstract/" + (i + 1) + ".png"; // 文件名为 1.png 到 16.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Arrow, tab 17, is badged VIP. It needs exactly 12 entries, and a miss builds 1.png
            // to 12.png.
            case 17:
                File arrowDirectory = new File(stickerDir + File.separator + "arrow");

                if (arrowDirectory.exists() && arrowDirectory.listFiles().length == arrowCount) {
                    arrowReady = true; // 文件夹已存在且有 12 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(arrowDirectory.getAbsolutePath(), position);
                } else {
                    arrowReady = false; // 文件夹不存在或图片数量不是 12
                    // 生成 arrow 缩略图 1.png 到 12.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < arrowCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "arrow/" + (i + 1) + ".png"; // 文件名为 1.png 到 12.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Alien, tab 18: needs exactly 16 entries in stickerDir/alien.
            case 18:
                File alienDirectory = new File(stickerDir + File.separator + "alien");

                if (alienDirectory.exists() && alienDirectory.listFiles().length == alienCount) {
                    alienReady = true; // 文件夹已存在且有 16 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(alienDirectory.getAbsolutePath(), position);
                } else {
                    alienReady = false; // 文件夹不存在或图片数量不是 16
                    // 生成 alien 缩略图 1.png 到 16.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < alienCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "alien/" + (i + 1) + ".png"; // 文件名为 1.png 到 16.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Drink, tab 19: exactly 22 entries, or 22 addresses, 1.png to 22.png.
            case 19:
                File drinkDirectory = new File(stickerDir + File.separator + "drink");

                if (drinkDirectory.exists() && drinkDirectory.listFiles().length == drinkCount) {
                    drinkReady = true; // 文件夹已存在且有 22 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(drinkDirectory.getAbsolutePath(), position);
                } else {
                    drinkReady = false; // 文件夹不存在或图片数量不是 22
                    // 生成 drink 缩略图 1.png 到 22.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < drinkCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "drink/" + (i + 1) + ".png"; // 文件名为 1.png 到 22.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Weather, tab 20, is the last badged VIP position. It needs exactly 16 entries in
            // stickerDir/weather.
            case 20:
                File weatherDirectory = new File(stickerDir + File.separator + "weather");

                if (weatherDirectory.exists() && weatherDirectory.listFiles().length == weatherCount) {
                    weatherReady = true; // 文件夹已存在且有 16 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(weatherDirectory.getAbsolutePath(), position);
                } else {
                    weatherReady = false; // 文件夹不存在或图片数量不是 16
                    // 生成 weather 缩略图 1.png 到 16.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < weatherCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "weather/" + (i + 1) + ".png"; // 文件名为 1.png 到 16.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Tab 21 uses heart_love as both its folder name and its thumbnail path segment. It
            // needs exactly 14 entries.
            case 21:
                File heartLoveDirectory = new File(stickerDir + File.separator + "heart_love");

                if (heartLoveDirectory.exists() && heartLoveDirectory.listFiles().length == heartLoveCount) {
                    heartLoveReady = true; // 文件夹已存在且有 14 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(heartLoveDirectory.getAbsolutePath(), position);
                } else {
                    heartLoveReady = false; // 文件夹不存在或图片数量不是 14
                    // 生成 heart_love 缩略图 1.png 到 14.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < heartLoveCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "heart_love/" + (i + 1) + ".png"; // 文件名为 1.png 到 14.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Tab 22 uses the diary_love folder. It needs exactly 24 entries, and a miss builds
            // 1.png to 24.png.
            case 22:
                File diaryLoveDirectory = new File(stickerDir + File.separator + "diary_love");

                if (diaryLoveDirectory.exists() && diaryLoveDirectory.listFiles().length == diaryLoveCount) {
                    diaryLoveReady = true; // 文件夹已存在且有 24 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(diaryLoveDirectory.getAbsolutePath(), position);
                } else {
                    diaryLoveReady = false; // 文件夹不存在或图片数量不是 24
                    // 生成 diary_love 缩略图 1.png 到 24.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < diaryLoveCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "diary_love/" + (i + 1) + ".png"; // 文件名为 1.png 到 24.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Wave, tab 23: exactly 20 entries, or twenty addresses under sticker_thumbnail/wave/.
            case 23:
                File waveDirectory = new File(stickerDir + File.separator + "wave");

                if (waveDirectory.exists() && waveDirectory.listFiles().length == waveCount) {
                    waveReady = true; // 文件夹已存在且有 20 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(waveDirectory.getAbsolutePath(), position);
                } else {
                    waveReady = false; // 文件夹不存在或图片数量不是 20
                    // 生成 wave 缩略图 1.png 到 20.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < waveCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "wave/" + (i + 1) + ".png"; // 文件名为 1.png 到 20.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Emojis, tab 24, has the largest folder. Ready only with exactly 83 entries.
            case 24:
                File emojisDirectory = new File(stickerDir + File.separator + "emojis");

                if (emojisDirectory.exists() && emojisDirectory.listFiles().length == emojisCount) {
                    emojisReady = true; // 文件夹已存在且有 83 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(emojisDirectory.getAbsolutePath(), position);
                } else {
                    emojisReady = false; // 文件夹不存在或图片数量不是 83
                    // 生成 emojis 缩略图 1.png 到 83.png 的 URL
                    thumbnailUrls.clear();
                    // 83 passes, producing names 1.png to 83.png. This is the longest list the
                    // thumbnail case can produce.
                    for (int i = 0; i < emojisCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "emojis/" + (i + 1) + ".png"; // 文件名为 1.png 到 83.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Face, tab 25: needs exactly 32 entries; otherwise 1.png to 32.png are built.
            case 25:
                File faceDirectory = new File(stickerDir + File.separator + "face");

                if (faceDirectory.exists() && faceDirectory.listFiles().length == faceCount) {
                    faceReady = true; // 文件夹已存在且有 32 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(faceDirectory.getAbsolutePath(), position);
                } else {
                    faceReady = false; // 文件夹不存在或图片数量不是 32
                    // 生成 face 缩略图 1.png 到 32.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < faceCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "face/" + (i + 1) + ".png"; // 文件名为 1.png 到 32.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Glass, tab 26: the smallest requirement, exactly 9 entries.
            case 26:
                File glassDirectory = new File(stickerDir + File.separator + "glass");

                if (glassDirectory.exists() && glassDirectory.listFiles().length == glassCount) {
                    glassReady = true; // 文件夹已存在且有 9 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(glassDirectory.getAbsolutePath(), position);
                } else {
                    glassReady = false; // 文件夹不存在或图片数量不是 9
                    // 生成 glass 缩略图 1.png 到 9.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < glassCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "glass/" + (i + 1) + ".png"; // 文件名为 1.png 到 9.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Tab 27 uses the heart folder, which is separate from tab 21's heart_love. It needs
            // exactly 39 entries.
            case 27:
                File heartDirectory = new File(stickerDir + File.separator + "heart");

                if (heartDirectory.exists() && heartDirectory.listFiles().length == heartCount) {
                    heartReady = true; // 文件夹已存在且有 39 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(heartDirectory.getAbsolutePath(), position);
                } else {
                    heartReady = false; // 文件夹不存在或图片数量不是 39
                    // 生成 heart 缩略图 1.png 到 39.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < heartCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "heart/" + (i + 1) + ".png"; // 文件名为 1.png 到 39.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Shines, tab 28: exactly 22 entries, or 22 thumbnail addresses.
            case 28:
                File shinesDirectory = new File(stickerDir + File.separator + "shines");

                if (shinesDirectory.exists() && shinesDirectory.listFiles().length == shinesCount) {
                    shinesReady = true; // 文件夹已存在且有 22 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(shinesDirectory.getAbsolutePath(), position);
                } else {
                    shinesReady = false; // 文件夹不存在或图片数量不是 22
                    // 生成 shines 缩略图 1.png 到 22.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < shinesCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "shines/" + (i + 1) + ".png"; // 文件名为 1.png 到 22.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
            // Stars, tab 29, is the last case. It needs exactly 39 entries, and a miss builds
            // 1.png to 39.png.
            case 29:
                File starsDirectory = new File(stickerDir + File.separator + "stars");

                if (starsDirectory.exists() && starsDirectory.listFiles().length == starsCount) {
                    starsReady = true; // 文件夹已存在且有 39 个图片
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers(starsDirectory.getAbsolutePath(), position);
                } else {
                    starsReady = false; // 文件夹不存在或图片数量不是 39
                    // 生成 stars 缩略图 1.png 到 39.png 的 URL
                    thumbnailUrls.clear();
                    for (int i = 0; i < starsCount; i++) {
                        String thumbnailUrl = "https://stickers.example/camera/s20_camera/emoji/" + "sticker_thumbnail/" + "stars/" + (i + 1) + ".png"; // 文件名为 1.png 到 39.png
                        thumbnailUrls.add(thumbnailUrl);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fragment.displayStickers("", position); // 传递空路径
                }
                break;
        }
    }


    /**
     * Rows are recycled, so this method resets per-position state on every call: the highlight,
     * the spinner and the download icon are set each time, whatever the row showed before.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {

        // The cast holds because onCreateViewHolder only ever creates ImageHolder.
        ImageHolder viewHolder = (ImageHolder) holder;
        // CENTER_INSIDE fits the whole icon inside the view without cropping, and never enlarges
        // it beyond its own size.
        viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Any exception in this block is swallowed. The row then keeps whatever badge visibility
        // it had from its previous binding, and the highlight and reset code below still runs.
        try {
            viewHolder.icon.setImageResource(tabIcons[position]);
            // 显示 VIP 图标逻辑
            boolean isMod = MediaUtils.matchesEncodedValueR(context.getPackageName());
            if (isMod) {
                // 判斷是否為開通
                boolean isVip = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_sub_success", false) ||
                        PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay_success", false);
                if (isVip) {
                    // VIP 已开通，不显示 VIP 图标
                    viewHolder.primeIcon.setVisibility(View.GONE);
                } else {
                    // 仅索引为 4,7,9,10,14,15,17,20 的项显示 VIP 图标
                    if (position == 4 || position == 7 || position == 9 || position == 10 || position == 14 || position == 15 || position == 17 || position == 20) {
                        // Through tabIcons, the badged positions are bubble (4), animal (7),
                        // halloween (9), travel (10), tag (14), color (15), arrow (17) and weather
                        // (20).
                        viewHolder.primeIcon.setVisibility(View.VISIBLE); // 显示 VIP 图标
                    } else {
                        viewHolder.primeIcon.setVisibility(View.GONE);    // 隐藏 VIP 图标
                    }
                }
            } else {
                // 其他版本，不显示 VIP 图标
                viewHolder.primeIcon.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }

        // 根据选中状态调整UI
        if (selectedPosition == position) {
            // Passing 0 on the other rows clears the background, which a recycled row may still
            // carry from an earlier highlight.
            viewHolder.itemLayout.setBackgroundResource(DrawableIds.shape_filter_item_bg_sticker);
        } else {
            viewHolder.itemLayout.setBackgroundResource(0);
        }

        // 初始隐藏进度条与下载图标
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.progressBar.stop();
        // The spinner and download icon are hidden on every bind, and nothing in this class shows
        // them again.
        viewHolder.downloadIcon.setVisibility(View.GONE);

        // 点击分类后切换选中项
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            // position is captured at bind time. The list never reorders, and every selection
            // rebinds all rows, so the captured value matches the row's current index.
            @Override
            public void onClick(View v) {
                selectCategory(position);
            }
        });
    }

    /**
     * viewType is ignored; there is no getItemViewType override, so there is a single row type.
     * Inflating with attachToRoot false lets the RecyclerView attach the view itself, while parent
     * still supplies the layout parameters.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View convertView = LayoutInflater.from(context)
                .inflate(LayoutIds.view_sticker_type_item, parent, false);
        return new ImageHolder(convertView);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. The five views
     * are looked up once here and reused on every bind.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public FrameLayout itemLayout;
        public RotateLoading progressBar;
        public ImageView downloadIcon;
        public ImageView primeIcon;

        public ImageHolder(View itemView) {
            super(itemView);
            // Each cast assumes view_sticker_type_item holds these ids with these view types. A
            // mismatched type throws ClassCastException when the holder is created, before any
            // binding happens.
            itemLayout = (FrameLayout) itemView.findViewById(ViewIds.sticker_item_layout);
            icon = (ImageView) itemView.findViewById(ViewIds.icon);
            downloadIcon = (ImageView) itemView.findViewById(ViewIds.download_icon);
            progressBar = (RotateLoading) itemView.findViewById(ViewIds.progress_bar);
            primeIcon = (ImageView) itemView.findViewById(ViewIds.prime_icon);
        }
    }
}
