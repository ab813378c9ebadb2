package com.calvira.config.service;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ads.manager.helper.AdHelper;

/**
 * The house ("zmob") ads: apps recommended by the ads config's "recommend" list, less the apps that
 * are already installed.
 */
public class AppRecommendHelper {
    public static class RecommendData {
        public String packageName;
        public String title;
        public String iconUrl;
    }

    public static ArrayList<RecommendData> recommendations = new ArrayList<>();

    /** Reads the recommendations once the config may have arrived (posted by AdManager). */
    public static void start(Application application) {
        if (application == null) {
            return;
        }
        try {
            recommendations = fetchRecommendations(application);
        } catch (Exception ignored) {
        }
    }

    public static ArrayList<RecommendData> fetchRecommendations(Context context) throws JSONException {
        ArrayList<RecommendData> list = new ArrayList<>();
        String config = AdHelper.fetchConfig(context);
        if (TextUtils.isEmpty(config)) {
            return list;
        }
        JSONArray array = new JSONObject(config).optJSONArray("recommend");
        if (array == null) {
            return list;
        }
        PackageManager manager = context.getPackageManager();
        for (int i = 0; i < array.length(); ++i) {
            JSONObject item = array.optJSONObject(i);
            if (item == null || TextUtils.isEmpty(item.optString("pkg"))) {
                continue;
            }
            try {
                manager.getPackageInfo(item.optString("pkg"), 0);
                continue;
            } catch (PackageManager.NameNotFoundException notInstalled) {
            }
            RecommendData data = new RecommendData();
            data.packageName = item.optString("pkg");
            data.title = item.optString("title");
            data.iconUrl = item.optString("icon");
            list.add(data);
        }
        return list;
    }
}
