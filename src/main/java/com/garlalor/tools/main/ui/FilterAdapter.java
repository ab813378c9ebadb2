/*
 * Feeds a RecyclerView strip of filter thumbnails. loadFilters builds one flat list: the base
 * filters first, then each group whose preference flag equals 1, in a fixed group order, noting
 * where each group starts. It also gathers custom filter names and thumbnail paths from the app
 * files directory, group by group in that same order. onBindViewHolder draws each row: a store
 * tile, or a filter with a prime badge, a favourite badge, a thumbnail and a highlight for the
 * selected row. Taps and long presses go to FilterItemClickListener and FilterFavoriteListener,
 * which receive this adapter and the row's position. The favourite and recent name lists are
 * static, so every adapter instance shares them.
 */
package com.garlalor.tools.main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.util.FilterUtils;
import app.ui.listeners.FilterFavoriteListener;
import app.ui.listeners.FilterItemClickListener;
import app.ui.listeners.AppPrefsUtils;

import com.garlalor.tools.main.filter.helper.FilterType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tapstudio.photoremove.unwanted.object.R;

/**
 * 滤镜列表适配器
 */
public class FilterAdapter extends RecyclerView.Adapter {
    /**
     * Index of the highlighted row, 1 by default; onBindViewHolder compares it with each position
     * to choose the name colour.
     */
    public int selectedPosition = 1;
    public Context context;
    /**
     * List passed to the constructor; loadFilters copies it to the front of filterItems on every
     * call.
     */
    public List<FilterType> baseFilters;
    /**
     * Rows actually shown; getItemCount, getFilterType and onBindViewHolder all index into it.
     */
    public List<FilterType> filterItems;
    public OnFilterChangeListener filterChangeListener;
    public boolean enabled;
    /** Set when a favourite is added below the first rows; RecyclerScrollListener rebinds on the next scroll. */
    public boolean needsRefresh;
    /**
     * Custom filter names and their thumbnail file paths, appended in step so the same index
     * refers to the same filter in both lists.
     */
    public List<String> customFilterNames;
    public ArrayList<String> customFilterPaths;

    public static int defaultIndex = 0;
    /**
     * Static, so favourites added through one adapter show up in every other adapter in the
     * process; getCustomFilterName and onBindViewHolder shift their indexes by its size.
     */
    public static ArrayList<String> favoriteFilterNames = new ArrayList<>();
    public static ArrayList<String> recentFilterNames = new ArrayList<>();

    /**
     * Index in filterItems of each group's first entry. loadFilters sets a value only when its
     * group is enabled, so a disabled group keeps 0 or whatever an earlier load stored.
     */
    public int outsideRStart;
    public int blackWhiteStart;
    public int lifeStart;
    public int portraitBStart;
    public int portraitMStart;
    public int seasideAStart;
    public int foodieAStart;
    public int stillLifeCStart;
    public int architectureMStart;
    public int outsideVStart;
    public int seasonStart;

    /**
     * baseFilters must be set before loadFilters runs, because that method copies it into
     * filterItems.
     */
    public FilterAdapter(Context context, List<FilterType> filterItems) {
        baseFilters = filterItems;
        this.context = context;
        loadFilters();
    }

    public FilterType getFilterType(int index) {
        return filterItems.get(index);
    }

    /**
     * The index is shifted down by the number of favourites: with 2 favourites, index 5 reads
     * custom name 3. Any failure, such as an index out of range, falls back to the first custom
     * name, or "" when there are none.
     */
    public String getCustomFilterName(int index) {
        try {
            return customFilterNames.get(index - favoriteFilterNames.size());
        } catch (Exception e) {
            if (customFilterNames.size() > 0) {
                return customFilterNames.get(0);
            } else {
                return "";
            }
        }
    }

