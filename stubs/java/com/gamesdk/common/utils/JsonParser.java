package com.gamesdk.common.utils;

import org.json.JSONObject;

/** Stand-in for the SDK's JSON helper: a null object or a missing key gives "". */
public class JsonParser {
    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }
}
