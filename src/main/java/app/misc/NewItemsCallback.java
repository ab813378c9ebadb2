/*
 * Handles the response of a network request for the new-item listing and writes the result into
 * the static new* lists and counters of OnlineAssets. On error it clears the four lists and puts
 * newCount back to 41 and redPointCount to 0. On success it rebuilds the lists from the JSON body.
 * Only when every list holds exactly url_length entries does it insert one row per index into
 * new_table of the database given to the constructor. Parse failures are swallowed, which can
 * leave the lists partly filled.
 */
package app.misc;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lzy.okgo.callback.StringCallback;
import net.eltaria.CallResult;

public class NewItemsCallback extends StringCallback {
    
    /**
     * The database that successful responses are written into; it is held for the callback's whole
     * life.
     */
    public final SQLiteDatabase database;
    
    public NewItemsCallback(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void onError(CallResult<String> thing) {
        super.onError(thing);
        OnlineAssets.newCnUrls.clear();
        OnlineAssets.newUsUrls.clear();
        OnlineAssets.newCnThumbnails.clear();
        OnlineAssets.newUsThumbnails.clear();
        // 41 matches the starting value of OnlineAssets.newCount.
        OnlineAssets.newCount = 41;
        OnlineAssets.redPointCount = 0;
    }

    @Override
    public void onSuccess(CallResult<String> thing) {
        // A null thing.data gives a null string, which the check below returns on.
        String data = thing.data == null ? null : thing.data.toString();
        if (data == null) return;
        try {
            // The lists are cleared before parsing, so each success replaces earlier data instead
            // of appending to it. If parsing fails later, they stay empty or partly filled.
            OnlineAssets.newCnUrls.clear();
            OnlineAssets.newUsUrls.clear();
            OnlineAssets.newCnThumbnails.clear();
            OnlineAssets.newUsThumbnails.clear();
            JSONObject jsonObject = new JSONObject(data);
            String urlLengthString = jsonObject.getString("url_length");
            String redPointString = jsonObject.getString("show_red_point_count");
            // Both counts arrive as JSON strings. A non-numeric value throws
            // NumberFormatException, which the RuntimeException catch below absorbs after the
            // lists have already been cleared.
            OnlineAssets.newCount = Integer.valueOf(urlLengthString);
            OnlineAssets.redPointCount = Integer.valueOf(redPointString);
                
                /*获取cn缩略图*/
            JSONArray cnThumbnailArray = jsonObject.getJSONArray("cn_thumbnail");
            // This length bounds all four loops. us_thumbnail, cn_url and us_urls must each have
            // at least this many elements, or getJSONObject throws JSONException.
            int thumbnailCount = cnThumbnailArray.length();
            for (int i = 0; i < thumbnailCount; i++) {
                JSONObject cnObject = cnThumbnailArray.getJSONObject(i);
                int index = i + 1;
                // Element i stores its value under a 1-based key, so element 0 is read as
                // thumbnail_1.
                String url = cnObject.getString("thumbnail_" + index);
                OnlineAssets.newCnThumbnails.add(url);
            }
                
                /*获取us缩略图*/
            JSONArray usThumbnailArray = jsonObject.getJSONArray("us_thumbnail");
            for (int i = 0; i < thumbnailCount; i++) {
                JSONObject usObject = usThumbnailArray.getJSONObject(i);
                int index = i + 1;
                String url = usObject.getString("thumbnail_" + index);
                OnlineAssets.newUsThumbnails.add(url);
            }
                
                /*获取cn urls*/
            JSONArray cnArray = jsonObject.getJSONArray("cn_url");
            for (int i = 0; i < thumbnailCount; i++) {
                JSONObject cnObject = cnArray.getJSONObject(i);
                int index = i + 1;
                // URL entries use the new_ prefix with the same 1-based numbering, so element 2 is
                // read as new_3.
                String url = cnObject.getString("new_" + index);
                OnlineAssets.newCnUrls.add(url);
            }
                
                /*获取us urls*/
            JSONArray usArray = jsonObject.getJSONArray("us_urls");
            for (int i = 0; i < thumbnailCount; i++) {
                JSONObject usObject = usArray.getJSONObject(i);
                int index = i + 1;
                String url = usObject.getString("new_" + index);
                OnlineAssets.newUsUrls.add(url);
            }
                
                /*把获取的数据加入数据库*/
            if (OnlineAssets.newCnThumbnails.size() == OnlineAssets.newCount &&
                    OnlineAssets.newUsThumbnails.size() == OnlineAssets.newCount &&
                    OnlineAssets.newCnUrls.size() == OnlineAssets.newCount &&
                    OnlineAssets.newUsUrls.size() == OnlineAssets.newCount) {
                for (int i = 0; i < OnlineAssets.newCount; i++) {
                    ContentValues contentValues = new ContentValues();
                    // Each row repeats the total count and the red-point count, so any single row
                    // carries both values.
                    contentValues.put("new_size", OnlineAssets.newCount);
                    contentValues.put("new_red_point_count", OnlineAssets.redPointCount);
                    contentValues.put("new_cn_url", OnlineAssets.newCnUrls.get(i));
                    contentValues.put("new_us_url", OnlineAssets.newUsUrls.get(i));
                    contentValues.put("new_cn_thumbnail", OnlineAssets.newCnThumbnails.get(i));
                    contentValues.put("new_us_thumbnail", OnlineAssets.newUsThumbnails.get(i));
                    database.insert("new_table", null, contentValues);
                }
            }
        } catch (JSONException | RuntimeException ignored) {
        }
    }
}
