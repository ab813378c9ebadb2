/*
 * Shows a fixed-size store list of filter groups, where each row carries an icon, class and
 * subclass labels, a size, and one of three states: a badge, an apply button or a running download
 * animation. The constructor reads one integer flag per position from default SharedPreferences
 * into unlockStates and marks those groups selected. Binding picks the badge image, tint and state
 * from those flags, several boolean preferences and the MediaUtils package-name checks. Row clicks
 * either apply a group through onApplyFilter, send local broadcasts, show a rate dialog, or start
 * a download through onDownloadFilter after adding the group to selectedItems. The selectedItems
 * list and each group's downloaded flag decide whether a reattached row restarts its animation,
 * and clearSelection resets both.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.filter.store;

import app.media.MediaUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galdarix.RateDialogHelper;
import app.editor.selfie.filter.FilterGroupInfo;
import app.editor.selfie.filter.FilterShopMode;
import app.resource.ColorResources;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.strings.AppHelpers;

import com.brinelin.editlibrary.RecyclingTransitionView;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterSelfie15ShopActivity;
import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterData;

import java.util.ArrayList;

/**
 * Every row is a GroupViewHolder: getItemViewType returns 1 for all positions, so the banner
 * holder and bindBanner are reached by no position. Positions index three parallel structures
 * (filters, filterIconIds, unlockStates), and the click handlers also map the same positions to
 * broadcast names, so every position bound must be valid in all of them.
 */
