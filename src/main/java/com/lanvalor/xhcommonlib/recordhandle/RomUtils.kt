/*
 * Detects the device's vendor ROM from Android system properties and Build fields. Each public is*
 * check calls isRom, which reads properties through getProp (an external getprop process) and
 * compares one detected ROM name with the requested one. isMiui also matches brand or model
 * keywords through containsKeyword before it falls back to isRom. Nothing is cached, so every call
 * repeats the property reads.
 */
package com.lanvalor.xhcommonlib.recordhandle

import android.os.Build
import android.text.TextUtils
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

/**
 * ROM 判断工具
 */
object RomUtils {
    const val XIAOMI_REDMI = "xiaomi|redmi"
    const val XIAOMI = "xiaomi"
    const val REDMI = "redmi"
    const val ROM_MIUI = "MIUI"
    const val ROM_EMUI = "EMUI"
    const val ROM_FLYME = "FLYME"
    const val ROM_OPPO = "OPPO"
    const val ROM_SMARTISAN = "SMARTISAN"
    const val ROM_VIVO = "VIVO"
    const val ROM_QIKU = "QIKU"
    private const val MIUI_VERSION_PROP = "ro.miui.ui.version.name"
    private const val EMUI_VERSION_PROP = "ro.build.version.emui"
    private const val OPPO_VERSION_PROP = "ro.build.version.opporom"
    private const val SMARTISAN_VERSION_PROP = "ro.smartisan.version"
    private const val VIVO_VERSION_PROP = "ro.vivo.os.version"
    private const val TAG = "RomUtils"


    /**
     * 判断关键字是否与ROM匹配
     * @param keyword
     * @return
     */
    private fun containsKeyword(keyword: String): Boolean {
        // Substring match of a lowercase keyword against Build.BRAND, then Build.MODEL;
        // MANUFACTURER is consulted only when MODEL is empty, not when MODEL merely lacks the
        // keyword. Example: brand "Redmi" becomes "redmi" and matches REDMI.
        var isContain = false
        var buildInfo = Build.BRAND
        if (!TextUtils.isEmpty(buildInfo)) {
            buildInfo = buildInfo.lowercase(Locale.getDefault())
            isContain = buildInfo.contains(keyword) //判断是否包含
        }
        if (!isContain) {
            buildInfo = Build.MODEL
            if (!TextUtils.isEmpty(buildInfo)) {
                buildInfo = buildInfo.lowercase(Locale.getDefault())
                isContain = buildInfo.contains(keyword)
            } else {
                buildInfo = Build.MANUFACTURER
                if (!TextUtils.isEmpty(buildInfo)) {
                    buildInfo = buildInfo.lowercase(Locale.getDefault())
                    isContain = buildInfo.contains(keyword)
                }
            }
        }
        return isContain
    }

    /**
     * 判断是否是指定ROM
     * @param rom
     * @return
     */
    private fun isRom(rom: String): Boolean {
        // Resolves exactly one ROM name by taking the first non-empty property in the order MIUI,
        // EMUI, OPPO, VIVO, Smartisan, so a device reporting several properties resolves to the
        // earliest one. With none set, FLYME is chosen when Build.DISPLAY contains it; otherwise
        // the uppercased MANUFACTURER is used. Example: isVivo() is false on a device whose MIUI
        // property is set.
        val room: String = when {
            !TextUtils.isEmpty(getProp(MIUI_VERSION_PROP)) -> {
                ROM_MIUI
            }
            !TextUtils.isEmpty(getProp(EMUI_VERSION_PROP)) -> {
                ROM_EMUI
            }
            !TextUtils.isEmpty(getProp(OPPO_VERSION_PROP)) -> {
                ROM_OPPO
            }
            !TextUtils.isEmpty(getProp(VIVO_VERSION_PROP)) -> {
                ROM_VIVO
            }
            !TextUtils.isEmpty(getProp(SMARTISAN_VERSION_PROP)) -> {
                ROM_SMARTISAN
            }
            else -> {
                var buildInfo = Build.DISPLAY
                if (!TextUtils.isEmpty(buildInfo)) {
                    buildInfo = buildInfo.uppercase()
                    if (buildInfo.contains(ROM_FLYME)) {
                        ROM_FLYME
                    } else {
                        buildInfo = Build.MANUFACTURER
                        buildInfo.uppercase()
                    }
                } else {
                    Build.MANUFACTURER.uppercase()
                }
            }
        }
        // The comparison is exact and case-sensitive, which is why the fallback names are
        // uppercased; is360 matches only when the uppercased MANUFACTURER equals QIKU or 360.
        return room == rom
    }

    /**
     * 获取ROM版本
     *
     * @param propName
     * @return
     */
    private fun getProp(propName: String): String? {
        var line: String? = null
        var input: BufferedReader? = null
        try {
            val p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            // Only the first output line is kept; readLine yields null if the process prints
            // nothing, and isRom treats null and empty alike as an unset property.
            line = input.readLine()
            input.close()
        } catch (ex: IOException) {
            Log.e(TAG, "Unable to read prop $propName", ex)
            // A failure to start or read the process is logged and reported as null, which callers
            // treat as the property being absent.
            return null
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return line
    }

    /**
     * 判断是否是360Rom
     *
     * @return 如果是则返回true，否则返回false.
     */
    fun is360(): Boolean {
        return isRom(ROM_QIKU) || isRom("360")
    }

    /**
     * 判断是否是EmuiRom
     *
     * @return 如果是则返回true，否则返回false.
     */
    fun isEmui(): Boolean {
        return isRom(ROM_EMUI)
    }

    /**
     * 判断是否是FlymeRom
     *
     * @return 如果是则返回true，否则返回false.
     */
    fun isFlyme(): Boolean {
        return isRom(ROM_FLYME)
    }

    /**
     * 判断是否是MiuiRom
     *
     * @return 如果是则返回true，否则返回false.
     */
    fun isMiui(): Boolean {
        // The keyword checks run first and skip isRom's property reads when the brand or model
        // already matches.
        return containsKeyword(XIAOMI) || containsKeyword(REDMI) || isRom(
            ROM_MIUI
        )
    }

    /**
     * 判断是否是OppoRom
     *
     * @return 如果是则返回true，否则返回false.
     */
    fun isOppo(): Boolean {
        return isRom(ROM_OPPO)
    }

    /**
     * 判断是否是SmartisanRom
     *
     * @return 如果是则返回true，否则返回false.
     */
    fun isSmartisan(): Boolean {
        return isRom(ROM_SMARTISAN)
    }

    /**
     * 判断是否是VivoRom
     *
     * @return 如果是则返回true，否则返回false.
     */
    fun isVivo(): Boolean {
        return isRom(ROM_VIVO)
    }
}
