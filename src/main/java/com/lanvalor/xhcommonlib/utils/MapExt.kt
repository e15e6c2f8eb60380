/*
 * Creates and copies String maps and ArrayMaps, returning new maps so the input map is not
 * changed. Also provides merging that tolerates null and a lookup that tolerates key case.
 */
package com.lanvalor.xhcommonlib.utils

import androidx.collection.ArrayMap
import java.util.Locale

inline fun <reified K, reified V> arrayMapOf(): ArrayMap<K, V> {
    return ArrayMap()
}

fun Map<String, String>.copyHashMap(): Map<String, String> {
    val result = mutableMapOf<String, String>()
    result.putAll(this)
    return result
}

fun HashMap<String, String>.copyHashMap(): HashMap<String, String> {
    val result = HashMap<String, String>()
    result.putAll(this)
    return result
}

/**
 * Returns null for a null map. Otherwise it returns a copy without the given keys, and any keys
 * not in the map are skipped.
 */
fun copyHashMapAndExcludeSomeKeys(
    map: Map<String, String>?,
    vararg keys: String,
): Map<String, String>? {
    if (map == null) {
        return null
    }
    val result = mutableMapOf<String, String>()
    result.putAll(map)
    keys.forEach {
        if (result.containsKey(it)) {
            result.remove(it)
        }
    }
    return result
}

/**
 * Never returns null: a null input gives an empty ArrayMap.
 */
fun copyNotNull(map: Map<String, String>?): Map<String, String> {
    val result = arrayMapOf<String, String>()
    if (map != null) {
        result.putAll(map)
    }
    return result
}

// Tries the key as given, then in lower case, then in upper case.
fun getIgnoreKeyCase(map: Map<String, String>?, key: String): String? {
    return map?.get(key) ?: map?.get(key.lowercase(Locale.getDefault())) ?: map?.get(key.uppercase(Locale.getDefault()))
}

fun <K, V> MutableMap<K, V>.elementPutAllFilterNull(map: Map<K, V>?): Boolean {
    if (map == null) return false
    putAll(map)
    return true
}

inline fun <reified K, reified V> supportArrayMapOf(): ArrayMap<K, V> {
    return ArrayMap()
}

/**
 * The map is presized to the number of pairs. With duplicate keys the later pair wins, so (a to 1,
 * a to 2) gives {a=2}.
 */
inline fun <K, V> arrayMapOf(vararg pairs: Pair<K, V>): ArrayMap<K, V> {
    val capacity = pairs.size
    return ArrayMap<K, V>(capacity).also { map -> pairs.forEach { map[it.first] = it.second } }
}

inline fun <reified K, reified V> supportArrayMapOf(vararg pairs: Pair<K, V>): ArrayMap<K, V> {
    val capacity = pairs.size
    return ArrayMap<K, V>(capacity).also { map -> pairs.forEach { map[it.first] = it.second } }
}
