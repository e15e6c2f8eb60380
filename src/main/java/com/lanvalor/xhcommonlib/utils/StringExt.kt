/*
 * Extension helpers for strings: "0"/"1" flag parsing, color parsing with layered fallbacks,
 * file-name extraction, HTML conversion, toasts, yuan-to-fen conversion and link resolution. Every
 * color helper passes its input through startWithPoundSign before CommonUtils.parseColor. The
 * color helpers differ only in what they return when parsing throws.
 */
package com.lanvalor.xhcommonlib.utils

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.ColorInt
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.R
import zenmeto.cn.xiaohui.log.LogUtils

/**
 * Only the exact string "0" gives true; null and empty give false.
 */
fun String?.zeroIsTrue(): Boolean {
    return !isNullOrEmpty() && this == "0"
}

fun String?.oneIsTrue(): Boolean {
    return !isNullOrEmpty() && this == "1"
}

/**
 * Null, or any value other than exactly "1" (such as " 1" or "true"), gives false.
 */
fun String?.convertNumberToBoolean(): Boolean {
    return this == "1"
}

/**
 * Null stays null, so callers can tell a missing flag from a false one.
 */
fun String?.convertNumberToBooleanOrNull(): Boolean? {
    return if (this == null) null else "1" == this
}

/**
 * Returns true if [this] is null, empty or "0".
 */
fun String?.isZeroOrEmpty(): Boolean {
    return isNullOrEmpty() || this == "0"
}

@ColorInt
inline fun String.calculateColor(defaultColor: String): Int {
    return try {
        CommonUtils.parseColor(startWithPoundSign())
    } catch (e: Exception) {
        try {
            CommonUtils.parseColor(defaultColor.startWithPoundSign())
        } catch (e: Exception) {
            Cxt.getColor(R.color.color_333333)
        }
    }
}

@ColorInt
inline fun String.calculateColor(defaultRes: Int): Int {
    return try {
        CommonUtils.parseColor(startWithPoundSign())
    } catch (e: Exception) {
        try {
            Cxt.getColor(defaultRes)
        } catch (e: Exception) {
            Cxt.getColor(R.color.color_333333)
        }
    }
}

/**
 * A null customColor is treated as an empty string and then goes through the same fallback chain;
 * both top-level overloads share one JvmName but still differ by the type of the second parameter.
 */
@ColorInt
@JvmName("calculateNullableColor")
fun calculateColor(customColor: String?, defaultColor: Int): Int = (customColor ?: "").calculateColor(defaultColor)

@ColorInt
@JvmName("calculateNullableColor")
fun calculateColor(customColor: String?, defaultColor: String): Int = (customColor ?: "").calculateColor(defaultColor)

@ColorInt
inline fun String.calculateColor(): Int {
    return try {
        CommonUtils.parseColor(startWithPoundSign())
    } catch (e: Exception) {
        Color.WHITE
    }
}

@ColorInt
inline fun String.calculateColorIntOrNull(): Int? {
    return try {
        CommonUtils.parseColor(startWithPoundSign())
    } catch (e: Exception) {
        null
    }
}

@ColorInt
inline fun String.calculateColorMayThrowException(): Int {
    return CommonUtils.parseColor(startWithPoundSign())
}

/**
 * The string is trimmed only when the sign is added: " #fff" keeps its leading space, while " fff"
 * becomes "#fff".
 */
fun String.startWithPoundSign(): String{
    return if (this.trim().startsWith("#")){
        this
    } else {
        "#${this.trim()}"
    }
}

/**
 * Returns the text after the last slash, so "a/b.png" gives "b.png"; a string with no slash gives
 * null.
 */
fun String?.getFileName(): String? {
    if (this.isNullOrEmpty()) return null
    val index = lastIndexOf("/")
    return if (index >= 0) substring(index + 1) else null
}

/**
 * Keeps the text before the first dot, so "a.tar.gz" gives "a"; ".env" has an empty first part, so
 * the whole string is returned.
 */
fun String.getFileNameWithoutSuffix(): String {
    val name = split(".").firstOrNull()
    if (name.isNullOrEmpty()) return this
    return name
}

inline fun String?.useDefault(defaultValue: String): String {
    return if (this.isNullOrEmpty()) defaultValue else this
}

/**
 * Null or empty input gives an empty SpannableStringBuilder; API 24 and above uses
 * FROM_HTML_MODE_LEGACY, and older versions use the single-argument overload.
 */
fun String?.fromHtml(): Spanned {
    if (this.isNullOrEmpty()) return SpannableStringBuilder()
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

fun CharSequence?.toast() {
    if (this == null) return
    ToastUtils.showShort(this)
}

/**
 * Keeps at most two decimals and truncates the rest: "12.345" gives 1234, "12.3" gives 1230, "12."
 * gives 1200 and "12" gives 1200. Null becomes "00", which is 0. Non-numeric text makes toLong
 * throw NumberFormatException.
 */
fun String?.yuan2fen(): Long {
    val dotIndex = this?.indexOf(".")?:-1
    val valueCount = this?.length?:0
    return if (dotIndex==-1){
        "${this ?: ""}00".toLong()
    } else {
        val decimalCount = (valueCount-dotIndex)
        when {
            decimalCount>=3 -> this?.substring(0,dotIndex+3)?.replace(".","")?.toLong()?:0
            decimalCount==2 -> "${this?.substring(0,dotIndex+2)?.replace(".","")}0".toLong()
            else -> "${this?.substring(0,dotIndex+1)?.replace(".","")}00".toLong()
        }
    }
}

/**
 * Blank input returns "". A URI that has a scheme is returned unchanged. Anything else is joined
 * to host with a slash, so "a/b" with host "h" gives "h/a/b".
 */
fun String.getFullLink(host: String): String {
    if (this.isBlank()) {
        LogUtils.v("getFullLink","return blank!")
        return ""
    }
    return if (Uri.parse(this).isAbsolute) {
        LogUtils.v("getFullLink","$this")
        this
    } else {
        LogUtils.v("getFullLink","$host/$this")
        "$host/$this"
    }
}

fun String?.orEmptyByJava(): String {
    return this ?: ""
}
