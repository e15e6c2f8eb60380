/*
 * Builds signed JSON requests for an ad position and sends them through a BaiduAdsDataSource
 * proxy. Each public call makes a request object from the current user's chatServerId and the
 * fixed positionId, and takes the current time in milliseconds as a string. It signs those values
 * with appKey and sends a map of timestamp, sign and data, plus the token for show and click,
 * serialized by Gson. The check call signs with getSign, and show and click use getSign1, which
 * formats its input differently and includes the token.
 */
package zenmeto.cn.xiaohui.repository.api

import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.qihoo360.replugin.sdk.device.MD5Util
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import zenmeto.cn.xiaohui.bean.baiduads.BaiduAdsCheckInfo
import zenmeto.cn.xiaohui.bean.baiduads.req.BaiduAdsBaseReq
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class BaiduAdsDataSourceImpl {
    companion object {
        //位置Id
        const val positionId = "YOUR_POSITION_ID"
        /**
         * appKey is never sent as a field; it is only appended last to each signature input.
         */
        const val appKey = "YOUR_APP_KEY"
    }

    /**
     * The proxy is built once for each instance of this class, against the ad server base from
     * createBaiduAdsApi.
     */
    var instance: BaiduAdsDataSource = RetrofitServiceGenerator.createBaiduAdsApi(BaiduAdsDataSource::class.java)


    /**
     * 检查是否显示广告
     */
    fun checkIsShow(): Observable<BaseDataPojo<BaiduAdsCheckInfo>> {
        // Reads the current user at call time; the !! on the next lines throws if the request
        // object leaves originalId or utilizationPositionId null.
        var req = BaiduAdsBaseReq(UserService.getInstance().currentUser.chatServerId.toString(), positionId)
        var map = HashMap<String, Any>()
        // The same timestamp string goes into both the body and the signature, so the server can
        // recompute sign from the sent fields.
        var time = System.currentTimeMillis().toString()
        map["timestamp"] = time
        map["sign"] = getSign(req.originalId!!, req.utilizationPositionId!!, time, appKey)
        map["data"] = req
        // The body is {timestamp, sign, data}, with data holding the serialized request object.
        return instance.checkIsShow(RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), GsonUtil.objToJsonStr(map)))
    }


    /**
     * 签名算法 MD5(originalId$originalId&timestamp$timestamp&utilizationPositionId$utilizationPositionId&$appkey)
     */
    fun getSign(originalId: String, utilizationPositionId: String, timestamp: String, appkey: String): String {
        // Names and values are joined without "=". For originalId "7", timestamp "1000", position
        // "p" and key "k", the input is "originalId7&timestamp1000&utilizationPositionIdp&k".
        return MD5Util.getMD5code("originalId" + originalId + "&timestamp" + timestamp + "&utilizationPositionId" + utilizationPositionId + "&" + appkey)
    }

    /**
     * 带token的签名算法 MD5(originalId=$originalId&utilizationPositionId=$utilizationPositionId&timestamp=$timestamp&token=$token&$appkey)
     */
    fun getSign1(originalId: String, token: String, utilizationPositionId: String, timestamp: String, appkey: String): String {
        // Uses name=value pairs, lists the position before the timestamp and adds the token. With
        // originalId "7", position "p", timestamp "1000", token "t" and key "k", the input is
        // "originalId=7&utilizationPositionId=p&timestamp=1000&token=t&k".
        return MD5Util.getMD5code("originalId=" + originalId + "&utilizationPositionId=" + utilizationPositionId + "&timestamp=" + timestamp + "&token=" + token + "&" + appkey)
    }

    /**
     * 广告点击接口
     */
    fun onAdsClick(token: String): Observable<BaseDataPojo<String>> {
        var req = BaiduAdsBaseReq(UserService.getInstance().currentUser.chatServerId.toString(), positionId)
        var map = HashMap<String, Any>()
        var time = System.currentTimeMillis().toString()
        // The token is both sent in the body and mixed into the signature, so the two must match.
        map["token"] = token
        map["timestamp"] = time
        map["sign"] = getSign1(req.originalId!!, token, req.utilizationPositionId!!, time, appKey)
        map["data"] = req
        return instance.onAdsClick(RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), GsonUtil.objToJsonStr(map)))
    }

    /**
     * 广告曝光接口
     */
    fun onAdsShow(token: String): Observable<BaseDataPojo<String>> {
        // Builds its request the same way as onAdsClick and differs only in the endpoint called.
        var req = BaiduAdsBaseReq(UserService.getInstance().currentUser.chatServerId.toString(), positionId)
        var map = HashMap<String, Any>()
        var time = System.currentTimeMillis().toString()
        map["token"] = token
        map["timestamp"] = time
        map["sign"] = getSign1(req.originalId!!, token, req.utilizationPositionId!!, time, appKey)
        map["data"] = req
        return instance.onAdsShow(RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), GsonUtil.objToJsonStr(map)))
    }

}
