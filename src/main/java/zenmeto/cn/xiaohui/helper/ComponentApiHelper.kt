/*
 * Loads per-feature remote configuration maps from a server response and caches them in
 * SharedPreferences under each API name. It also checks values against rule lists. The response's
 * extParam string is URL-decoded, each requested name's JSON fragment is HTML-decoded and parsed
 * into a map, and the result goes to the caller. The check helpers cover version ranges and
 * allow/deny lists keyed by OS, channel, device, event code and similar values. They throw
 * RuntimeException on malformed input rather than returning false.
 */
package zenmeto.cn.xiaohui.helper

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.SPUtils
import com.lanvalor.xhcommonlib.utils.GsonUtil

import io.reactivex.functions.Consumer

import java.util.Locale
import java.util.regex.Pattern

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.mvvm.bean.ComponentApiBean
import zenmeto.cn.xiaohui.mvvm.viewmodel.SmartCloudBossViewModel
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.utils.StringUtils

/**
 * @desc 组件相关接口
 */
object ComponentApiHelper {

    const val elastic_api = "elastic_api"
    const val wallet_api = "wallet_api"
    const val sensitive_api = "sensitive_api"

    const val extParamKey = "extParam"
    const val realNameKey = "realName"
    const val realNameNumberKey = "realNameNumber"
    const val realNameTimeKey = "realNameTime"
    private const val wildcard = "*"

    @Retention(AnnotationRetention.SOURCE)
    annotation class EXTPARAMKEY

    @JvmStatic
    fun init() {
        // Only wallet_api and sensitive_api are requested here; elastic_api is not fetched by
        // init.
        val apiList: MutableList<String> = mutableListOf()
        apiList.add(wallet_api)
        apiList.add(sensitive_api)
        getComponentApi(apiList, Consumer {
            saveComponentApis(apiList, it)
        }, Consumer {
            logRemoteConfigError(it)
        })
    }