    /**
     * Maps a group key to its start index; an unknown key returns 0, the same value a group that
     * was never enabled reports.
     */
    public int getFilterStartIndex(String groupName) {
        if ("outside_r".equals(groupName)) {
            return outsideRStart;
        } else if ("blackwhite".equals(groupName)) {
            return blackWhiteStart;
        } else if ("life".equals(groupName)) {
            return lifeStart;
        } else if ("portrait_b".equals(groupName)) {
            return portraitBStart;
        } else if ("portrait_m".equals(groupName)) {
            return portraitMStart;
        } else if ("seaside_a".equals(groupName)) {
            return seasideAStart;
        } else if ("foodie_a".equals(groupName)) {
            return foodieAStart;
        } else if ("stilllife_c".equals(groupName)) {
            return stillLifeCStart;
        } else if ("architecture_m".equals(groupName)) {
            return architectureMStart;
        } else if ("outside_v".equals(groupName)) {
            return outsideVStart;
        } else if ("season".equals(groupName)) {
            return seasonStart;
        }
        return 0;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself. Subviews
     * are looked up once here, and any that the layout lacks stay null; onBindViewHolder checks
     * each one for null.
     */
    public FilterViewHolder createItemViewHolder(ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, container, false);

        FilterViewHolder holder = new FilterViewHolder(view);
        holder.thumbImage = (ImageView) view.findViewById(R.id.filter_thumb_image);
        holder.nameText = (TextView) view.findViewById(R.id.filter_thumb_name);
        holder.rootLayout = (FrameLayout) view.findViewById(R.id.filter_root);
        holder.primeIcon = (ImageView) view.findViewById(R.id.prime_icon);
        holder.favoriteIcon = (ImageView) view.findViewById(R.id.favorite_icon);
        return holder;
    }

