/*
 * Turns a JSON document with a "fonts" array into FontInfo entries. It reads the name, URL and
 * thumbnail URL from each object and percent-encodes both URLs. Empty input or any parse failure
 * returns null, and a missing key in a single entry fails the whole parse.
 */
package app.download;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FontListParser {

    /**
     * Shared across calls: each parse starts a fresh list here, so it holds only the entries of the
     * latest parse.
     */
    public static List<FontInfo> fontList = new ArrayList<>();

    public static List<FontInfo> parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        fontList = new ArrayList<>();
        try {
            JSONObject jSONObject = new JSONObject(json);
            // If "fonts" is absent, optJSONArray gives null, the length call throws, and the catch
            // returns null.
            JSONArray optJSONArray = jSONObject.optJSONArray("fonts");
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                FontInfo fontInfo = new FontInfo();
                fontInfo.url = optJSONObject.getString("new_fonts_url");
                fontInfo.thumbnailUrl = optJSONObject.getString("new_fonts_thumbnails_url");
                fontInfo.name = optJSONObject.getString("new_fonts_name");

                // Percent-encodes the URLs while keeping their structural characters
                String encodedUrl = Uri.encode(fontInfo.url, "-![.:/,%?&=]");
                // Characters in the allow string stay literal and everything else is encoded. For
                // example, a space becomes %20, while an existing %20 is kept as is because '%' is
                // allowed.
                String encodedThumbnailurl = Uri.encode(fontInfo.thumbnailUrl, "-![.:/,%?&=]");
                fontInfo.url = encodedUrl;
                fontInfo.thumbnailUrl = encodedThumbnailurl;
                fontList.add(fontInfo);
            }
            return fontList;
        } catch (Exception e) {
            // fontList was already replaced at the start, so after a failure it holds the entries
            // added before the error.
            return null;
        }
    }
}
