/*
 * Process-wide static store of online asset URL lists for four categories: glasses, scenes, frames
 * and summer. It also holds the new-item lists that NewItemsCallback fills. Every load method
 * follows one pattern. It queries its table through StickerDbHelper, and if rows exist it rebuilds
 * the cn and us lists from them and takes the count from the size column. If the table is empty
 * and a network is up, it sends a GET request whose callback parses the JSON, fills the lists and
 * caches them as rows, so a later call reads from the database. Errors and no network put the
 * count back to its default. Because the request is asynchronous, the lists may still be empty
 * when a load method returns.
 */
package app.misc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.database.StickerDbHelper;
import com.lzy.okgo.callback.StringCallback;
import net.eltaria.CallResult;

public class OnlineAssets {
    public static boolean initialized = false;
    public static int layoutMode = 1;
    /*眼镜素材*/
    public static ArrayList<String> glassesCnUrls = new ArrayList<>();
    /**
     * The cn and us lists of each category are index-aligned. Element i of both comes from the
     * same database row, or from the same position in the two JSON arrays.
     */
    public static ArrayList<String> glassesUsUrls = new ArrayList<>();
    public static int glassesCount = 15;//在线素材大小
    /*背景素材*/
    public static ArrayList<String> scenesCnUrls = new ArrayList<>();
    public static ArrayList<String> scenesUsUrls = new ArrayList<>();
    public static int frameSizeUnused = 0;
    public static int scenesCount = 21;//在线素材大小
    /*相框素材*/
    public static ArrayList<String> frameCnUrls = new ArrayList<>();
    public static ArrayList<String> frameUsUrls = new ArrayList<>();
    /**
     * 15 is also the value restored when loading frames fails or no network is available.
     */
    public static int frameCount = 15;
    /*夏日关键词*/
    public static ArrayList<String> summerCnUrls = new ArrayList<>();
    public static ArrayList<String> summerUsUrls = new ArrayList<>();
    public static int summerCount = 20;
    /*新功能下载*/
    public static ArrayList<String> newCnUrls = new ArrayList<>();
    public static ArrayList<String> newUsUrls = new ArrayList<>();
    /**
     * The four new* lists and the two counters below are written only by NewItemsCallback, not by
     * a method of this class.
     */
    public static ArrayList<String> newCnThumbnails = new ArrayList<>();
    public static ArrayList<String> newUsThumbnails = new ArrayList<>();
    public static int newCount = 41;//在线素材大小
    public static int redPointCount = 0;//显示红点的数量

