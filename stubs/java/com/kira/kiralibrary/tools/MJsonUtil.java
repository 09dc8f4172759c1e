// Replacement for the kira library's MJsonUtil, written from the app's callers: org.json getters
// that give "", 0 or an empty array when the key is missing or of another kind, never null.
package com.kira.kiralibrary.tools;

import org.json.JSONArray;
import org.json.JSONObject;

public class MJsonUtil {

    public static String getString(JSONObject object, String key) {
        if (object == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    public static int getInt(JSONObject object, String key) {
        return object == null ? 0 : object.optInt(key, 0);
    }

    public static JSONArray getJSONArray(JSONObject object, String key) {
        JSONArray array = object == null ? null : object.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }
}