public class FilterShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed at construction from groupTotalAmount rather than filters.size(), and returned by
     * getItemCount, so bound positions run from 0 to itemCount - 1. The constructor loop and
     * bindFilterItem index filters, unlockStates and filterIconIds with these positions, so
     * itemCount must not exceed the size of filters or the eleven entries of the two arrays.
     */
    public final int itemCount;
    /**
     * Holds the same list object as filterShopMode.groupInfoList, so the selected and downloaded
     * flags this adapter sets or clears are changes to the mode's own FilterGroupInfo objects.
     */
    public ArrayList<FilterGroupInfo> filters;
    /**
     * Groups for which a download was started from a row click in this adapter. Only its size is
     * read, in onViewAttachedToWindow, where an empty list skips restarting animations;
     * clearSelection empties it.
     */
    public ArrayList<FilterGroupInfo> selectedItems;
    /**
     * Not assigned in this class. The click handlers check it for null and then cast it to
     * FilterSelfie15ShopActivity.FilterActionCallback, so an object of any other type makes a
     * click throw ClassCastException.
     */
    public FilterActionListener listener;
    public Context context;
    /**
     * Asset path read once in the constructor; the loaded typeface is applied to the three text
     * views of each GroupViewHolder when the holder is created.
     */
    public String fontPath = "google_font/Roboto-Regular.ttf";
    public Typeface fontTypeface;
    /**
     * Row background images indexed by adapter position, in the same order as the preference keys
     * read into unlockStates and the broadcast names in the click switches; reordering one of
     * these without the others gives a row the wrong icon or unlock state.
     */
    public int filterIconIds[] = {DrawableIds.filter_store_outside_r
    , DrawableIds.filter_store_blackwhite
    , DrawableIds.filter_store_life
    , DrawableIds.filter_store_portrait_b
    , DrawableIds.filter_store_portrait_beauty
    , DrawableIds.filter_store_seaside_a
    , DrawableIds.filter_store_foodie_a
    , DrawableIds.filter_store_stillife_c
    , DrawableIds.filter_store_architecture_m
    , DrawableIds.filter_store_outside_v
    , DrawableIds.filter_store_outside_season};

    /**
     * One slot per store row: 1 means the group counts as unlocked, and any other value, including
     * the default 0 when the key is absent, means it does not.
     */
    public int unlockStates[] = new int[11];

    public FilterShopAdapter(Context context, FilterShopMode filterShopMode) {
        super();
        this.context = context;
        // Loaded from the app's assets; Typeface.createFromAsset throws if the asset cannot be
        // found, which would make construction itself fail.
        fontTypeface = Typeface.createFromAsset(context.getAssets(), fontPath);

        ArrayList<JsonFilterData> jsonFilterGroupList = filterShopMode.filterDataList;
        filters = filterShopMode.groupInfoList;
        itemCount = filterShopMode.groupTotalAmount;
        selectedItems = new ArrayList<>();

        // Each key fills one position, so a stored 1 under "life" unlocks position 2 and one under
        // "season" unlocks position 10. Only the exact value 1 is treated as unlocked later.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        unlockStates[0] = sp.getInt("outside_r", 0);
        unlockStates[1] = sp.getInt("blackwhite", 0);
        unlockStates[2] = sp.getInt("life", 0);
        unlockStates[3] = sp.getInt("portrait_b", 0);
        unlockStates[4] = sp.getInt("portrait_m", 0);
        unlockStates[5] = sp.getInt("seaside_a", 0);
        unlockStates[6] = sp.getInt("foodie_a", 0);
        unlockStates[7] = sp.getInt("stilllife_c", 0);
        unlockStates[8] = sp.getInt("architecture_m", 0);
        unlockStates[9] = sp.getInt("outside_v", 0);
        unlockStates[10] = sp.getInt("season", 0);

        // Copies the unlock state into the shared group objects: with "blackwhite" stored as 1,
        // filters.get(1).selected becomes true and that row later binds as an apply button. A
        // stored 0 never clears a selected flag set elsewhere.
        for (int i = 0; i < itemCount; i++) {
            if (unlockStates[i] == 1) {
                filters.get(i).selected = true;
            }
        }

    }

    //普通列表item的id，0表示轮播图，1表示普通列表item 这个方法用于指定index上应该放置哪个item布局
    @Override
    public int getItemViewType(int position) {
        // Every position yields type 1, so onCreateViewHolder always builds a GroupViewHolder and
        // onBindViewHolder always runs bindFilterItem.
        return 1;

    }

    /**
     * A row scrolled back into view may be a recycled holder, so its animation is restarted from
     * the group's downloaded flag rather than from anything left on the view. The early return
     * skips all of this while no download has been started from this adapter.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (selectedItems.size() == 0) return;
        int i = holder.getAdapterPosition();
        FilterGroupInfo info = filters.get(i);
        if (info == null) return;

        // 重新开启下载动画
        GroupViewHolder vh = (GroupViewHolder) holder;
        // Needs both the group's downloaded flag and animationsEnabled; when animationsEnabled is
        // false nothing is restarted and the row keeps whatever state it was bound with.
        if (info.downloaded && animationsEnabled) {
            this.showDownloadAnimation(vh);
        }
    }

    /**
     * Type 0 inflates the banner layout and any other type the group layout; since getItemViewType
     * only returns 1, the default branch is the one that runs.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_filter_shop_banner, parent, false);
                return new BannerViewHolder(view);
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_filter_shop_group, parent, false);
                return new GroupViewHolder(v);
        }
    }

    /**
     * Dispatches on the same type that getItemViewType reports, so the casts below match the
     * holders created in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                BannerViewHolder bvh = (BannerViewHolder) holder;
                this.bindBanner();
                break;
            case 1:
                // An exception or OutOfMemoryError during binding is caught and dropped, so a row
                // whose bind fails partway shows a mix of the new values and whatever its recycled
                // holder displayed before.
                try {
                    GroupViewHolder vh = (GroupViewHolder) holder;
                    bindFilterItem(vh, position);
                } catch (Exception e) {
                } catch (OutOfMemoryError e) {
                }
                break;
        }

    }

    /**
     * Fills one row in a fixed order: text and images, the "new" marker, the badge image, the
     * accent tint, a first visibility pass from unlockStates, a second pass from the group's
     * downloaded and selected flags, and finally the two click handlers. The handlers capture this
     * call's position and group d, so a recycled holder always acts on the data of its latest
     * bind.
     */
    public final void bindFilterItem(GroupViewHolder holder, int position) {
        // On a null or empty list the holder is left untouched and keeps its previous row's
        // content and click handlers.
        if (filters == null || filters.size() == 0) return;
        FilterGroupInfo d = filters.get(position);

        // 设置view内容
        holder.downloadView.setTag(position);
        holder.backgroundView.setImageResource(filterIconIds[position]);
        holder.classView.setText(d.filterClass);
        holder.nameView.setText(d.filterGroupSubclass);
        // Wraps the size in parentheses, so a size value of 12 shows as "(12)".
        holder.sizeView.setText(new StringBuilder("(").append(d.size).append(")").toString());

        if (position < 3 && !MediaUtils.matchesEncodedValueT(context.getPackageName())
                && !MediaUtils.matchesEncodedValueI(context.getPackageName())
                && !MediaUtils.matchesEncodedValueQ(context.getPackageName())
        ) {
            holder.newView.setVisibility(View.VISIBLE);
        } else {
            holder.newView.setVisibility(View.GONE);
        }

        // The badge image comes from the first rule that holds: a remove-ad or monthly flag, then
        // the per-row key "unlock_filter_" + (position + 1), so position 0 reads
        // "unlock_filter_1", then the package groups L/V/W, O/D/I/T/U/Q and R/S/P/C/E. When none
        // holds, the view keeps the image from the layout or from an earlier bind of this holder.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) ||
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
            holder.freeView.setImageResource(DrawableIds.filter_store_free);
        } else if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(new StringBuilder("unlock_filter_").append(position + 1).toString(), false)) {
            holder.freeView.setImageResource(DrawableIds.filter_store_free);//free=已经解锁图标
        } else if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                || MediaUtils.matchesEncodedValueV(context.getPackageName())
                || MediaUtils.matchesEncodedValueW(context.getPackageName())
        ) {
            holder.freeView.setImageResource(DrawableIds.filter_store_free_to_use);
        } else if (MediaUtils.matchesEncodedValueO(context.getPackageName())
                || MediaUtils.matchesEncodedValueD(context.getPackageName())
                || MediaUtils.matchesEncodedValueI(context.getPackageName())
                || MediaUtils.matchesEncodedValueT(context.getPackageName())
                || MediaUtils.matchesEncodedValueU(context.getPackageName())
                || MediaUtils.matchesEncodedValueQ(context.getPackageName())
        ) {
            holder.freeView.setImageResource(DrawableIds.filter_store_prime);
        } else if (MediaUtils.matchesEncodedValueR(context.getPackageName())
                || MediaUtils.matchesEncodedValueS(context.getPackageName())
                || MediaUtils.matchesEncodedValueP(context.getPackageName())
                || MediaUtils.matchesEncodedValueC(context.getPackageName())
                || MediaUtils.matchesEncodedValueE(context.getPackageName())
        ) {
            holder.freeView.setImageResource(DrawableIds.filter_store_free);
            // Under the S check both the badge and the apply button receive the poster-maker
            // accent tint here, in addition to the free image set just above.
            if (MediaUtils.matchesEncodedValueS(context.getPackageName())) {
                holder.freeView.setColorFilter(context.getResources().getColor(ColorResources.poster_maker_accent_color));
                holder.applyView.setColorFilter(context.getResources().getColor(ColorResources.poster_maker_accent_color));
            }
            // Under the R check the apply button and badge images are swapped for the variants
            // named for photo editing; bound positions are never negative, so the pro image is the
            // one chosen.
            if (MediaUtils.matchesEncodedValueR(context.getPackageName())) {
                holder.applyView.setImageResource(DrawableIds.filter_store_apply_for_photoeditor);
                if (position >= 0) {
                    holder.freeView.setImageResource(DrawableIds.filter_store_pro_for_photoeditor);
                } else {
                    holder.freeView.setImageResource(DrawableIds.filter_store_free_for_photoeditor);
                }
            }
        }

        //free apply btn color set here
        if (MediaUtils.matchesEncodedValueD(context.getPackageName())) {
            holder.freeView.setColorFilter(context.getResources().getColor(ColorResources.cool_mi_accent_color));
            holder.applyView.setColorFilter(context.getResources().getColor(ColorResources.cool_mi_accent_color));
        } else if (MediaUtils.matchesEncodedValueU(context.getPackageName())) {
            holder.freeView.setColorFilter(context.getResources().getColor(ColorResources.cool_s20_accent_color));
            holder.applyView.setColorFilter(context.getResources().getColor(ColorResources.cool_s20_accent_color));
        } else if (MediaUtils.matchesEncodedValueO(context.getPackageName())) {
            holder.freeView.setColorFilter(context.getResources().getColor(ColorResources.os13_accent_color));
            holder.applyView.setColorFilter(context.getResources().getColor(ColorResources.os13_accent_color));
        } else if (MediaUtils.matchesEncodedValueI(context.getPackageName())) {
            holder.freeView.setColorFilter(context.getResources().getColor(ColorResources.hw_accent_color));
            holder.applyView.setColorFilter(context.getResources().getColor(ColorResources.hw_accent_color));
        } else if (MediaUtils.matchesEncodedValueT(context.getPackageName())) {
            holder.freeView.setColorFilter(context.getResources().getColor(ColorResources.s10_accent_color));
            holder.applyView.setColorFilter(context.getResources().getColor(ColorResources.s10_accent_color));
        } else if (MediaUtils.matchesEncodedValueQ(context.getPackageName())) {
            holder.freeView.setColorFilter(context.getResources().getColor(ColorResources.s20_accent_color));
            holder.applyView.setColorFilter(context.getResources().getColor(ColorResources.s20_accent_color));
        } else if (MediaUtils.matchesEncodedValueW(context.getPackageName())) {
            holder.freeView.setColorFilter(context.getResources().getColor(ColorResources.s2_accent_color));
            holder.applyView.setColorFilter(context.getResources().getColor(ColorResources.s2_accent_color));
        } else if (MediaUtils.matchesEncodedValueL(context.getPackageName())) {
            holder.freeView.setColorFilter(context.getResources().getColor(ColorResources.mix_accent_color));
            holder.applyView.setColorFilter(context.getResources().getColor(ColorResources.mix_accent_color));
        } else if (MediaUtils.matchesEncodedValueP(context.getPackageName())) {
            holder.freeView.setColorFilter(context.getResources().getColor(ColorResources.os14_accent_color));
            holder.applyView.setColorFilter(context.getResources().getColor(ColorResources.os14_accent_color));
        }

        // First state pass: a row marked 1 in unlockStates shows the apply button when any of the
        // same rules used for the badge holds, and keeps its current visibility when none does;
        // every other row shows the badge.
        if (unlockStates[position] == 1) {
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) ||
                    PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                showApplyButton(holder);
            } else if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(new StringBuilder("unlock_filter_").append(position + 1).toString(), false)) {

                showApplyButton(holder);
            } else if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                    || MediaUtils.matchesEncodedValueV(context.getPackageName())
                    || MediaUtils.matchesEncodedValueW(context.getPackageName())
            ) {
                showApplyButton(holder);
            } else if (MediaUtils.matchesEncodedValueO(context.getPackageName())
                    || MediaUtils.matchesEncodedValueD(context.getPackageName())
                    || MediaUtils.matchesEncodedValueI(context.getPackageName())
                    || MediaUtils.matchesEncodedValueT(context.getPackageName())
                    || MediaUtils.matchesEncodedValueU(context.getPackageName())
                    || MediaUtils.matchesEncodedValueQ(context.getPackageName())
            ) {
                showApplyButton(holder);
            } else if (MediaUtils.matchesEncodedValueR(context.getPackageName())
                    || MediaUtils.matchesEncodedValueS(context.getPackageName())
                    || MediaUtils.matchesEncodedValueP(context.getPackageName())
                    || MediaUtils.matchesEncodedValueC(context.getPackageName())
                    || MediaUtils.matchesEncodedValueE(context.getPackageName())
            ) {
                showApplyButton(holder);
            }
        } else {
            showFreeBadge(holder);
        }
        //下载中显示动画，已应用显示应用按钮，否则显示免费标识
        if (d.downloaded && animationsEnabled) {
            this.showDownloadAnimation(holder);
        } else if (d.selected) {//如果已应用
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) ||
                    PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                showApplyButton(holder);
            } else if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(new StringBuilder("unlock_filter_").append(position + 1).toString(), false)) {

                showApplyButton(holder);
            } else if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                    || MediaUtils.matchesEncodedValueV(context.getPackageName())
                    || MediaUtils.matchesEncodedValueW(context.getPackageName())
            ) {
                showApplyButton(holder);
            } else if (MediaUtils.matchesEncodedValueO(context.getPackageName())
                    || MediaUtils.matchesEncodedValueD(context.getPackageName())
                    || MediaUtils.matchesEncodedValueI(context.getPackageName())
                    || MediaUtils.matchesEncodedValueT(context.getPackageName())
                    || MediaUtils.matchesEncodedValueU(context.getPackageName())
                    || MediaUtils.matchesEncodedValueQ(context.getPackageName())
            ) {
                showApplyButton(holder);
            } else if (MediaUtils.matchesEncodedValueR(context.getPackageName())
                    || MediaUtils.matchesEncodedValueS(context.getPackageName())
                    || MediaUtils.matchesEncodedValueP(context.getPackageName())
                    || MediaUtils.matchesEncodedValueC(context.getPackageName())
                    || MediaUtils.matchesEncodedValueE(context.getPackageName())
            ) {
                showApplyButton(holder);
            }
        } else {
            showFreeBadge(holder);
        }

        //click btn
        holder.applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With "main_filter_more" set, the row's position picks a broadcast action and a
                // second action to finish the store screen follows; position 5, for example, sends
                // "click_filter_seaside" and then "finish_filtershop_activity". A position outside
                // 0 to 10 sends only the finish action.
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("main_filter_more", false)) {
                    switch (position) {
                        case 0:
                            AppHelpers.broadcastAction("click_filter_retro", LocalBroadcastManager.getInstance(context));
                            break;
                        case 1:
                            AppHelpers.broadcastAction("click_filter_classic", LocalBroadcastManager.getInstance(context));
                            break;
                        case 2:
                            AppHelpers.broadcastAction("click_filter_festive", LocalBroadcastManager.getInstance(context));
                            break;
                        case 3:
                            AppHelpers.broadcastAction("click_filter_blonde", LocalBroadcastManager.getInstance(context));
                            break;
                        case 4:
                            AppHelpers.broadcastAction("click_filter_mellow", LocalBroadcastManager.getInstance(context));
                            break;
                        case 5:
                            AppHelpers.broadcastAction("click_filter_seaside", LocalBroadcastManager.getInstance(context));
                            break;
                        case 6:
                            AppHelpers.broadcastAction("click_filter_foodie", LocalBroadcastManager.getInstance(context));
                            break;
                        case 7:
                            AppHelpers.broadcastAction("click_filter_chromatic", LocalBroadcastManager.getInstance(context));
                            break;
                        case 8:
                            AppHelpers.broadcastAction("click_filter_minimumism", LocalBroadcastManager.getInstance(context));
                            break;
                        case 9:
                            AppHelpers.broadcastAction("click_filter_vibrant", LocalBroadcastManager.getInstance(context));
                            break;
                        case 10:
                            AppHelpers.broadcastAction("click_filter_season", LocalBroadcastManager.getInstance(context));
                            break;
                    }
                    AppHelpers.broadcastAction("finish_filtershop_activity", LocalBroadcastManager.getInstance(context));
                } else if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                        || MediaUtils.matchesEncodedValueV(context.getPackageName())
                        || MediaUtils.matchesEncodedValueW(context.getPackageName())
                ) {
                    // A remove-ad or monthly flag applies the group at once. Otherwise, while
                    // "prime_is_need_to_show_rate_dialog" is true, every tap increments the static
                    // RateDialogHelper.rateCount and the fifth tap may show a rate dialog instead
                    // of applying.
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) ||
                            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                        // Each apply path calls AppHelpers.noopSum with the position and the key
                        // "main_click_livestore_apply_para" before passing the group's
                        // localDirectory to onApplyFilter.
                        AppHelpers.noopSum(position, 1, context, "main_click_livestore_apply_para");
                        if (listener != null) {
                            String localDirectory = d.localDirectory;
                            ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onApplyFilter(localDirectory);
                        }
                    } else {
                        // On the fifth tap the elapsed time since the stored dialog time is
                        // computed in seconds: a time stored 900 seconds ago gives 900, which is
                        // over 600, so the dialog shows, the time is stored again and the group is
                        // not applied on that tap. With 300 seconds elapsed the count resets and
                        // the group is applied. An absent time defaults to 0, which makes the
                        // elapsed value very large, so the dialog shows.
                        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {
                            // rateCount is a static field, so taps in every row and every adapter
                            // instance share one count, and it is only reset to 0 when it reaches
                            // exactly 5.
                            RateDialogHelper.rateCount++;
                            if (RateDialogHelper.rateCount == 5) {

                                long diff2 = (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context).getLong("show_prime_rate_dialog_time", 0)) / 1000L;
                                if (diff2 > 600) {
                                    RateDialogHelper.rateCount = 0;
                                    RateDialogHelper.showRateDialog(context);
                                    AppHelpers.putBooleanPref(context, "prime_other_show_mix_rate_dialog", true);
                                    AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(context).edit(), "show_prime_rate_dialog_time");
                                } else {
                                    RateDialogHelper.rateCount = 0;
                                    AppHelpers.noopSum(position, 1, context, "main_click_livestore_apply_para");

                                    if (listener != null) {
                                        String localDirectory = d.localDirectory;
                                        ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onApplyFilter(localDirectory);
                                    }
                                }
                            } else {
                                AppHelpers.noopSum(position, 1, context, "main_click_livestore_apply_para");
                                if (listener != null) {
                                    String localDirectory = d.localDirectory;
                                    ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onApplyFilter(localDirectory);
                                }
                            }
                        } else {
                            AppHelpers.noopSum(position, 1, context, "main_click_livestore_apply_para");
                            if (listener != null) {
                                String localDirectory = d.localDirectory;
                                ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onApplyFilter(localDirectory);
                            }
                        }
                    }
                } else {
                    // Packages outside the L/V/W group always apply directly, without the
                    // rate-dialog counting.
                    AppHelpers.noopSum(position, 1, context, "main_click_livestore_apply_para");
                    if (listener != null) {
                        String localDirectory = d.localDirectory;
                        ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onApplyFilter(localDirectory);
                    }
                }
            }
        });

        // Tapping the row image reuses the apply logic for a selected group; for any other group
        // it first passes an entitlement gate and then starts a download.
        holder.backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the apply button's handler: broadcasts under "main_filter_more",
                // rate-dialog counting for unpaid L/V/W packages, and a direct onApplyFilter call
                // otherwise.
                if (d.selected) {
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("main_filter_more", false)) {
                        switch (position) {
                            case 0:
                                AppHelpers.broadcastAction("click_filter_retro", LocalBroadcastManager.getInstance(context));
                                break;
                            case 1:
                                AppHelpers.broadcastAction("click_filter_classic", LocalBroadcastManager.getInstance(context));
                                break;
                            case 2:
                                AppHelpers.broadcastAction("click_filter_festive", LocalBroadcastManager.getInstance(context));
                                break;
                            case 3:
                                AppHelpers.broadcastAction("click_filter_blonde", LocalBroadcastManager.getInstance(context));
                                break;
                            case 4:
                                AppHelpers.broadcastAction("click_filter_mellow", LocalBroadcastManager.getInstance(context));
                                break;
                            case 5:
                                AppHelpers.broadcastAction("click_filter_seaside", LocalBroadcastManager.getInstance(context));
                                break;
                            case 6:
                                AppHelpers.broadcastAction("click_filter_foodie", LocalBroadcastManager.getInstance(context));
                                break;
                            case 7:
                                AppHelpers.broadcastAction("click_filter_chromatic", LocalBroadcastManager.getInstance(context));
                                break;
                            case 8:
                                AppHelpers.broadcastAction("click_filter_minimumism", LocalBroadcastManager.getInstance(context));
                                break;
                            case 9:
                                AppHelpers.broadcastAction("click_filter_vibrant", LocalBroadcastManager.getInstance(context));
                                break;
                            case 10:
                                AppHelpers.broadcastAction("click_filter_season", LocalBroadcastManager.getInstance(context));
                                break;
                        }
                        AppHelpers.broadcastAction("finish_filtershop_activity", LocalBroadcastManager.getInstance(context));
                    } else if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                            || MediaUtils.matchesEncodedValueV(context.getPackageName())
                            || MediaUtils.matchesEncodedValueW(context.getPackageName())
                    ) {
                        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) ||
                                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                            AppHelpers.noopSum(position, 1, context, "main_click_livestore_apply_para");
                            if (listener != null) {
                                String localDirectory = d.localDirectory;
                                ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onApplyFilter(localDirectory);
                            }
                        } else {
                            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {
                                RateDialogHelper.rateCount++;
                                if (RateDialogHelper.rateCount == 5) {

                                    long diff2 = (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context).getLong("show_prime_rate_dialog_time", 0)) / 1000L;
                                    if (diff2 > 600) {
                                        RateDialogHelper.rateCount = 0;
                                        RateDialogHelper.showRateDialog(context);
                                        AppHelpers.putBooleanPref(context, "prime_other_show_mix_rate_dialog", true);
                                        AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(context).edit(), "show_prime_rate_dialog_time");
                                    } else {
                                        RateDialogHelper.rateCount = 0;
                                        AppHelpers.noopSum(position, 1, context, "main_click_livestore_apply_para");
                                        if (listener != null) {
                                            String localDirectory = d.localDirectory;
                                            ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onApplyFilter(localDirectory);
                                        }
                                    }
                                } else {
                                    AppHelpers.noopSum(position, 1, context, "main_click_livestore_apply_para");
                                    if (listener != null) {
                                        String localDirectory = d.localDirectory;
                                        ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onApplyFilter(localDirectory);
                                    }
                                }
                            } else {
                                AppHelpers.noopSum(position, 1, context, "main_click_livestore_apply_para");
                                if (listener != null) {
                                    String localDirectory = d.localDirectory;
                                    ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onApplyFilter(localDirectory);
                                }
                            }
                        }
                    } else {
                        AppHelpers.noopSum(position, 1, context, "main_click_livestore_apply_para");
                        if (listener != null) {
                            String localDirectory = d.localDirectory;
                            ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onApplyFilter(localDirectory);
                        }
                    }
                } else {
                    //free filter download here
                    if (MediaUtils.matchesEncodedValueO(context.getPackageName())
                            || MediaUtils.matchesEncodedValueD(context.getPackageName())
                            || MediaUtils.matchesEncodedValueI(context.getPackageName())
                            || MediaUtils.matchesEncodedValueT(context.getPackageName())
                            || MediaUtils.matchesEncodedValueU(context.getPackageName())
                            || MediaUtils.matchesEncodedValueQ(context.getPackageName())
                            || MediaUtils.matchesEncodedValueR(context.getPackageName())
                            || MediaUtils.matchesEncodedValueS(context.getPackageName())
                            || MediaUtils.matchesEncodedValueP(context.getPackageName())
                            || MediaUtils.matchesEncodedValueC(context.getPackageName())
                            || MediaUtils.matchesEncodedValueE(context.getPackageName())
                    ) {
                        // Gate for the O/D/I/T/U/Q and R/S/P/C/E packages: a remove-ad or monthly
                        // flag, or an R/S/P/C/E match, lets the download go ahead; any other case
                        // here, meaning O/D/I/T/U/Q without a paid flag, broadcasts
                        // "show_prime_view" and stops.
                        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) ||
                                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                        } else if (MediaUtils.matchesEncodedValueR(context.getPackageName())
                                || MediaUtils.matchesEncodedValueS(context.getPackageName())
                                || MediaUtils.matchesEncodedValueP(context.getPackageName())
                                || MediaUtils.matchesEncodedValueC(context.getPackageName())
                                || MediaUtils.matchesEncodedValueE(context.getPackageName())
                        ) {
                        } else {
                            AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(context));
                            return;
                        }
                    } else {
                        // Gate for all other packages: a paid flag or the row's "unlock_filter_"
                        // key lets the download go ahead, L/V/W packages may be diverted to a rate
                        // dialog, and any remaining package broadcasts "show_prime_view" and stops
                        // without downloading.
                        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) ||
                                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                        } else if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(new StringBuilder("unlock_filter_").append(position + 1).toString(), false)) {

                        } else if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                                || MediaUtils.matchesEncodedValueV(context.getPackageName())
                                || MediaUtils.matchesEncodedValueW(context.getPackageName())
                        ) {
                            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) ||
                                    PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                            } else if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {
                                // The first unpaid L/V/W download tap with rate prompts enabled
                                // shows the dialog, records "prime_first_show_mix_rate_dialog" and
                                // the current time, and does not download. Later taps use the
                                // shared five-tap count and the 600-second gap; when the dialog is
                                // not shown the code falls through to the download.
                                if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_first_show_mix_rate_dialog", false)) {
                                    RateDialogHelper.showRateDialog(context);
                                    AppHelpers.putBooleanPref(context, "prime_first_show_mix_rate_dialog", true);
                                    AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(context).edit(), "show_prime_rate_dialog_time");
                                    return;
                                } else {
                                    RateDialogHelper.rateCount++;
                                    if (RateDialogHelper.rateCount == 5) {

                                        long diff2 = (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context).getLong("show_prime_rate_dialog_time", 0)) / 1000L;
                                        if (diff2 > 600) {
                                            RateDialogHelper.rateCount = 0;
                                            RateDialogHelper.showRateDialog(context);
                                            AppHelpers.putBooleanPref(context, "prime_other_show_mix_rate_dialog", true);
                                            AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(context).edit(), "show_prime_rate_dialog_time");
                                            return;
                                        } else
                                            RateDialogHelper.rateCount = 0;
                                    }
                                }
                            }
                        } else {
                            AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(context));
                            return;
                        }
                    }

                    // Every branch below runs the same steps, so which branch a package matches
                    // does not change the result: return when the group is already marked
                    // downloaded, record it in selectedItems, start the row animation, then hand
                    // the download view and group to onDownloadFilter.
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) ||
                            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                        if (d.downloaded) return;
                        // The name joins class and subclass with a hyphen, so filterClass "Life"
                        // and filterGroupSubclass "Daily" give "Life-Daily".
                        String localDirectory = d.filterClass + "-" + d.filterGroupSubclass;
                        selectedItems.add(d);
                        // The animation starts before the listener is called and regardless of
                        // animationsEnabled; that flag only affects rebinding and reattaching.
                        showDownloadAnimation(holder);
                        if (listener != null) {
                            RecyclingTransitionView downloadView = holder.downloadView;
                            FilterGroupInfo data = d;
                            ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onDownloadFilter(downloadView, data);
                        }
                    } else if (MediaUtils.matchesEncodedValueO(context.getPackageName())
                            || MediaUtils.matchesEncodedValueD(context.getPackageName())
                            || MediaUtils.matchesEncodedValueI(context.getPackageName())
                            || MediaUtils.matchesEncodedValueT(context.getPackageName())
                            || MediaUtils.matchesEncodedValueU(context.getPackageName())
                            || MediaUtils.matchesEncodedValueQ(context.getPackageName())
                    ) {
                        if (d.downloaded) return;
                        String localDirectory = d.filterClass + "-" + d.filterGroupSubclass;
                        selectedItems.add(d);
                        showDownloadAnimation(holder);
                        if (listener != null) {
                            RecyclingTransitionView downloadView = holder.downloadView;
                            FilterGroupInfo data = d;
                            ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onDownloadFilter(downloadView, data);
                        }
                    } else if (MediaUtils.matchesEncodedValueR(context.getPackageName())
                            || MediaUtils.matchesEncodedValueS(context.getPackageName())
                            || MediaUtils.matchesEncodedValueP(context.getPackageName())
                            || MediaUtils.matchesEncodedValueC(context.getPackageName())
                            || MediaUtils.matchesEncodedValueE(context.getPackageName())
                    ) {
                        if (d.downloaded) return;
                        String localDirectory = d.filterClass + "-" + d.filterGroupSubclass;
                        selectedItems.add(d);
                        showDownloadAnimation(holder);
                        if (listener != null) {
                            RecyclingTransitionView downloadView = holder.downloadView;
                            FilterGroupInfo data = d;
                            ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onDownloadFilter(downloadView, data);
                        }
                    } else if (MediaUtils.matchesEncodedValueW(context.getPackageName())
                            || MediaUtils.matchesEncodedValueQ(context.getPackageName())
                            || MediaUtils.matchesEncodedValueL(context.getPackageName())
                    ) {
                        if (d.downloaded) return;
                        String localDirectory = d.filterClass + "-" + d.filterGroupSubclass;
                        selectedItems.add(d);
                        showDownloadAnimation(holder);
                        if (listener != null) {
                            RecyclingTransitionView downloadView = holder.downloadView;
                            FilterGroupInfo data = d;
                            ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onDownloadFilter(downloadView, data);
                        }
                    } else {
                        if (d.downloaded) return;
                        String localDirectory = d.filterClass + "-" + d.filterGroupSubclass;
                        selectedItems.add(d);
                        showDownloadAnimation(holder);
                        if (listener != null) {
                            RecyclingTransitionView downloadView = holder.downloadView;
                            FilterGroupInfo data = d;
                            ((FilterSelfie15ShopActivity.FilterActionCallback) listener).onDownloadFilter(downloadView, data);
                        }
                    }
                }
            }
        });
    }

    /**
     * Stopping both animations matters because a recycled holder may still be animating from the
     * row it showed before; the row then shows only the apply button.
     */
    public final void showApplyButton(GroupViewHolder holder) {
        holder.freeView.setVisibility(View.GONE);
        RecyclingTransitionView downloadView = holder.downloadView;
        downloadView.inImageView.clearAnimation();
        downloadView.outImageView.clearAnimation();
        holder.downloadView.setVisibility(View.GONE);
        holder.applyView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the badge: the download view's animations are stopped and both it and the apply
     * button are hidden.
     */
    public final void showFreeBadge(GroupViewHolder holder) {
        holder.freeView.setVisibility(View.VISIBLE);

        RecyclingTransitionView downloadView = holder.downloadView;
        downloadView.inImageView.clearAnimation();
        downloadView.outImageView.clearAnimation();
        holder.applyView.setVisibility(View.GONE);
        holder.downloadView.setVisibility(View.GONE);
    }

    /**
     * When false, rows bound or reattached with a downloaded group do not restart the animation
     * and fall through to the selected or badge state instead.
     */
    public boolean animationsEnabled = true;

    /**
     * Starts the two animations owned by RecyclingTransitionView, one on its inner image and one
     * on its outer image, and hides both the badge and the apply button, so exactly one of the
     * three states is visible afterwards.
     */
    public final void showDownloadAnimation(GroupViewHolder holder) {
        holder.freeView.setVisibility(View.GONE);
        holder.downloadView.setVisibility(View.VISIBLE);

        RecyclingTransitionView downloadView = holder.downloadView;
        downloadView.inImageView.startAnimation(downloadView.upToScreenAnimation);
        downloadView.outImageView.startAnimation(downloadView.screenToDownAnimation);
        holder.applyView.setVisibility(View.GONE);
    }

    /**
     * Has no body, so a banner row would only show its inflated layout.
     */
    public final void bindBanner() {

    }

    /**
     * The row count is fixed at construction, so adding or removing groups from filters later does
     * not change how many rows are shown.
     */
    @Override
    public int getItemCount() {
        return itemCount;
    }

    //清除当前所有动画
    public void clearSelection() {
        selectedItems.clear();

        for (FilterGroupInfo data : this.filters) {
            data.downloaded = false;
        }

        this.notifyDataSetChanged();
    }

    /**
     * Declares no methods; the click handlers cast the listener to
     * FilterSelfie15ShopActivity.FilterActionCallback to reach onApplyFilter and onDownloadFilter.
     */
    public interface FilterActionListener {

    }

    /**
     * Looks up the banner image and group-class text in the banner layout; bindBanner assigns them
     * nothing.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerView;
        public TextView groupClassView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(ViewIds.banner);
            groupClassView = itemView.findViewById(ViewIds.group_class);
        }
    }

    /**
     * Inner class, so its constructor can read the adapter's fontTypeface; the typeface is set
     * once when the holder is created, not on each bind. The other views it looks up are filled by
     * bindFilterItem, and freeView, applyView and downloadView are switched between by the three
     * show methods.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundView;
        public TextView classView;
        public TextView nameView;
        public TextView sizeView;

        public ImageView freeView;
        public ImageView applyView;
        public RecyclingTransitionView downloadView;
        public ImageView newView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(ViewIds.background);
            classView = itemView.findViewById(ViewIds.tv_filter_group_class);
            nameView = itemView.findViewById(ViewIds.tv_filter_group_name);
            sizeView = itemView.findViewById(ViewIds.tv_filter_group_size);
            downloadView = itemView.findViewById(ViewIds.download);
            freeView = itemView.findViewById(ViewIds.free);
            applyView = itemView.findViewById(ViewIds.apply);
            newView = itemView.findViewById(ViewIds.filter_new);

            classView.setTypeface(fontTypeface);
            nameView.setTypeface(fontTypeface);
            sizeView.setTypeface(fontTypeface);
        }

    }
}