    /**
     * Rebuilds both lists from scratch each time, so it can be called again after a group is
     * switched on or off.
     */
    public void loadFilters() {
        try {
            // On a reload the same list object is cleared and refilled instead of replaced, so
            // code already holding filterItems sees the new contents.
            if (filterItems == null) {
                filterItems = new ArrayList<>();
            } else {
                filterItems.clear();
            }
            filterItems.addAll(baseFilters);

            ArrayList<FilterType> filterListFromSetting_r = null;
            ArrayList<FilterType> filterListFromSetting_b = null;
            ArrayList<FilterType> filterListFromSetting_l = null;
            ArrayList<FilterType> filterListFromSetting_pb = null;
            ArrayList<FilterType> filterListFromSetting_pm = null;
            ArrayList<FilterType> filterListFromSetting_sa = null;
            ArrayList<FilterType> filterListFromSetting_f = null;
            ArrayList<FilterType> filterListFromSetting_s = null;
            ArrayList<FilterType> filterListFromSetting_a = null;
            ArrayList<FilterType> filterListFromSetting_o2 = null;
            ArrayList<FilterType> filterListFromSetting_se = null;
            // Each group is included only when its preference is exactly 1; a missing key reads as
            // 0 and leaves the group out.
            int outside_r = PreferenceManager.getDefaultSharedPreferences(context).getInt("outside_r", 0);
            int blackwhite = PreferenceManager.getDefaultSharedPreferences(context).getInt("blackwhite", 0);
            int life = PreferenceManager.getDefaultSharedPreferences(context).getInt("life", 0);
            int portrait_b = PreferenceManager.getDefaultSharedPreferences(context).getInt("portrait_b", 0);
            int portrait_m = PreferenceManager.getDefaultSharedPreferences(context).getInt("portrait_m", 0);
            int seaside_a = PreferenceManager.getDefaultSharedPreferences(context).getInt("seaside_a", 0);
            int foodie_a = PreferenceManager.getDefaultSharedPreferences(context).getInt("foodie_a", 0);
            int stilllife_c = PreferenceManager.getDefaultSharedPreferences(context).getInt("stilllife_c", 0);
            int architecture_m = PreferenceManager.getDefaultSharedPreferences(context).getInt("architecture_m", 0);
            int outside_v = PreferenceManager.getDefaultSharedPreferences(context).getInt("outside_v", 0);
            int season = PreferenceManager.getDefaultSharedPreferences(context).getInt("season", 0);
            if (outside_r == 1) {
                filterListFromSetting_r = FilterUtils.getFiltersForGroup("outside_r");
            }
            if (blackwhite == 1) {
                filterListFromSetting_b = FilterUtils.getFiltersForGroup("blackwhite");
            }
            if (life == 1) {
                filterListFromSetting_l = FilterUtils.getFiltersForGroup("life");
            }
            if (portrait_b == 1) {
                filterListFromSetting_pb = FilterUtils.getFiltersForGroup("portrait_b");
            }
            if (portrait_m == 1) {
                filterListFromSetting_pm = FilterUtils.getFiltersForGroup("portrait_m");
            }
            if (seaside_a == 1) {
                filterListFromSetting_sa = FilterUtils.getFiltersForGroup("seaside_a");
            }
            if (foodie_a == 1) {
                filterListFromSetting_f = FilterUtils.getFiltersForGroup("foodie_a");
            }
            if (stilllife_c == 1) {
                filterListFromSetting_s = FilterUtils.getFiltersForGroup("stilllife_c");
            }
            if (architecture_m == 1) {
                filterListFromSetting_a = FilterUtils.getFiltersForGroup("architecture_m");
            }
            if (outside_v == 1) {
                filterListFromSetting_o2 = FilterUtils.getFiltersForGroup("outside_v");
            }
            if (season == 1) {
                filterListFromSetting_se = FilterUtils.getFiltersForGroup("season");
            }

            // Each start is taken as the list size before the append. Example: 30 base filters,
            // outside_r with 10 entries and blackwhite enabled gives outsideRStart 30 and
            // blackWhiteStart 40. Changing the order of these blocks changes every later start
            // index.
            if (filterListFromSetting_r != null) {
                outsideRStart = filterItems.size();
                filterItems.addAll(filterListFromSetting_r);
            }

            if (filterListFromSetting_b != null) {
                blackWhiteStart = filterItems.size();
                filterItems.addAll(filterListFromSetting_b);
            }

            if (filterListFromSetting_l != null) {
                lifeStart = filterItems.size();
                filterItems.addAll(filterListFromSetting_l);
            }

            if (filterListFromSetting_pb != null) {
                portraitBStart = filterItems.size();
                filterItems.addAll(filterListFromSetting_pb);
            }

            if (filterListFromSetting_pm != null) {
                portraitMStart = filterItems.size();
                filterItems.addAll(filterListFromSetting_pm);
            }

            if (filterListFromSetting_sa != null) {
                seasideAStart = filterItems.size();
                filterItems.addAll(filterListFromSetting_sa);
            }

            if (filterListFromSetting_f != null) {
                foodieAStart = filterItems.size();
                filterItems.addAll(filterListFromSetting_f);
            }

            if (filterListFromSetting_s != null) {
                stillLifeCStart = filterItems.size();
                filterItems.addAll(filterListFromSetting_s);
            }

            if (filterListFromSetting_a != null) {
                architectureMStart = filterItems.size();
                filterItems.addAll(filterListFromSetting_a);
            }

            if (filterListFromSetting_o2 != null) {
                outsideVStart = filterItems.size();
                filterItems.addAll(filterListFromSetting_o2);
            }

            if (filterListFromSetting_se != null) {
                seasonStart = filterItems.size();
                filterItems.addAll(filterListFromSetting_se);
            }

            // New lists are built on every call, so the custom entries from an earlier load are
            // dropped rather than added to.
            customFilterNames = new ArrayList<>();
            customFilterPaths = new ArrayList<>();
            File baseDir = context.getFilesDir();
            String[] custom_r = null;
            String[] custom_b = null;
            String[] custom_l = null;
            String[] custom_pb = null;
            String[] custom_pm = null;
            String[] custom_sa = null;
            String[] custom_f = null;
            String[] custom_s = null;
            String[] custom_a = null;
            String[] custom_o2 = null;
            String[] custom_season = null;

            String[] custom_r1 = null;
            String[] custom_b1 = null;
            String[] custom_l1 = null;
            String[] custom_pb1 = null;
            String[] custom_pm1 = null;
            String[] custom_sa1 = null;
            String[] custom_f1 = null;
            String[] custom_s1 = null;
            String[] custom_a1 = null;
            String[] custom_o21 = null;
            String[] custom_season1 = null;

            // Uses the same flags as the group lists above, so custom entries exist only for
            // enabled groups.
            if (outside_r == 1) {
                custom_r = AppPrefsUtils.getFilterPaths(baseDir.getAbsolutePath(), "outside_r");
                custom_r1 = AppPrefsUtils.getFilterThumbPaths(baseDir.getAbsolutePath(), "outside_r");
            }

            if (blackwhite == 1) {
                custom_b = AppPrefsUtils.getFilterPaths(baseDir.getAbsolutePath(), "blackwhite");
                custom_b1 = AppPrefsUtils.getFilterThumbPaths(baseDir.getAbsolutePath(), "blackwhite");
            }

            if (life == 1) {
                custom_l = AppPrefsUtils.getFilterPaths(baseDir.getAbsolutePath(), "life");
                custom_l1 = AppPrefsUtils.getFilterThumbPaths(baseDir.getAbsolutePath(), "life");
            }

            if (portrait_b == 1) {
                custom_pb = AppPrefsUtils.getFilterPaths(baseDir.getAbsolutePath(), "portrait_b");
                custom_pb1 = AppPrefsUtils.getFilterThumbPaths(baseDir.getAbsolutePath(), "portrait_b");
            }

            if (portrait_m == 1) {
                custom_pm = AppPrefsUtils.getFilterPaths(baseDir.getAbsolutePath(), "portrait_m");
                custom_pm1 = AppPrefsUtils.getFilterThumbPaths(baseDir.getAbsolutePath(), "portrait_m");
            }

            if (seaside_a == 1) {
                custom_sa = AppPrefsUtils.getFilterPaths(baseDir.getAbsolutePath(), "seaside_a");
                custom_sa1 = AppPrefsUtils.getFilterThumbPaths(baseDir.getAbsolutePath(), "seaside_a");
            }

            if (foodie_a == 1) {
                custom_f = AppPrefsUtils.getFilterPaths(baseDir.getAbsolutePath(), "foodie_a");
                custom_f1 = AppPrefsUtils.getFilterThumbPaths(baseDir.getAbsolutePath(), "foodie_a");
            }

            if (stilllife_c == 1) {
                custom_s = AppPrefsUtils.getFilterPaths(baseDir.getAbsolutePath(), "stilllife_c");
                custom_s1 = AppPrefsUtils.getFilterThumbPaths(baseDir.getAbsolutePath(), "stilllife_c");
            }

            if (architecture_m == 1) {
                custom_a = AppPrefsUtils.getFilterPaths(baseDir.getAbsolutePath(), "architecture_m");
                custom_a1 = AppPrefsUtils.getFilterThumbPaths(baseDir.getAbsolutePath(), "architecture_m");
            }

            if (outside_v == 1) {
                custom_o2 = AppPrefsUtils.getFilterPaths(baseDir.getAbsolutePath(), "outside_v");
                custom_o21 = AppPrefsUtils.getFilterThumbPaths(baseDir.getAbsolutePath(), "outside_v");
            }

            if (season == 1) {
                custom_season = AppPrefsUtils.getFilterPaths(baseDir.getAbsolutePath(), "season");
                custom_season1 = AppPrefsUtils.getFilterThumbPaths(baseDir.getAbsolutePath(), "season");
            }

            // The name and thumbnail arrays for a group are appended together to keep the two
            // lists index-aligned. The group order matches the filterItems order above.
            if (custom_r != null) {
                Collections.addAll(customFilterNames, custom_r);
                Collections.addAll(customFilterPaths, custom_r1);
            }
            if (custom_b != null) {
                Collections.addAll(customFilterNames, custom_b);
                Collections.addAll(customFilterPaths, custom_b1);
            }
            if (custom_l != null) {
                Collections.addAll(customFilterNames, custom_l);
                Collections.addAll(customFilterPaths, custom_l1);
            }
            if (custom_pb != null) {
                Collections.addAll(customFilterNames, custom_pb);
                Collections.addAll(customFilterPaths, custom_pb1);
            }
            if (custom_pm != null) {
                Collections.addAll(customFilterNames, custom_pm);
                Collections.addAll(customFilterPaths, custom_pm1);
            }
            if (custom_sa != null) {
                Collections.addAll(customFilterNames, custom_sa);
                Collections.addAll(customFilterPaths, custom_sa1);
            }
            if (custom_f != null) {
                Collections.addAll(customFilterNames, custom_f);
                Collections.addAll(customFilterPaths, custom_f1);
            }
            if (custom_s != null) {
                Collections.addAll(customFilterNames, custom_s);
                Collections.addAll(customFilterPaths, custom_s1);
            }
            if (custom_a != null) {
                Collections.addAll(customFilterNames, custom_a);
                Collections.addAll(customFilterPaths, custom_a1);
            }
            if (custom_o2 != null) {
                Collections.addAll(customFilterNames, custom_o2);
                Collections.addAll(customFilterPaths, custom_o21);
            }
            if (custom_season != null) {
                Collections.addAll(customFilterNames, custom_season);
                Collections.addAll(customFilterPaths, custom_season1);
            }
            customFilterNames.size();
            customFilterPaths.size();
        } catch (Exception ex) {

        }
    }

