/*
 * Compares a server version string such as "3.39.1" against a numeric version code. Dots are
 * stripped and one side is scaled or padded so both have the same digit count; the two are then
 * compared as floats. A differing major part decides the result by itself. Null, empty and
 * unparsable input all give false instead of throwing.
 */
package zenmeto.cn.xiaohui.system.serverversion

import android.text.TextUtils

class ServerVersionUtils {

    companion object {
        /**
         * 判断当前版本是否大于等于327
         */
        fun isGtOrEq327Version(version: String?): Boolean {
            if (TextUtils.isEmpty(version)) return false
            var result = false
            val versionChars = version!!.toCharArray()
            var baseVersion = ServerVersion.V3_27.version
            var i = 0
            versionChars.forEach {
                if (it.toString() == ".") {
                    // Every dot after the first scales the base by ten. So "3.27.1" compares 3271
                    // with 3270, while "3.28" compares 328 with 327.
                    if (i++ > 0) baseVersion *= 10
                }
            }
            val versionNumber = version.replace(".", "")
            try {
                val major = version.substringBefore(".").toInt()
                // A major other than 3 decides alone, so "4.0" is true. A non-numeric major
                // throws, which leaves result false.
                result = if (major != 3) major > 3 else versionNumber.toFloat() >= baseVersion
            } catch (e: Exception) {
            }
            return result
        }


        fun isSeverSupportVersion(outerPlatformversion: String?, VersionCode: Float): Boolean {
            if (outerPlatformversion == null) return false
            if (TextUtils.isEmpty(outerPlatformversion)) return false
            // Float.toString appends ".0", so 338f becomes "3380" and 3391f becomes "33910".
            // Shorter server strings therefore need padding below.
            val version = VersionCode.toString().replace(".","")
            try {
                // Only the first character of each string is compared at this point. A larger
                // server digit returns true at once; a smaller one falls through to false.
                if (outerPlatformversion.first().isDigit() && version.first().isDigit()) {
                    if (outerPlatformversion.first() > version.first()) {
                        return true
                    }else if (outerPlatformversion.first() == version.first()) {
                        val tempVersion = outerPlatformversion.replace(".","")
                        if (tempVersion.length < version.length) {
                            // A shorter server string is padded with zeros to the same length:
                            // "3.38" gives 3380, which is at least 3380.
                            if (tempVersion.padEnd(version.length, '0').toFloat() >= version.toFloat()) {
                                return true
                            }
                        }else if (tempVersion.toFloat() >= version.toFloat()) {
                            return true
                        }
                    }
                }
            }catch (e:Exception) {
                // Any parse failure, such as a letter after the first digit, reports the version
                // as unsupported.
                return false
            }
            return false
        }
        //判断当前版本是否大于等于传值的版本
        fun isSeverSupportVersion2(version: String?, VersionCode: Float): Boolean {
            if (TextUtils.isEmpty(version)) return false
            var result = false
            val versionChars = version!!.toCharArray()
            // Both numbers are padded with zeros to the longer one's digits, so "3.39.1" against
            // 3391 compares 3391 with 3391, "3.27.1" against 327 gives 3271 against 3270, and
            // "3.40" against 3391 gives 3400.
            var baseVersion = VersionCode
            var i = 0
            versionChars.forEach {
                if (it.isDigit()) {
                    if (i++ >= VersionCode.toInt().toString().length) baseVersion *= 10
                }
            }
            // A server string with fewer digits is padded on the right. For example, "3.2" against
            // 327 gives 320, which is below 327.
            val versionNumber = version.replace(".", "").padEnd(baseVersion.toInt().toString().length, '0')
            try {
                val major = version.substringBefore(".").toInt()
                // The base major is only the first digit of VersionCode, so 3391f yields 3.
                val baseMajor = VersionCode.toString().first().digitToInt()
                result = if (major != baseMajor) major > baseMajor else versionNumber.toFloat() >= baseVersion
            } catch (e: Exception) {
            }
            return result
        }
    }
}
