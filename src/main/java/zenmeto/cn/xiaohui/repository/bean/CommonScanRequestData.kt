/*
 * Bundles a token, a key and a scan request into one serializable object; the only constructor
 * sets all three, and each may be null.
 */
package zenmeto.cn.xiaohui.repository.bean

import java.io.Serializable

import zenmeto.cn.xiaohui.bean.scan.ScanDataRequest

class CommonScanRequestData : Serializable{
    var token: String? = null
    var key: String? = null
    var data: ScanDataRequest? = null

    constructor(token: String? ,key : String?, data: ScanDataRequest?){
        this.token = token
        this.key = key
        this.data = data
    }
}
