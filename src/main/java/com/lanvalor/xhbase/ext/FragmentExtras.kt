/*
 * Property delegate that reads a fragment argument by key on first access, then serves it from a
 * cache; assigning writes only the cache, never the fragment's arguments.
 */
package com.lanvalor.xhbase.ext

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentExtras<T> constructor(private val extraName: String, private val defaultValue: T) :
    ReadWriteProperty<Fragment, T> {
    private var cachedValue: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A null cache forces a re-read, so a null default keeps reading arguments on every
        // access.
        return cachedValue ?: run {
            // Uses the Bundle.get extension from IntentExt; falls back to the default when absent
            val value = (thisRef.arguments?.get(extraName, null) as? T) ?: defaultValue
            cachedValue = value
            value
        }
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        cachedValue = value
    }
}
