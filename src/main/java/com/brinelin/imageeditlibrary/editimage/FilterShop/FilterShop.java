package com.brinelin.imageeditlibrary.editimage.FilterShop;

public class FilterShop {

    /**
     * Filter group names; they match the localFilterDirectory strings used for logos and paths.
     */
    public enum FilterGroupLocalDirectory {
        /**
         * The names are used as directory strings, so renaming a constant changes its directory.
         */
        outside_r, blackwhite, life, portrait_b, portrait_m, foodie_a, seaside_a, stilllife_c,
        architecture_m, outside_v, season;

        private FilterGroupLocalDirectory() {

        }
    }
}
