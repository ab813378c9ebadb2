/*
 * Static lookup tables of lip color swatches: one array of resource ids and one of hex color
 * strings, both laid out in the same groups and order.
 */
package app.beauty.decor;

import app.resource2.ResourceIds;

public class LipColors
{
    /**
     * Holds 37 resource ids, grouped as 10 "new", then 4 corals, 3 neutrals, 7 pinks, 6 plums and
     * 7 reds. Each position lines up with the entry at the same index in lipHexColors, which has
     * the same count and grouping.
     */
    public static int[] lipColors = {
            ResourceIds.lips_new_1,
            ResourceIds.lips_new_2,
            ResourceIds.lips_new_3,
            ResourceIds.lips_new_4,
            ResourceIds.lips_new_5,
            ResourceIds.lips_new_6,
            ResourceIds.lips_new_7,
            ResourceIds.lips_new_8,
            ResourceIds.lips_new_9,
            ResourceIds.lips_new_10,

            ResourceIds.lips_corals_1,
            ResourceIds.lips_corals_2,
            ResourceIds.lips_corals_3,
            ResourceIds.lips_corals_4,

            ResourceIds.lips_neutrals_3,
            ResourceIds.lips_neutrals_3,
            ResourceIds.lips_neutrals_4,

            ResourceIds.lips_pinks_1,
            ResourceIds.lips_pinks_2,
            ResourceIds.lips_pinks_3,
            ResourceIds.lips_pinks_4,
            ResourceIds.lips_pinks_5,
            ResourceIds.lips_pinks_7,
            ResourceIds.lips_pinks_9,

            ResourceIds.lips_plums_1,
            ResourceIds.lips_plums_2,
            ResourceIds.lips_plums_3,
            ResourceIds.lips_plums_4,
            ResourceIds.lips_plums_5,
            ResourceIds.lips_plums_6,

            ResourceIds.lips_reds_1,
            ResourceIds.lips_reds_2,
            ResourceIds.lips_reds_3,
            ResourceIds.lips_reds_4,
            ResourceIds.lips_reds_5,
            ResourceIds.lips_reds_6,
            ResourceIds.lips_reds_7,
    };


    /**
     * Strings use the "#rrggbb" form, six hex digits with no alpha, which
     * android.graphics.Color.parseColor accepts. Both arrays are public, static and non-final, so
     * any edit must keep them the same length and order.
     */
    public static String[] lipHexColors = {
            "#e17559",
            "#cd4839",
            "#bd3630",
            "#8d3b51",
            "#b64d3a",
            "#a84e57",
            "#9a2d28",
            "#d04c37",
            "#f58174",
            "#cd553a",

            "#f17144",
            "#ef4f30",
            "#d5371f",
            "#f2735a",

            "#ab443a",
            "#df8c84",
            "#c75556",

            "#f66585",
            "#fb4f6b",
            "#e73a6e",
            "#e26e77",
            "#f16b72",
            "#fb98ad",
            "#f17c8b",

            "#fa78a0",
            "#aa3c70",
            "#eb80ae",
            "#e92b98",
            "#e94672",
            "#f28c9f",

            "#ee3c3e",
            "#e53b67",
            "#cd525a",
            "#ba3c5b",
            "#9e1c24",
            "#f2636f",
            "#f75d84",
    };
}