    /**
     * Only stores the listener; OnFilterChangeListener declares no methods, so the adapter never
     * calls it.
     */
    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.filterChangeListener = listener;
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows instead of throwing.
        return (filterItems == null ? 0 : filterItems.size());
    }

    /**
     * The constructor fills no fields; createItemViewHolder assigns them after construction, so
     * any of them can be null.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout rootLayout;
        public ImageView thumbImage;
        public TextView nameText;
        public ImageView primeIcon;
        public ImageView favoriteIcon;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates FilterViewHolder instances.
        FilterViewHolder targetHolder = (FilterViewHolder) holder;

        FilterType itemFilterType = filterItems.get(position);
        // The store tile shows only an icon: the plain store image if either purchase flag is set,
        // otherwise the prime variant. Its name and both badges are hidden.
        if (itemFilterType == FilterType.STORE) {
            if (targetHolder.thumbImage != null) {
                if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("is_prime_month", false)) {
                    targetHolder.thumbImage.setImageResource(R.drawable.filter_store);
                } else {
                    targetHolder.thumbImage.setImageResource(R.drawable.ic_filter_store_prime);
                }
            }
            if (targetHolder.nameText != null) {
                targetHolder.nameText.setVisibility(View.INVISIBLE);
            }

            if (targetHolder.primeIcon != null) {
                targetHolder.primeIcon.setVisibility(View.GONE);
            }

            if (targetHolder.favoriteIcon != null) {
                targetHolder.favoriteIcon.setVisibility(View.GONE);
            }
        } else {
            // With either purchase flag set, the prime badge is hidden on every filter. Otherwise
            // it appears only for the filters named below, matched by their exact display name.
            if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("is_prime_month", false)) {
                if (targetHolder.primeIcon != null) {
                    targetHolder.primeIcon.setVisibility(View.GONE);
                }
            } else {
                String filterName = FilterUtils.getFilterName(itemFilterType);
                if (filterName.equals("Nostalgia") || filterName.equals("Pink") || filterName.equals("Oslo") || filterName.equals("Rococo") || filterName.equals("Rise") || filterName.equals("Rosy") || filterName.equals("Romance") || filterName.equals("Skin Whiten") || filterName.equals("Sweets") ||
                        filterName.equals("Sakura") || filterName.equals("Sunset") || filterName.equals("Sunny") || filterName.equals("Sundown") || filterName.equals("Past Time") || filterName.equals("Nature") || filterName.equals("Reminiscence") || filterName.equals("Sketch") || filterName.equals("Refraction") || filterName.equals("Toy") || filterName.equals("Sierra")) {
                    if (targetHolder.primeIcon != null) {
                        targetHolder.primeIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (targetHolder.primeIcon != null) {
                        targetHolder.primeIcon.setVisibility(View.GONE);
                    }
                }
            }

            // The favourite badge is shown when the display name is in the shared static
            // favourites list. Each branch sets the visibility explicitly because recycled holders
            // keep whatever the previous row left.
            if (favoriteFilterNames.size() > 0) {
                String filterName = FilterUtils.getFilterName(itemFilterType);
                if (favoriteFilterNames.contains(filterName)) {
                    if (targetHolder.favoriteIcon != null) {
                        targetHolder.favoriteIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (targetHolder.favoriteIcon != null) {
                        targetHolder.favoriteIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                if (targetHolder.favoriteIcon != null) {
                    targetHolder.favoriteIcon.setVisibility(View.GONE);
                }
            }
            try {
                if (targetHolder.thumbImage != null) {
                    // Extra filters take their thumbnail from customFilterPaths at position minus
                    // 95 minus the number of favourites. For example, position 100 with 2
                    // favourites reads path 3. Other filters load a thumbnail through FilterUtils.
                    if (FilterUtils.isExtraFilter(itemFilterType)) {
                        // BitmapFactory.decodeFile returns null for a file it cannot read, which
                        // clears the image. An index out of range throws instead; the catch
                        // swallows it, and the recycled holder keeps its previous bitmap.
                        targetHolder.thumbImage.setImageBitmap(BitmapFactory.decodeFile(customFilterPaths.get(position - 95 - favoriteFilterNames.size())));
                    } else {
                        Bitmap thumb = FilterUtils.loadThumbnail(this.context, itemFilterType);
                        targetHolder.thumbImage.setImageBitmap(thumb);
                    }
                }
            } catch (Exception ex) {

            }
            if (targetHolder.nameText != null) {
                targetHolder.nameText.setVisibility(View.VISIBLE);
                targetHolder.nameText.setText(FilterUtils.getFilterName(itemFilterType));
            }
            // The selected row's name gets the primary colour; every other row is reset to opaque
            // white so a recycled holder does not keep the highlight.
            if (position == this.selectedPosition) {
                if (targetHolder.nameText != null)
                    targetHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.primary_color));
            } else {
                if (targetHolder.nameText != null)
                    targetHolder.nameText.setTextColor(0xFFFFFFFF);
            }
        }

        // Listeners are attached on every bind because a recycled view now holds a different
        // filter and position. Store rows get them too.
        if (targetHolder.rootLayout != null) {
            targetHolder.rootLayout.setOnClickListener(new FilterItemClickListener(this, itemFilterType, position));
            targetHolder.rootLayout.setOnLongClickListener(new FilterFavoriteListener(this, itemFilterType, targetHolder, position));
        }
    }

    public interface OnFilterChangeListener {
    }
}
