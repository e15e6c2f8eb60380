/*
 * Converts between objects, JSON strings and org.json types using the shared Gson from GsonUtil.
 * Every helper except fromJson catches failures, logs them and falls back to an empty JSONObject
 * or JSONArray.
 */
package com.lanvalor.xhbase.ext

import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.utils.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The type is resolved from the erased class, so generic arguments of T are lost; parse errors are
 * not caught here.
 */
inline fun <reified T> fromJson(json: String?): T = GsonUtil.getGson().fromJson(json, T::class.java)

@Throws(JSONException::class)
fun List<JSONObject>.toJSONArray(): JSONArray {
    // The result is replaced only after the loop finishes, so a failure partway through returns an
    // empty array, never a partial one.
    var jsonArray = JSONArray("[]")
    try {
        val array = JSONArray()
        forEach {
            array.put(it)
        }
        jsonArray = array
    } catch (e: Exception) {
        Log.e("TryExt", "tryCatch: ", e)
    }
    return jsonArray
}

/**
 * 转JsonObject
 * @receiver Any?
 * @return JSONObject
 */
inline fun Any?.toJSONObject(): JSONObject {
    var jsonObject = JSONObject()
    try {
        // A null receiver gives "" from toJson, which JSONObject rejects, so the catch yields an
        // empty object.
        jsonObject = JSONObject(this.toJson())
    } catch (e: Exception) {
        Log.e("TryExt", "tryCatch: ", e)
    }
    return jsonObject
}

/**
 * 转json字符串
 * @return String
 */
fun Any?.toJson(): String {
    // Null becomes an empty string rather than the JSON literal null.
    if (this == null) return ""
    return GsonUtil.getGson().toJson(this)
}

/**
 * @return [JSONObject]的解析
 */
fun String?.toJSONObject(): JSONObject {
    var jsonObject = JSONObject()
    try {
        jsonObject = if (this == null) JSONObject() else JSONObject(this)
    } catch (e: Exception) {
        Log.e("TryExt", "tryCatch: ", e)
    }
    return jsonObject
}
