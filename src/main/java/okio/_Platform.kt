/*
 * Internal helpers that delegate locking to Kotlin's synchronized and convert between String and
 * ByteArray as UTF-8.
 */
package okio

import kotlin.text.Charsets

internal inline fun <R> synchronized(lock: Any, block: () -> R): R =
    kotlin.synchronized(lock, block)

internal fun String.asUtf8ToByteArray(): ByteArray = toByteArray(Charsets.UTF_8)

internal fun ByteArray.toUtf8String(): String = String(this, Charsets.UTF_8)
