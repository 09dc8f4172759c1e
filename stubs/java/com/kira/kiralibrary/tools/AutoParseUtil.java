// Replacement for the kira library's AutoParseUtil, written from the app's callers: parses a JSON
// reply into the given result bean with Gson. Unparseable JSON throws, and the callers catch it.
package com.kira.kiralibrary.tools;

import com.google.gson.Gson;

public class AutoParseUtil {

    public static <T> T getParseResult(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
