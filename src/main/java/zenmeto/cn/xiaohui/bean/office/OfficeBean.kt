/*
 * Extends BasePojo with two mutable strings, key and cipher, both null until assigned.
 */
package zenmeto.cn.xiaohui.bean.office

import zenmeto.com.xhbizlib.model.BasePojo

/**
 * 类描述：参数
 */
class OfficeBean : BasePojo() {

    var key: String? = null
    var cipher: String? = null

    override fun toString(): String {
        return "OfficeBean(key=$key, cipher=$cipher)"
    }
}
