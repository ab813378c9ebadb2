/*
 * Feeds a RecyclerView grid of decoration thumbnails, one category at a time. setType picks the
 * category's asset folders and item count and fills two path lists: assetUrls for the thumbnails
 * and resUrls for the first six or eight items. onBindViewHolder draws each cell through Glide,
 * sets the prime badge, the download and loading indicators and the selection background, and
 * attaches a DecorClickListener. applyDecor hands a chosen bitmap to the owning fragment as
 * stickers and records a count per position in gifNumber. Until setType succeeds, itemsCount is 0
 * and the grid is empty.
 */
package image.beauty.com.imagebeauty.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.base.common.loading.RotateLoading;

import app.media.MediaUtils;
import app.resource.LayoutIds;
import app.resource2.ResourceIds;
import app.resource2.ResourceIds2;
import app.beauty.click.DecorClickListener;
import app.beauty.decor.BeautyDecorPaths;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;
import image.beauty.com.imagebeauty.fragment.BeautyDecorFragment;
import image.beauty.com.imagebeauty.view.sticker.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 人物饰品数据适配器
 */
public class BeautyDecorAdapter extends RecyclerView.Adapter {

    /**
     * -1 matches no position, so no cell is highlighted until a position is stored here.
     */
    public int selectedPosition = -1;
    public BeautyDecorFragment fragment;
    public int type = 0;
    public String gifPrefix = "BeautyDecors/Abs";
    /**
     * Per-position sticker counts written by applyDecor; setType reallocates it with one slot per
     * item, and it stays null until setType reaches an attached fragment.
     */
    public int[] gifNumber;
    public RequestOptions requestOptions = new RequestOptions();
    public String drawablePrefix = "BeautyDecors/Resource/EyeLash";
    public ArrayList<String> assetUrls = new ArrayList<>();
    public ArrayList<String> resUrls = new ArrayList<>();
    /**
     * A position in this set shows the spinner and never the download icon.
     */
    public HashSet<Integer> loadingPossitions = new HashSet<>();
    /**
     * Both tables are indexed by type minus one, so types 1 to 8 use entries 0 to 7.
     */
    public final static String[] inputImagePaths = {"BeautyDecors/Abs", "BeautyDecors/Pecs", "BeautyDecors/Arm",
            "BeautyDecors/EyeLash", "BeautyDecors/EyeShadow", "BeautyDecors/Contacts", "BeautyDecors/EyeBrow", "BeautyDecors/Blush"};
    public final static String[] inputResPaths = {"BeautyDecors/Resource/Abs", "BeautyDecors/Resource/Pecs",
            "BeautyDecors/Resource/Arm", "BeautyDecors/Resource/EyeLash", "BeautyDecors/Resource/EyeShadow", "BeautyDecors/Resource/Contacts",
            "BeautyDecors/Resource/EyeBrow","BeautyDecors/Resource/Blush"};

    public BeautyDecorAdapter(BeautyDecorFragment fragment) {
        this.fragment = fragment;
        // Every Glide load in onBindViewHolder uses these options: decode at 200 by 200 pixels,
        // center crop, disk caching of both source and decoded data, no animation, and the sticker
        // placeholder while loading.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().
                placeholder(ResourceIds.sticker_place_holder_icon).override(200, 200);
    }

    /**
     * 列表项数量
     */
    public int itemsCount = 0;