    /**
     * The success callback runs from a finally block, so it fires even when parsing throws. It
     * then receives whatever entries were filled, possibly an empty map. Names whose fragment is
     * blank are left out of the map.
     */
    fun getComponentApi(extendApiName: List<String>, successCallback: Consumer<Map<String, Map<String, Any?>?>>, errorCallback: Consumer<Any?>) {
        SmartCloudBossViewModel().getComponentApi(null, ChatServerService.getInstance().currentChatServerId.toInt(),
                Consumer<Any?> {
                    var extendParamMap: MutableMap<String, MutableMap<String, Any?>?> = mutableMapOf()
                    try {
                        if (null != it) {
                            if (it is ComponentApiBean) {
                                val component = it.component1()
                                if (null != component) {
                                    val extParam = component[extParamKey]
                                    if (StringUtils.isNotBlank(extParam)) {
                                        val extParamDecode = EncodeUtils.urlDecode(extParam)
                                        extendApiName.forEach {
                                            val respString = GsonUtil.getRespString(extParamDecode, it)
                                            if (StringUtils.isNotBlank(respString)) {
                                                val decodeString = EncodeUtils.htmlDecode(respString)
                                                extendParamMap.put(it, GsonUtil.gsonToMaps(decodeString.toString()))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.e("ComponentApiHelper#getComponentApi", e.message)
                    } finally {
                        // This is the only point where successCallback is invoked; parse failures
                        // are just logged before it.
                        successCallback.accept(extendParamMap)
                    }
                }, Consumer<Any?> {
            errorCallback.accept(it)
        })
    }

    private fun saveComponentApis(apiList: MutableList<String>, stringMapMap: Map<String, Map<String, Any?>?>) {
        apiList.forEach {
            val walletMap = stringMapMap[it]
            if (null != walletMap) {
                // Each API's map is stored as a JSON string under its own name. A missing name is
                // logged and any earlier cached value stays.
                SPUtils.getInstance().put(it, GsonUtil.mapToGson(walletMap as MutableMap<String, Any?>));
            } else {
                LogUtils.e("getComponentApi", "extParam.${it}为空.")
            }
        }
    }

    private fun logRemoteConfigError(it: Any?) {
        LogUtils.e("getComponentApi", "获取远程配置异常，改用缓存配置.")
    }

    @JvmStatic
    fun checkVersion(minVersion: String?, maxVersion: String?, currentVersion: String?): Boolean {
        // An absent range accepts any version. Once either bound is set, a blank current version
        // throws. For example, min "1.2.0" with no max and current "1.10.0" gives true, because 10
        // > 2 is compared numerically.
        return when {
            StringUtils.isBlank(minVersion) && StringUtils.isBlank(maxVersion) -> true
            StringUtils.isBlank(currentVersion) -> throw RuntimeException("currentVersion为空.")
            else -> {
                val checkMin = if (!StringUtils.isBlank(minVersion)) checkAboveMinVersion(minVersion, currentVersion) else true
                when {
                    !StringUtils.isBlank(maxVersion) -> checkMin && checkUnderMaxVersion(maxVersion, currentVersion)
                    else -> checkMin
                }
            }
        }
    }

    @JvmStatic
    fun checkDomain(list: MutableList<*>?, value: String?): Boolean {
        // A null list stays null, which checkAllowed treats as "allow all". Double entries are cut
        // to Int so that 3.0 matches the value "3" through toString.
        var newList: MutableList<*>? = null
        if (null != list) {
            val mutableListOf: MutableList<Any?> = mutableListOf()
            list.forEach {
                when (it) {
                    is Double -> {
                        mutableListOf.add(it.toInt())
                    }
                    else -> {
                        mutableListOf.add(it!!)
                    }
                }
            }
            newList = mutableListOf
        }
        return checkAllowed(newList, value)
    }

    /**
     * Matching ignores case and uses entries' toString. A "-X" entry rejects X at once, whatever
     * its position. "*" or X allows, and with no match the result is false. For example, ["*",
     * "-IOS"] with "ios" gives false, while ["*"] with "ios" gives true.
     */
    @JvmStatic
    fun checkAllowed(list: List<*>?, value: String?): Boolean {
        when {
            list == null -> return true
            value == null -> throw RuntimeException("Param is null")
            // An empty list allows nothing, unlike a null list, which allows everything.
            list!!.size == 0 -> return false
            else -> {
                // "-值" 表示排除，"*" 或 "值" 表示允许
                var isAllowed = false
                val valueUpperCase = value.uppercase(Locale.getDefault())
                val negativeValueUpperCase = "-${valueUpperCase}"
                list!!.forEach {
                    val operatorUpperCase = it.toString().uppercase(Locale.getDefault())
                    // The early return makes exclusion win over a wildcard or a positive match
                    // seen earlier in the list.
                    if (negativeValueUpperCase == operatorUpperCase) return false
                    if (wildcard == operatorUpperCase) isAllowed = true
                    if (valueUpperCase == operatorUpperCase) isAllowed = true
                }
                return isAllowed
            }
        }
    }

    /**
     * 检查最小版本
     *
     * @param minVersion     最小版本
     * @param currentVersion 当前版本
     */
    fun checkAboveMinVersion(minVersion: String?, currentVersion: String?): Boolean {
        return compareVersion(currentVersion, minVersion) >= 0
    }

    @JvmStatic
    fun checkOs(list: List<Any?>?, value: String?): Boolean {
        return checkAllowed(list, value)
    }

    fun checkChannel(list: List<Any?>?, value: String?): Boolean {
        return checkAllowed(list, value)
    }

    @JvmStatic
    fun checkDevice(list: List<Any?>?, value: String?): Boolean {
        return checkAllowed(list, value)
    }

    @JvmStatic
    fun checkSystemVersion(list: List<Any?>?, value: String?): Boolean {
        return checkAllowed(list, value)
    }


    /**
     * 检查最大版本
     *
     * @param maxVersion     最大版本
     * @param currentVersion 当前版本
     */
    fun checkUnderMaxVersion(maxVersion: String?, currentVersion: String?): Boolean {
        return compareVersion(currentVersion, maxVersion) <= 0
    }

    /**
     * Calls getVersionInt only for its format check, so a non-"a.b.c" string throws here. A third
     * part longer than 10 characters loses its last 10 digits; for example, "1.2.30000000001"
     * gives [1, 2, 3].
     */
    private fun versionParts(version: String?): List<Int> {
        getVersionInt(version)
        val split = version!!.split(".")
        val last = split[2]
        return listOf(split[0].toInt(), split[1].toInt(), (if (last.length > 10) last.substring(0, last.length - 10) else last).toInt())
    }

    private fun compareVersion(version: String?, other: String?): Int {
        val a = versionParts(version)
        val b = versionParts(other)
        // Compares major, then minor, then patch as separate integers. For example, "1.10.0"
        // against "1.9.5" stops at index 1 and returns a positive value.
        for (i in 0..2) if (a[i] != b[i]) return a[i].compareTo(b[i])
        return 0
    }

    /**
     * 获取版本号数字
     *
     * @param version 输入数字 x.x.x
     * @return int
     */
    fun getVersionInt(version: String?): Int {
        // The string must be exactly three dot-separated digit runs. A null version fails the
        // match and reaches the throw.
        val matches = Pattern.matches("^(\\d+\\.\\d+\\.\\d+)$", version)
        if (!matches) throw RuntimeException("版本格式错误,应为'数字1.数字2.数字3'形式")
        val regexp = Regex("\\.")
        val split = version!!.split(regexp).toTypedArray()
        var lastStr = split.get(2)
        val length = lastStr.length
        if (length > 10) lastStr = lastStr.substring(0, length - 10)
        // Packs the parts as major*10000 + minor*100 + patch, so "2.3.4" gives 20304.
        return split.get(0).toInt() * 10000 + split.get(1).toInt() * 100 + lastStr.toInt()
    }

    @JvmStatic
    fun checkEventCode(list: List<Any?>?, value: String?): Boolean {
        return checkAllowed(list, value)
    }

    @JvmStatic
    fun checkUserId(list: List<Any?>?, value: String?): Boolean {
        return checkAllowed(list, value)
    }

    /**
     * Unlike the list form, this overload is an exact, case-sensitive comparison, and either
     * argument being blank throws.
     */
    fun checkAllowed(value: String, target: String): Boolean {
        return when {
            StringUtils.isBlank(value) || StringUtils.isBlank(target) -> throw RuntimeException("Param is blank")
            else -> value == target
        }
    }

}
