/*
 * Adds small helpers for lists and iterables that Kotlin and Java can both call: adds and removes
 * that tolerate null, index-aware searching and flattening, joining, merging, and null-or-empty
 * checks. No helper keeps state, and the ones that change data change the receiver list in place.
 */
package com.lanvalor.xhcommonlib.utils

fun <T> orEmptyInJava(list: List<T>?) = list.orEmpty()

fun List<String>.joinToStringWithSeparator(separator: String): String = joinToString(separator)

fun <T> Iterable<T>.listToString(
    separator: CharSequence = ",",
    prefix: CharSequence = "",
    postfix: CharSequence = ""
): String = joinToString(separator, prefix, postfix)

/**
 * The index counts source elements, not produced items: for [a, b] where a maps to two items, b
 * still gets index 1. The same destination is returned so calls can be chained.
 */
inline fun <T, R, C : MutableCollection<in R>> Iterable<T>.flatMapIndexedTo(
    destination: C,
    transform: (index: Int, T) -> Iterable<R>
): C {
    var index = 0
    for (element in this) destination.addAll(transform(index++, element))
    return destination
}

fun <T> List<T>.reversedInJava() = reversed()

fun <T> MutableList<T>.elementAddAllFilterNull(list: List<T>?): Boolean {
    if (list == null) return false
    return addAll(list)
}

fun <T> MutableList<T>.elementAddFilterNull(element: T?): Boolean {
    if (element == null) return false
    return add(element)
}

/**
 * A null element or an index past size is dropped silently, while an index equal to size appends.
 * On a 3-item list, index 3 adds at the end and index 4 does nothing.
 */
fun <T> MutableList<T>.elementAddFilterNull(index: Int, element: T?) {
    element ?: return
    if (index > size) return
    add(index, element)
}

/**
 * Returns null both for an out-of-range index and when the removed element is itself null, so
 * callers cannot tell the two apart.
 */
fun <T> MutableList<T>.elementRemoveOrNull(index: Int): T? {
    if (index < 0 || index > lastIndex) return null
    return removeAt(index)
}

inline fun <T> Iterable<T>.findList(block: (T) -> Boolean): List<T> {
    val destination = ArrayList<T>()
    forEach { if (block(it)) destination.add(it) }
    return destination
}

inline fun <T> Iterable<T>.findData(block: (T) -> Boolean): T? {
    findList(block)
    for (element in this) if (block(element)) return element
    return null
}

inline fun <T> Iterable<T>.findDataIndex(block: (T) -> Boolean): Int {
    var index = 0
    for (element in this) if (block(element)) return index else index++
    return -1
}

/**
 * any stops at the first true predicate, so index only advances for elements that were actually
 * visited.
 */
inline fun <T> Iterable<T>.findIndexed(predicate: (Int, T) -> Boolean): Boolean {
    var index = 0
    return any { predicate.invoke(index++, it) }
}

fun <T> mergeList(vararg list: Collection<T>): List<T> {
    val result = mutableListOf<T>()
    list.forEach {
        result.addAll(it)
    }
    return result
}

fun isListNotNullOrEmpty(list: Collection<*>?): Boolean {
    return !(list == null || list.isEmpty())
}

fun isNullOrEmpty(list: Collection<*>?): Boolean {
    return list == null || list.isEmpty()
}

fun isNotNullOrEmpty(list: Collection<*>?): Boolean {
    return !(list == null || list.isEmpty())
}
