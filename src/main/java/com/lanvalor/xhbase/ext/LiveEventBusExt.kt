package com.lanvalor.xhbase.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 在当前 LifecycleOwner 上订阅 key 对应的 LiveEventBus 事件
 * @param key String
 * @param onChange Function1<T, Unit>
 */
inline fun <reified T> LifecycleOwner.liveBusObserve(key: String, crossinline onChange: (T) -> Unit) {
    // Observer is tied to this owner's lifecycle and stops receiving when it is destroyed.
    LiveEventBus.get(key, T::class.java).observe(this, Observer {
        onChange(it)
    })
}

inline fun <reified T> T?.postLiveBus(key: String) = LiveEventBus.get<T?>(key).post(this)
