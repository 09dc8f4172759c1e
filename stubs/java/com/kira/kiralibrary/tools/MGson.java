// Replacement for the kira library's MGson, written from the app's callers: Gson's fromJson.
package com.kira.kiralibrary.tools;

import com.google.gson.Gson;

public class MGson {

    public static <T> T fromJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