    /**
     * Types 4 to 8 also move drawablePrefix; types 1 to 3 and any other value leave it unchanged,
     * and an unknown type falls back to the first image folder.
     */
    public void setType(int type) {
        this.type = type;
        // 类型 1~8 依次对应 inputImagePaths 中的路径
        switch (type) {
            case 1:
                gifPrefix = inputImagePaths[0];
                break;
            case 2:
                gifPrefix = inputImagePaths[1];
                break;
            case 3:
                gifPrefix = inputImagePaths[2];
                break;
            case 4:
                gifPrefix = inputImagePaths[3];
                drawablePrefix = inputResPaths[3];
                break;
            case 5:
                gifPrefix = inputImagePaths[4];
                drawablePrefix = inputResPaths[4];
                break;
            case 6:
                gifPrefix = inputImagePaths[5];
                drawablePrefix = inputResPaths[5];
                break;
            case 7:
                gifPrefix = inputImagePaths[6];
                drawablePrefix = inputResPaths[6];
                break;
            case 8:
                gifPrefix = inputImagePaths[7];
                drawablePrefix = inputResPaths[7];
                break;
            default:
                gifPrefix = inputImagePaths[0];
                break;

        }
        // Counts and lists are rebuilt only while the fragment has a context; otherwise type and
        // prefixes change but itemsCount, gifNumber and both lists keep their old values.
        if (fragment != null) {
            Context context = fragment.getContext();
            if (context != null) {
                // Item counts: types 4 and 5 give 12, 6 gives 22, 7 gives 18 and 8 gives 14; types
                // 1 to 3 and all others give 0.
                if (type == 4 || type == 5) {
                    itemsCount = 12;
                } else if (type == 6) {
                    itemsCount = 22;
                } else if (type == 7) {
                    itemsCount = 18;
                } else if (type == 8) {
                    itemsCount = 14;
                } else {
                    itemsCount = 0;
                }
                gifNumber = new int[itemsCount];
                assetUrls.clear();
                for (int i = 0; i < itemsCount; i++) {
                    // BeautyDecorPaths.gifNames must hold at least itemsCount entries, 22 for type
                    // 6.
                    assetUrls.add(gifPrefix + File.separator + BeautyDecorPaths.gifNames[i]);
                }
                this.notifyDataSetChanged();
                // For type 6 the entries at 16 and 17 move to the front: [n0..n21] becomes [n16,
                // n17, n0..n15, n18..n21]. remove(Object) drops the first equal string, so this
                // relies on distinct names.
                if (type == 6) {
                    String one = assetUrls.get(16);
                    String two = assetUrls.get(17);
                    assetUrls.remove(one);
                    assetUrls.remove(two);
                    assetUrls.add(0, one);
                    assetUrls.add(1, two);
                }
                assetUrls.toString();

                // Six resource paths, or eight for type 6, which matches the positions
                // isPositionEnabled treats as available without download.
                int resLength = 6;
                if (type == 6) {
                    resLength = 8;
                }
                resUrls.clear();
                for (int i = 0; i < resLength; i++) {
                    resUrls.add(drawablePrefix + File.separator + BeautyDecorPaths.reducedNames[i]);
                }

                // Same front move for the resource list, so [r0..r7] becomes [r6, r7, r0..r5].
                if (type == 6) {
                    String one = resUrls.get(6);
                    String two = resUrls.get(7);
                    resUrls.remove(one);
                    resUrls.remove(two);
                    resUrls.add(0, one);
                    resUrls.add(1, two);
                }
                resUrls.toString();
            }
        }
    }

