/*
 * Builds a scan-data request: constructor arguments seed mutable fields, with platform defaulting
 * to "android", entry to "1", and the rest null.
 */
package zenmeto.cn.xiaohui.bean.scan

/***
 *
 * 扫码数据请求
 */
class ScanDataRequest(appVersion: String? = null, channel: String? = null, platform: String = "android", domain: String? = null, deviceId: String? = null, account: String? = null, entry: String = "1") {
    /**
     * Each field is var, so constructor values can be replaced later.
     */
    var account:String? = account;
    var entry:String = entry;
    var platform:String = platform;//平台
    var domain:String? = domain;
    var channel:String? = channel; //渠道
    var appVersion:String? = appVersion ;//app自身的版本号
    var deviceId:String? = deviceId ;//deviceId

    override fun toString(): String {
        return "ScanDataRequest(appVersion=$appVersion, channel=$channel, platform='$platform', domain=$domain, deviceId=$deviceId, account=$account, entry='$entry')"
    }
}