    /**
     * Fills frameCnUrls, frameUsUrls and frameCount from frame_table. When that table is empty, it
     * fills them from the online frame listing and then caches the listing into the table. Any
     * exception thrown before the request is sent is swallowed by the outer catch.
     */
    public static void loadFrames(Context context) {
        /*检查在线相框*/
        try {
            StickerDbHelper dbHelper = StickerDbHelper.getInstance(context);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // Passing null for every argument selects all columns and all rows in storage order.
            // That order becomes list order, because nothing sorts it.
            Cursor cursor = database.query("frame_table", null, null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // Clearing before the cursor loop keeps repeated calls from duplicating
                    // entries.
                    frameCnUrls.clear();
                    frameUsUrls.clear();
                    int size;
                    String urlcn;
                    String urlus;
                    while (cursor.moveToNext()) {
                        size = cursor.getInt(cursor.getColumnIndexOrThrow("frame_size"));
                        urlcn = cursor.getString(cursor.getColumnIndexOrThrow("frame_cn_url"));
                        urlus = cursor.getString(cursor.getColumnIndexOrThrow("frame_us_url"));
                        // The count is overwritten on every row, so the last row's frame_size
                        // wins. Rows written by onSuccess all carry the same value.
                        frameCount = size;
                        frameCnUrls.add(urlcn);
                        frameUsUrls.add(urlus);
                    }
                    cursor.close();
                } else {
                    // The cursor is closed before the request goes out, because only its row count
                    // was needed.
                    cursor.close();
                    /*拉取在线相框信息*/
                    /*先判断有没网络*/
                    if (isNetworkAvailable(context)) {
                        GetRequest<String> getRequest = new GetRequest<>("https://media.example/camera/s20_camera/frame_json/online_frame.txt");
                        // execute runs the request asynchronously. This callback fires after
                        // loadFrames has returned, so callers reading frameCnUrls right away may
                        // find it empty.
                        getRequest.execute(new StringCallback() {
                            @Override
                            public void onError(CallResult<String> thing) {
                                super.onError(thing);
                                frameCnUrls.clear();
                                frameUsUrls.clear();
                                // A failed request resets the count to the same default the field
                                // starts with, so callers can still size their views.
                                frameCount = 15;
                            }

                            @Override
                            public void onSuccess(CallResult<String> thing) {
                                // A null thing.data gives a null string, which the check below returns on.
                                String data = thing.data == null ? null : thing.data.toString();
                                // A null body leaves the lists and count exactly as they were.
                                if (data == null) return;
                                try {
                                    frameCnUrls.clear();
                                    frameUsUrls.clear();
                                    JSONObject jsonObject = new JSONObject(data);
                                    // The count is set before the arrays are read. If cn_url is
                                    // missing, frameCount keeps the new value while both lists
                                    // stay empty.
                                    frameCount = Integer.valueOf(jsonObject.getString("url_length"));
                                    /*获取cn相框urls*/
                                    JSONArray cnArray = jsonObject.getJSONArray("cn_url");
                                    // Both loops use the length of cn_url. If us_urls is shorter,
                                    // getJSONObject throws JSONException and the us list stays
                                    // partly filled.
                                    int urlLength = cnArray.length();
                                    for (int i = 0; i < urlLength; i++) {
                                        JSONObject cnObject = cnArray.getJSONObject(i);
                                        int index = i + 1;
                                        // Keys are 1-based, so the first element is read under
                                        // frame_1, the second under frame_2, and so on.
                                        String url = cnObject.getString("frame_" + index);
                                        frameCnUrls.add(url);
                                    }
                                    /*获取us相框urls*/
                                    JSONArray usArray = jsonObject.getJSONArray("us_urls");
                                    for (int i = 0; i < urlLength; i++) {
                                        JSONObject usObject = usArray.getJSONObject(i);
                                        int index = i + 1;
                                        String url = usObject.getString("frame_" + index);
                                        frameUsUrls.add(url);
                                    }
                                    /*把获取的数据加入数据库*/
                                    if (frameCnUrls.size() == frameCount && frameUsUrls.size() == frameCount) {
                                        for (int i = 0; i < frameCount; i++) {
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("frame_size", frameCount);
                                            contentValues.put("frame_cn_url", frameCnUrls.get(i));
                                            contentValues.put("frame_us_url", frameUsUrls.get(i));
                                            // This uses the database handle opened at the start of
                                            // loadFrames, which the inner class captures.
                                            database.insert("frame_table", null, contentValues);
                                        }
                                    }
                                } catch (JSONException | RuntimeException ignored) {
                                }
                            }
                        });
                    } else {
                        frameCount = 15;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same flow as loadFrames for glasses_table and the glasses_ keys. Cached rows win over the
     * network, and 15 is the fallback count on error or without a network.
     */
    public static void loadGlasses(Context context) {
        /*检查在线眼镜素材*/
        try {
            StickerDbHelper dbHelper = StickerDbHelper.getInstance(context);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // An empty table is the only signal for going online. Once rows exist, the listing is
            // never fetched again by this method.
            Cursor cursor = database.query("glasses_table", null, null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    /*加载在线眼镜素材*/
                    glassesCnUrls.clear();
                    glassesUsUrls.clear();
                    int size;
                    String urlcn;
                    String urlus;
                    while (cursor.moveToNext()) {
                        // getColumnIndexOrThrow throws IllegalArgumentException if the column is
                        // missing. The outer catch absorbs that, leaving the lists cleared or
                        // partly filled.
                        size = cursor.getInt(cursor.getColumnIndexOrThrow("glasses_size"));
                        urlcn = cursor.getString(cursor.getColumnIndexOrThrow("glasses_cn_url"));
                        urlus = cursor.getString(cursor.getColumnIndexOrThrow("glasses_us_url"));
                        glassesCount = size;
                        glassesCnUrls.add(urlcn);
                        glassesUsUrls.add(urlus);
                    }
                    cursor.close();
                } else {
                    cursor.close();
                    /*拉取在线眼镜信息*/
                    /*先判断有没网络*/
                    if (isNetworkAvailable(context)) {
                        // The response is parsed as a JSON object, even though the body arrives as
                        // text.
                        GetRequest<String> getRequest = new GetRequest<>("https://media.example/camera/s20_camera/glasses_json/online_glasses.txt");
                        getRequest.execute(new StringCallback() {
                            @Override
                            public void onError(CallResult<String> thing) {
                                super.onError(thing);
                                glassesCnUrls.clear();
                                glassesUsUrls.clear();
                                // On error, both lists end up empty and the count returns to its
                                // default. Any earlier contents of the lists are dropped.
                                glassesCount = 15;
                            }

                            @Override
                            public void onSuccess(CallResult<String> thing) {
                                // A null thing.data gives a null string, which the check below returns on.
                                String data = thing.data == null ? null : thing.data.toString();
                                if (data == null) return;
                                try {
                                    // Clearing again here makes the callback start from empty
                                    // lists, even if another load refilled them in the meantime.
                                    glassesCnUrls.clear();
                                    glassesUsUrls.clear();
                                    JSONObject jsonObject = new JSONObject(data);
                                    glassesCount = Integer.valueOf(jsonObject.getString("url_length"));
                                    /*获取cn眼镜urls*/
                                    JSONArray cnArray = jsonObject.getJSONArray("cn_url");
                                    // cn_url sets the number of elements read from both arrays,
                                    // while glassesCount comes separately from url_length. The two
                                    // can differ, and the check below decides what happens then.
                                    int urlLength = cnArray.length();
                                    for (int i = 0; i < urlLength; i++) {
                                        JSONObject cnObject = cnArray.getJSONObject(i);
                                        int index = i + 1;
                                        // Element i is read under glasses_ followed by i + 1, so
                                        // element 0 is glasses_1.
                                        String url = cnObject.getString("glasses_" + index);
                                        glassesCnUrls.add(url);
                                    }
                                    /*获取us眼镜urls*/
                                    JSONArray usArray = jsonObject.getJSONArray("us_urls");
                                    for (int i = 0; i < urlLength; i++) {
                                        JSONObject usObject = usArray.getJSONObject(i);
                                        int index = i + 1;
                                        String url = usObject.getString("glasses_" + index);
                                        glassesUsUrls.add(url);
                                    }
                                    /*把获取的数据加入数据库*/
                                    if (glassesCnUrls.size() == glassesCount && glassesUsUrls.size() == glassesCount) {
                                        for (int i = 0; i <glassesCount; i++) {
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("glasses_size", glassesCount);
                                            contentValues.put("glasses_cn_url", glassesCnUrls.get(i));
                                            contentValues.put("glasses_us_url", glassesUsUrls.get(i));
                                            // Each row carries the total count in glasses_size,
                                            // which the cursor branch above reads back into
                                            // glassesCount.
                                            database.insert("glasses_table", null, contentValues);
                                        }
                                    }
                                } catch (JSONException | RuntimeException ignored) {
                                }
                            }
                        });
                    } else {
                        // Without a network the lists are left as they are, and only the count is
                        // reset.
                        glassesCount = 15;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same flow for scenes_table and the scenes_ keys, with 21 as the default count.
     */
    public static void loadScenes(Context context) {
        try {
            StickerDbHelper dbHelper = StickerDbHelper.getInstance(context);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // The table is queried through the writable database, because the same handle is later
            // used to insert the fetched rows.
            Cursor cursor = database.query("scenes_table", null, null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    /*加载在线背景素材*/
                    scenesCnUrls.clear();
                    scenesUsUrls.clear();
                    int size;
                    String urlcn;
                    String urlus;
                    while (cursor.moveToNext()) {
                        size = cursor.getInt(cursor.getColumnIndexOrThrow("scenes_size"));
                        urlcn = cursor.getString(cursor.getColumnIndexOrThrow("scenes_cn_url"));
                        urlus = cursor.getString(cursor.getColumnIndexOrThrow("scenes_us_url"));
                        // The count comes from the stored rows, not from how many rows there are.
                        // Five rows each holding scenes_size 21 give scenesCount 21 with only five
                        // URLs per list.
                        scenesCount = size;
                        scenesCnUrls.add(urlcn);
                        scenesUsUrls.add(urlus);
                    }
                    cursor.close();
                } else {
                    cursor.close();
                    /*拉取在线背景信息*/
                    /*先判断有没网络*/
                    if (isNetworkAvailable(context)) {
                        // Only one request is made per call. Each later call with the table still
                        // empty sends a fresh request.
                        GetRequest<String> getRequest = new GetRequest<>("https://media.example/camera/s20_camera/scenes_json/online_scenes.txt");
                        getRequest.execute(new StringCallback() {
                            @Override
                            public void onError(CallResult<String> thing) {
                                super.onError(thing);
                                scenesCnUrls.clear();
                                scenesUsUrls.clear();
                                // 21 is the same value the field starts with.
                                scenesCount = 21;
                            }

                            @Override
                            public void onSuccess(CallResult<String> thing) {
                                String data = thing.data == null ? null : thing.data.toString();
                                if (data == null) return;
                                try {
                                    scenesCnUrls.clear();
                                    scenesUsUrls.clear();
                                    JSONObject jsonObject = new JSONObject(data);
                                    // url_length is stored as a string. Integer.valueOf throws
                                    // NumberFormatException on bad text, and the RuntimeException
                                    // catch below absorbs it.
                                    scenesCount = Integer.valueOf(jsonObject.getString("url_length"));
                                    /*获取cn背景urls*/
                                    JSONArray cnArray = jsonObject.getJSONArray("cn_url");
                                    int urlLength = cnArray.length();
                                    for (int i = 0; i < urlLength; i++) {
                                        JSONObject cnObject = cnArray.getJSONObject(i);
                                        int index = i + 1;
                                        // Element i is read under scenes_ followed by i + 1, so
                                        // element 0 is scenes_1.
                                        String url = cnObject.getString("scenes_" + index);
                                        scenesCnUrls.add(url);
                                    }
                                    /*获取us背景urls*/
                                    JSONArray usArray = jsonObject.getJSONArray("us_urls");
                                    for (int i = 0; i < urlLength; i++) {
                                        JSONObject usObject = usArray.getJSONObject(i);
                                        int index = i + 1;
                                        String url = usObject.getString("scenes_" + index);
                                        scenesUsUrls.add(url);
                                    }
                                    /*把获取的数据加入数据库*/
                                    if (scenesCnUrls.size() == scenesCount && scenesUsUrls.size() == scenesCount) {
                                        for (int i = 0; i < scenesCount; i++) {
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("scenes_size", scenesCount);
                                            contentValues.put("scenes_cn_url", scenesCnUrls.get(i));
                                            contentValues.put("scenes_us_url", scenesUsUrls.get(i));
                                            database.insert("scenes_table", null, contentValues);
                                        }
                                    }
                                } catch (JSONException | RuntimeException ignored) {
                                }
                            }
                        });
                    } else {
                        // This branch also runs when isNetworkAvailable gets a null context.
                        scenesCount = 21;
                    }
                }
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Same flow for summer_table and the summer_ keys, with 20 as the default count.
     */
    public static void loadSummer(Context context) {
        try {
            StickerDbHelper dbHelper = StickerDbHelper.getInstance(context);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // All load methods share the database from StickerDbHelper.getInstance, so each
            // category's table lives in the same database file.
            Cursor cursor = database.query("summer_table", null, null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    /*加载在线夏日关键词素材*/
                    summerCnUrls.clear();
                    summerUsUrls.clear();
                    int size;
                    String urlcn;
                    String urlus;
                    while (cursor.moveToNext()) {
                        size = cursor.getInt(cursor.getColumnIndexOrThrow("summer_size"));
                        urlcn = cursor.getString(cursor.getColumnIndexOrThrow("summer_cn_url"));
                        urlus = cursor.getString(cursor.getColumnIndexOrThrow("summer_us_url"));
                        // Rows are read in storage order, so element i of both lists comes from
                        // the same row.
                        summerCount = size;
                        summerCnUrls.add(urlcn);
                        summerUsUrls.add(urlus);
                    }
                    cursor.close();
                } else {
                    cursor.close();
                    /*拉取在线夏日关键词信息*/
                    /*先判断有没网络*/
                    if (isNetworkAvailable(context)) {
                        // While this request is in flight, summerCnUrls and summerUsUrls are
                        // empty, because they are cleared only on the cursor path or in the
                        // callbacks.
                        GetRequest<String> getRequest = new GetRequest<>("https://media.example/camera/s20_camera/summer_json/online_summer.txt");
                        getRequest.execute(new StringCallback() {
                            @Override
                            public void onError(CallResult<String> thing) {
                                super.onError(thing);
                                summerCnUrls.clear();
                                summerUsUrls.clear();
                                // An error resets the count to the field's starting value of 20.
                                summerCount = 20;
                            }

                            @Override
                            public void onSuccess(CallResult<String> thing) {
                                String data = thing.data == null ? null : thing.data.toString();
                                if (data == null) return;
                                try {
                                    summerCnUrls.clear();
                                    summerUsUrls.clear();
                                    JSONObject jsonObject = new JSONObject(data);
                                    // If url_length is absent, getString throws JSONException
                                    // before any list is filled, and summerCount keeps its
                                    // previous value.
                                    summerCount = Integer.valueOf(jsonObject.getString("url_length"));
                                    /*获取cn夏日关键词urls*/
                                    JSONArray cnArray = jsonObject.getJSONArray("cn_url");
                                    int urlLength = cnArray.length();
                                    for (int i = 0; i < urlLength; i++) {
                                        JSONObject cnObject = cnArray.getJSONObject(i);
                                        int index = i + 1;
                                        // Element i is read under summer_ followed by i + 1, so
                                        // element 0 is summer_1.
                                        String url = cnObject.getString("summer_" + index);
                                        summerCnUrls.add(url);
                                    }
                                    /*获取us夏日关键词urls*/
                                    JSONArray usArray = jsonObject.getJSONArray("us_urls");
                                    for (int i = 0; i < urlLength; i++) {
                                        JSONObject usObject = usArray.getJSONObject(i);
                                        int index = i + 1;
                                        String url = usObject.getString("summer_" + index);
                                        summerUsUrls.add(url);
                                    }
                                    /*把获取的数据加入数据库*/
                                    if (summerCnUrls.size() == summerCount && summerUsUrls.size() == summerCount) {
                                        for (int i = 0; i < summerCount; i++) {
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("summer_size", summerCount);
                                            contentValues.put("summer_cn_url", summerCnUrls.get(i));
                                            contentValues.put("summer_us_url", summerUsUrls.get(i));
                                            database.insert("summer_table", null, contentValues);
                                        }
                                    }
                                } catch (JSONException | RuntimeException ignored) {
                                }
                            }
                        });
                    } else {
                        // With no network, the lists are left untouched and only the count falls
                        // back to 20.
                        summerCount = 20;
                    }
                }
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true only when the context is not null, an active network exists, and that network
     * reports itself available. Every other case returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no default network is active, which is
            // handled below as false.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