    public DecorViewHolder inflateHolder(ViewGroup parent) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(LayoutIds.item_beauty_decor, parent, false);
        return new DecorViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return inflateHolder(parent);
    }

    @Override
    public int getItemCount() {
        return itemsCount;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DecorViewHolder beautyDecorHolder = (DecorViewHolder) holder;

        // A cell bound while the fragment is detached is left untouched and keeps whatever its
        // recycled holder last showed.
        Context context = fragment.getContext();
        if(context == null){
            return;
        }
        // The badge is hidden for package names matched by any of these three MediaUtils checks;
        // for other packages the R check picks which badge image is used.
        if (MediaUtils.matchesEncodedValueP(fragment.getContext().getPackageName())||MediaUtils.matchesEncodedValueW(fragment.getContext().getPackageName())||MediaUtils.matchesEncodedValueF(fragment.getContext().getPackageName())) {
            beautyDecorHolder.primeIcon.setVisibility(View.GONE);
        } else {
            if (MediaUtils.matchesEncodedValueR(fragment.getContext().getPackageName())) {
                beautyDecorHolder.primeIcon.setImageResource(ResourceIds.ic_prime_tab);
            } else {
                beautyDecorHolder.primeIcon.setImageResource(ResourceIds.ic_beauty_prime);
            }
            // The badge shows only from the fourth cell on (position above 2), and only while
            // neither the is_remove_ad nor the is_prime_month preference is true.
            if (!PreferenceManager.getDefaultSharedPreferences(fragment.getContext()).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(fragment.getContext()).getBoolean("is_prime_month", false))
                if(position>2) {
                    beautyDecorHolder.primeIcon.setVisibility(View.VISIBLE);
                } else {
                    beautyDecorHolder.primeIcon.setVisibility(View.GONE);
                }
            else
                beautyDecorHolder.primeIcon.setVisibility(View.GONE);
        }
        // setType builds assetUrls from the same count that getItemCount returns, so every bound
        // position has an entry.
        String uri = assetUrls.get(position);

        try {
            RequestManager loader = Glide.with(fragment.getActivity());
            loader.setDefaultRequestOptions(requestOptions);
            loader.load(Uri.parse("file:///android_asset/" + uri)).into(beautyDecorHolder.decorImage);

        } catch (Exception ignored) {
        }
        boolean isLoading = loadingPossitions.contains(position);
        boolean showDownload;
        // The download icon is hidden for positions isPositionEnabled allows and for loading
        // positions, and is otherwise shown only when the item is not yet available. Example: type
        // 4, position 7, not loading and not downloaded gives a visible icon.
        if (isPositionEnabled(position) || isLoading) {
            showDownload = false;
        } else {
            showDownload = !isDecorAvailable(context, position);
        }

        if (showDownload) {
            beautyDecorHolder.downloadIcon.setVisibility(View.VISIBLE);
        } else {
            beautyDecorHolder.downloadIcon.setVisibility(View.GONE);
        }
        if (isLoading) {
            beautyDecorHolder.loadingView.start();
        } else {
            beautyDecorHolder.loadingView.stop();
        }

        // A new listener is attached on every bind so it carries this bind's position and holder.
        beautyDecorHolder.decorImage.setOnClickListener(new DecorClickListener(this, position, context, beautyDecorHolder));
        int selectedPosition = this.selectedPosition;
        try {
            // Resource 0 clears the background, so only the selected cell keeps the highlight
            // shape after recycling.
            if (position == selectedPosition) {
                beautyDecorHolder.background.setBackgroundResource(ResourceIds.shape_fliter_item_bg);
            } else {
                beautyDecorHolder.background.setBackgroundResource(0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Type 6 allows positions 0 to 7 and every other type allows 0 to 5.
     */
    public boolean isPositionEnabled(int position) {
        return type == 6 ? position < 8 : position < 6;
    }

    /**
     * Takes the current sticker count n from the activity's StickerView, using 0 when the activity
     * or view is missing, then calls the fragment's sticker methods based on n and the fragment's
     * restored flag.
     */
    public static void applyDecor(BeautyDecorAdapter adapter, int position, @NonNull Bitmap bitmap, String reducedUrl) {
        try {
            int n = 0;
            BeautySelfie15Activity activity = adapter.fragment.activity;
            if (activity != null && activity.stickerView != null) {
                n = adapter.fragment.activity.stickerView.getStickerCount();
            }
            // All slots are cleared first, so after the call at most this position holds a nonzero
            // count.
            Arrays.fill(adapter.gifNumber, 0);
            // A positive count first routes the bitmap through applyStickerBitmap and records n;
            // counts of 2 or more stop here.
            if (n > 0) {
                adapter.fragment.applyStickerBitmap(bitmap, position, reducedUrl);
                adapter.gifNumber[position] = n;
            }
            // At n = 0 a restored fragment gets two addStickerAt calls and a count of 2, otherwise
            // one addSticker and a count of 1. At n = 1 either branch adds once more and records
            // 2; for example, not restored gives applyStickerBitmap, then addSticker, then
            // gifNumber[position] = 2.
            if (n == 0) {
                if (adapter.fragment.restored) {
                    adapter.fragment.addStickerAt(bitmap, position, reducedUrl);
                    adapter.fragment.addStickerAt(bitmap, position, reducedUrl);
                    adapter.gifNumber[position] = 2;
                } else {
                    adapter.fragment.addSticker(bitmap, position, reducedUrl);
                    adapter.gifNumber[position] = 1;
                }
            } else if (n == 1) {
                if (adapter.fragment.restored) {
                    adapter.fragment.addStickerAt(bitmap, position, reducedUrl);
                    adapter.gifNumber[position] = 2;
                } else {
                    adapter.fragment.addSticker(bitmap, position, reducedUrl);
                    adapter.gifNumber[position] = 2;
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Types 4 to 8 ask BeautyDecorPaths, with the application context, whether the item at
     * position is present for that category. Other types count as available, and any exception
     * counts as unavailable.
     */
    public final boolean isDecorAvailable(Context context, int position) {
        try {
            switch (type) {
                case 4:
                    return BeautyDecorPaths.isEyeLashDownloaded(context.getApplicationContext(), position);
                case 5:
                    return BeautyDecorPaths.isEyeShadowDownloaded(context.getApplicationContext(), position);
                case 6:
                    return BeautyDecorPaths.isContactsDownloaded(context.getApplicationContext(), position);
                case 7:
                    return BeautyDecorPaths.isEyeBrowDownloaded(context.getApplicationContext(), position);
                case 8:
                    return BeautyDecorPaths.isBlushDownloaded(context.getApplicationContext(), position);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Holds the five child views of one cell, looked up once at inflation and reused on every
     * rebind.
     */
    public static class DecorViewHolder extends RecyclerView.ViewHolder {

        public ImageView decorImage;
        public View background;
        public ImageView downloadIcon;
        public RotateLoading loadingView;
        public ImageView primeIcon;

        public DecorViewHolder(@NonNull View v) {
            super(v);
            decorImage = v.findViewById(ResourceIds2.iv_decor);
            background = v.findViewById(ResourceIds2.layout);
            downloadIcon = v.findViewById(ResourceIds2.download);
            loadingView = v.findViewById(ResourceIds2.loading);
            primeIcon = v.findViewById(ResourceIds2.prime_icon);
        }
    }
}
