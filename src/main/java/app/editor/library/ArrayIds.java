package app.editor.library;

import tapstudio.photoremove.unwanted.object.R;

/**
 * String-array resource ids: the display names of the filter packs.
 * Each alias holds the same int as the R.array field of the same name.
 */
public final class ArrayIds {

    /**
     * An array read as an adapter's filterNames needs at least one entry per cell. The click
     * listeners index names by cell position, and a short array throws on tap.
     */
    public static final int architecture_m_filters = R.array.architecture_m_filters;
    public static final int blackwhite_filters = R.array.blackwhite_filters;
    public static final int foodie_a_filters = R.array.foodie_a_filters;
    public static final int fruit_filters = R.array.fruit_filters;
    public static final int life_filters = R.array.life_filters;
    public static final int outside_r_filters = R.array.outside_r_filters;
    public static final int outside_v_filters = R.array.outside_v_filters;
    public static final int portrait_b_filters = R.array.portrait_b_filters;
    public static final int portrait_m_filters = R.array.portrait_m_filters;
    public static final int seaside_a_filters = R.array.seaside_a_filters;
    public static final int season_filters = R.array.season_filters;
    public static final int stilllife_c_filters = R.array.stilllife_c_filters;
    public static final int vintage_filters = R.array.vintage_filters;
}
