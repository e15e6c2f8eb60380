/*
 * Intent and Bundle helpers, plus a property delegate that reads an Activity's extra once and then
 * serves it from a cache.
 */
package com.lanvalor.xhbase.ext

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Branch order matters: Bundle is checked before Parcelable, which it implements, and String and
 * boxed numbers before Serializable. This way each value reaches its most specific putExtra
 * overload.
 */
fun Intent.putExtras(vararg pairs: Pair<String, Any?>): Intent {
    for ((key, value) in pairs) {
        when (value) {
            null -> putExtra(key, null as String?)
            is String -> putExtra(key, value)
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has unsupported type ${value.javaClass.name}")
        }
    }
    return this
}

/**
 * A present key holding null returns null rather than defaultValue. The cast to T is unchecked, so
 * a wrong type fails only where the result is used.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Bundle.get(key: String, defaultValue: T): T = if (containsKey(key)) get(key) as T else defaultValue

class ActivityExtras<T>(private val extraName: String, private val defaultValue: T) : ReadWriteProperty<Activity, T> {
    private var cachedValue: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        // A cached null counts as no value, so when the extra and the default are both null, each
        // read queries the intent again.
        return cachedValue ?: ((thisRef.intent?.extras?.get<Any?>(extraName, null) as? T) ?: defaultValue).also { cachedValue = it }
    }

    /**
     * Setting a value changes only the cache, never the Intent.
     */
    override fun setValue(thisRef: Activity, property: KProperty<*>, value: T) {
        cachedValue = value
    }
}

fun <T> Activity.extraAct(extraName: String, defaultValue: T): ActivityExtras<T> = ActivityExtras(extraName, defaultValue)

fun <T> Activity.extraAct(extraName: String): ActivityExtras<T?> = ActivityExtras(extraName, null)
