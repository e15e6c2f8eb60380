/*
 * Reads the raw key-value map behind an Intent's extras or a Bundle by reflection. The Field and
 * Method handles are looked up on first use and cached. A missing mMap field or unparcel method
 * leaves its handle null rather than throwing. Both readers call unparcel before reading mMap, so
 * parceled data has been expanded into the map. Any exception is printed and turned into a null
 * result.
 */
package com.lanvalor.xhbase.ext

import android.content.Intent
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import java.lang.reflect.Field
import java.lang.reflect.Method

internal object IntentFieldMethod {

    /**
     * getDeclaredField and getDeclaredMethod do not search superclasses, so the lookup must target
     * the class that declares mMap and unparcel: BaseBundle from Lollipop on, Bundle before.
     */
    internal val bundleClass: Class<out BaseBundle> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        BaseBundle::class.java
    } else {
        Bundle::class.java
    }

    private val extrasFieldLazy = lazy {
        // This handle is not guarded, so a lookup failure surfaces as an exception inside the
        // callers' try blocks.
        Intent::class.java.getDeclaredField("mExtras").apply { isAccessible = true}
    }

    private val mapFieldLazy = lazy {
        try {
            bundleClass.getDeclaredField("mMap").apply { isAccessible = true }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private val unparcelMethodLazy = lazy {
        try {
            bundleClass.getDeclaredMethod("unparcel").apply { isAccessible = true }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private val extrasField: Field
        get() = extrasFieldLazy.value

    private val mapField: Field?
        get() = mapFieldLazy.value

    private val unparcelMethod: Method?
        get() = unparcelMethodLazy.value


    internal fun Intent.internalMap(): Map<String, Any>? {
        return try {
            val mMapField = mapField ?: return null
            val extras = extrasField.get(this) as? Bundle
            if (extras != null) {
                unparcelMethod?.invoke(extras)
            }
            // When the Intent has no extras, extras is null, reading an instance field from null
            // throws, and the catch returns null.
            val mMap = mMapField.get(extras)
            if (mMap is Map<*, *>) {
                // The cast is unchecked: key and value types are not verified, and the live
                // internal map is returned.
                mMap as Map<String, Any>
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    internal fun Bundle.internalMap(): Map<String, Any>? {
        return try {
            unparcelMethod?.invoke(this)
            val mMapField = mapField
            val mMap = mMapField?.get(this)
            if (mMap is Map<*, *>) {
                mMap as Map<String, Any>
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
