/*
 * Kotlin helpers that turn nullable strings into numbers, using zero or a given default for null,
 * untrimmed-blank or non-numeric text. They also do BigDecimal arithmetic on such strings, pick
 * between two values by a condition and extract a file name from a path or URL.
 */
package com.lanvalor.xhcommonlib.utils

import java.math.BigDecimal
import java.math.RoundingMode

fun String?.parseDouble(): Double = this?.trim()?.toDoubleOrNull() ?: 0.0

fun String?.parseLong(): Long = this?.trim()?.toLongOrNull() ?: 0L

fun String?.parseInt(): Int = this?.trim()?.toIntOrNull() ?: 0

@JvmName("parseIntOf")
fun parseInt(value: String?, defaultValue: Int): Int = value?.trim()?.toIntOrNull() ?: defaultValue

fun Double.parseLong(): Long = toLong()

private fun String?.toDecimal(): BigDecimal = this?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO

fun Number.divide(divisor: Int): String = toString().divide(divisor)

/**
 * Rounds to two decimals HALF_UP: "5".divide(3) gives "1.67". Null or bad text counts as 0, and a
 * zero divisor throws ArithmeticException.
 */
fun String?.divide(divisor: Int): String =
    toDecimal().divide(BigDecimal(divisor), 2, RoundingMode.HALF_UP).toPlainString()

fun String?.subtract(other: String?): String = toDecimal().subtract(other.toDecimal()).toPlainString()

fun <T> Boolean?.whatIf(whenTrue: T, whenFalse: T): T = if (this == true) whenTrue else whenFalse

@JvmName("whatIfOf")
fun <T> whatIf(condition: Boolean, whenTrue: T, whenFalse: T): T = if (condition) whenTrue else whenFalse

/**
 * Drops any query string, then keeps text after the last slash: "a/b/c.png?x=1" gives "c.png", and
 * a trailing slash gives null.
 */
val String?.fileName: String?
    get() = this?.substringBefore('?')?.substringAfterLast('/')?.takeIf { it.isNotEmpty() }
