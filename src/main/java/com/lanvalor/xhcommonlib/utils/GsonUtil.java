/*
 * Wraps one shared Gson instance, built in the static initializer, to convert between JSON text
 * and Java objects, lists and maps, plus a few helpers built on org.json. The Gson instance skips
 * every field and every class that carries the XhExpose annotation, so annotated members are
 * neither written nor read. Error handling differs by method: some methods return null or an empty
 * value on bad input, and others let Gson's exceptions reach the caller. getGson hands out the
 * same configured instance.
 */
package com.lanvalor.xhcommonlib.utils;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.gson.XhExpose;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 Gson解析工具
 */
public class GsonUtil {
    private static final String TAG = "GsonUtil";
    private static Gson gson;

    static {
        initGson();
    }

    private static void initGson() {
        // Having XhExpose means the member is skipped, which is the reverse of how Gson's own
        // @Expose works. The skip applies to both serialization and deserialization.
        gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getAnnotation(XhExpose.class) != null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return clazz.getAnnotation(XhExpose.class) != null;
            }
        }).create();
    }


    /**
     * 获取Gson
     */
    public static Gson getGson() {
        return gson;
    }


    /**
     * Reads one top-level member named bodyName. getString also coerces non-string values, so 5
     * becomes "5". Returns "" when reqVo is not a JSON object or the member is missing.
     */
    public static String getRespString(String reqVo, String bodyName) {
        try {
            JSONObject jsonObject = new JSONObject(reqVo);
            return jsonObject.getString(bodyName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * gson String
     */
    public static String gsonString(Object obj) {
        String gsonStr = null;
        if (gson != null) {
            gsonStr = gson.toJson(obj);
        }
        return gsonStr;
    }

    /**
     * gson Bean<T>
     */
    public static <T extends Serializable> T gsonToBean(String content, Class<T> clazz) {
        // Null or empty content returns null without calling Gson, and malformed JSON also returns
        // null, so callers cannot tell these cases apart.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        T t = null;
        if (gson != null) {
            try {
                t = gson.fromJson(content, clazz);
            } catch (JsonSyntaxException e) {
                // 解析失败时返回 null
            }
        }
        return t;
    }

    /**
     * gsonToList
     */
    public static <T> List<T> gsonToList(String gsonString, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (gson != null) {
            // getParameterized builds the type List<cls> at runtime, so elements become cls
            // instances instead of Gson's default maps. Null or empty input makes Gson return null
            // rather than the empty list, and syntax errors propagate to the caller.
            list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
        }
        return list;
    }

    /**
     * gsonToListMaps
     */
    public static <T> List<Map<String, T>> gsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T is erased in this anonymous TypeToken, so values are parsed as Gson's generic
            // types, with numbers as Double, not as instances of the caller's class.
            list = gson.fromJson(gsonString,
                    new TypeToken<List<Map<String, T>>>() {
                    }.getType());
        }
        return list;
    }

    /**
     * gsonToMaps
     */
    public static <T> Map<String, T> gsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            // T is erased here as in gsonToListMaps, so the values come back as Gson's generic
            // types.
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }


    /**
     * JsonArray List 2 List<T>
     */
    public static <T> List<T> jsonListToList(List jsonElements, Class<T> clazz) {
        // Returns null for a null list. Otherwise each element is turned into text with toString()
        // and parsed again, so every element must print as valid JSON, as a JsonElement does.
        if (jsonElements == null) {
            return null;
        }
        List<T> list = null;
        list = new ArrayList<>();

        for (Object jsonElement : jsonElements) {
            T t = gson.fromJson(jsonElement.toString(), clazz);
            list.add(t);
        }
        return list;
    }

    /**
     * jsonToList
     */
    public static <T> List<T> jsonToList(String gsonString, Type type) {
        List<T> list = null;
        if (gson != null) {
            // type must describe the whole list, for example one built with TypeToken; otherwise
            // the elements are parsed as generic objects.
            list = gson.fromJson(gsonString, type);
        }
        return list;
    }


    /**
     * toJson
     */
    public static String listToJson(List<?> list) {
        // Appends each element's Gson output followed by a comma, then overwrites the last comma
        // with ']', so two elements give "[a,b]". A null or empty list gives "[]".
        StringBuilder jsonString = new StringBuilder();
        jsonString.append("[");
        if (list != null && list.size() > 0) {
            for (Object object : list) {
                jsonString.append(objToJsonStr(object)).append(",");
            }
            jsonString.setCharAt(jsonString.length() - 1, ']');
        } else {
            jsonString.append("]");
        }
        return jsonString.toString();
    }

    /**
     * mapToGson : Map<String, T>  转换为String
     */
    public static <T> String mapToGson(Map<String, T> map) {
        String gsonString = "";
        if (map != null) {
            // Uses the shared Gson, unlike mapToJson, which goes through org.json. A null map
            // gives "" rather than "null".
            gsonString = gson.toJson(map);
        }
        return gsonString;
    }

    /**
     * mapToJson : Map<String, T>  转换为String
     */
    public static <T> String mapToJson(Map<String, T> map) {
        String jsonString = "";
        if (map != null) {
            Set<String> set = map.keySet();
            JSONObject jsonObject = new JSONObject();
            for (String key : set) {
                try {
                    // If put throws JSONException, for example for a non-finite number, the
                    // exception is printed and only that key is left out.
                    jsonObject.put(key, map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsonString = jsonObject.toString();
        }
        return jsonString;
    }

    /**
     * objToJsonStr:String
     */
    public static String objToJsonStr(Object obj) {
        return gson.toJson(obj);
    }


    /**
     * Json to List<T>
     */
    public static <T> List<T> jsonToList(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // An empty string or a null class returns an empty list. Text that is not a JSON array
        // makes getAsJsonArray throw IllegalStateException.
        if (!TextUtils.isEmpty(jsonString) && cls != null) {
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(jsonString).getAsJsonArray();
            for (JsonElement element : array) {
                T t = gson.fromJson(element, cls);
                list.add(t);
            }
        }
        return list;
    }

    /**
     * Gson获得bean实例
     */
    public static <T> T gsonToBean(String gsonString, Type type) {
        // Rebuilds the shared Gson if it is null. Any exception, including a syntax error, is
        // printed and null is returned.
        if (gson == null) initGson();
        try {
            return gson.fromJson(gsonString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
