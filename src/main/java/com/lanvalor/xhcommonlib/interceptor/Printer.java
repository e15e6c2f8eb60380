/*
 * Pretty-prints a text body as JSON with two-space indentation when its trimmed form starts with a
 * brace or bracket. Null gives an empty string, and any other or unparseable text comes back
 * unchanged.
 */
package com.lanvalor.xhcommonlib.interceptor;

import org.json.JSONArray;
import org.json.JSONObject;

final class Printer {
    private Printer() {
    }

    static String formatBody(String body) {
        if (body == null) {
            return "";
        }
        try {
            String trimmed = body.trim();
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(2);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
        } catch (Exception ignored) {
        }
        return body;
    }
}
