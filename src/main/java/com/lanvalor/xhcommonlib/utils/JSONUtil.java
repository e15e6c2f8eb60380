/*
 * Converts between org.json trees and plain Java collections so that the data can be passed around
 * as Serializable values. getExtras walks a JSONObject recursively into a HashMap, getListExtras
 * applies getExtras to each object in an array, and getJSON builds a JSONObject from a Map. Values
 * of unsupported types are dropped without an error in both directions. JSON errors inside getJSON
 * and getListExtras are logged rather than thrown.
 */
package com.lanvalor.xhcommonlib.utils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    private static final String TAG = "JSONUtil";

    /**
     * Never returns null; a null object gives an empty map.
     */
    @NonNull
    public static HashMap<String, Serializable> getExtras(JSONObject jsonObject) {
        HashMap<String, Serializable> extras = new HashMap<>();
        if (jsonObject == null)
            return extras;
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object v = jsonObject.opt(key);
            // JSONObject.NULL matches none of these types, so keys that hold null are left out of
            // the result.
            if (v instanceof String || v instanceof Boolean || v instanceof Number)
                extras.put(key, (Serializable) v);
            else if (v instanceof JSONArray) {
                // Each array becomes an ArrayList: objects are turned into maps recursively and
                // scalars are kept, while nested arrays and nulls are dropped. For example,
                // [1,[2],{"a":3}] gives [1, {a=3}].
                JSONArray jsonArray = (JSONArray) v;
                ArrayList<Serializable> serializables = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object items = jsonArray.opt(i);
                    if (items instanceof JSONObject) {
                        serializables.add(getExtras((JSONObject) items));
                    } else if (items instanceof String || items instanceof Boolean || items instanceof Number) {
                        serializables.add((Serializable) items);
                    }
                }
                extras.put(key, serializables);
            } else if (v instanceof JSONObject)
                extras.put(key, getExtras((JSONObject) v));
        }
        return extras;
    }

    /**
     * map 转 json
     */
    public static JSONObject getJSON(Map<String, ?> map) {
        // A null map gives an empty object, as getExtras does for a null object.
        if (map == null) return new JSONObject();

        JSONObject jsonObject = new JSONObject();
        for (String key : map.keySet()) {
            Object v = map.get(key);
            // Only Serializable values enter this branch; JSONObject and JSONArray values are
            // handled in the last branch.
            if (v instanceof Serializable
            ) {
                if ((v instanceof String)
                        || (v instanceof Integer)
                        || (v instanceof Long)
                        || (v instanceof Boolean)
                        || (v instanceof Number)) {
                    try {
                        jsonObject.put(key, v);
                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                } else if (v instanceof List) {
                    // An empty list adds no key at all. Elements that are neither scalars nor
                    // maps, such as nested lists, are skipped, so [1, [2], {a=3}] gives
                    // [1,{"a":3}].
                    List items = (List) v;
                    if (items.size() > 0) {
                        Iterator iterator = items.iterator();
                        JSONArray jsonArray = new JSONArray();
                        while (iterator.hasNext()) {
                            Object o = iterator.next();
                            if ((o instanceof String)
                                    || (o instanceof Integer)
                                    || (o instanceof Long)
                                    || (o instanceof Boolean)
                                    || (o instanceof Number)) {
                                jsonArray.put(o);
                            } else if (o instanceof Map) {
                                //noinspection unchecked
                                JSONObject nestedJson = getJSON((Map<String, ?>) o);
                                jsonArray.put(nestedJson);
                            }
                        }

                        try {
                            jsonObject.put(key, jsonArray);
                        } catch (JSONException e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                } else if (v instanceof Map) {
                    Map nestedMap = ((Map) v);
                    // An empty nested map is left out, so a key that maps to {} does not appear in
                    // the output.
                    if (nestedMap.size() > 0) {
                        //noinspection unchecked
                        JSONObject nestedJson = getJSON((Map<String, ?>) v);
                        try {
                            jsonObject.put(key, nestedJson);
                        } catch (JSONException e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }

                }

            } else if (v instanceof JSONObject ||
                    v instanceof JSONArray) {

                // Existing org.json values are stored as they are, without conversion.
                try {
                    jsonObject.put(key, v);
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        return jsonObject;
    }


    /**
     * json 数组 转成 list<map>
     */
    public static List<Map<String, Serializable>> getListExtras(@NonNull JSONArray jsonArray) {
        // A non-object entry makes getJSONObject throw; the error is logged and that index is
        // skipped, so the result can be shorter than the array.
        ArrayList<Map<String, Serializable>> serializables = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Map<String, Serializable> stringSerializableMap = getExtras(jsonObject);
                serializables.add(stringSerializableMap);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return serializables;
    }

}
