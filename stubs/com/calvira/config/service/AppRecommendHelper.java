// Stand-in for the house ads ("zmob": apps the maker's service recommends), an ad service that is not rebuilt:
// it recommends nothing, so the house ad is never ready.
package com.calvira.config.service;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

public class AppRecommendHelper {
    public static class RecommendData {
    }

    public static void start(Application application) {
    }

    public static ArrayList<RecommendData> fetchRecommendations(Context context) {
        return new ArrayList<>();
    }
}
