/*
 * Wraps a CodeDigger reply, holding support, placeholder, developer and domain fields beside a
 * payload of caller-chosen type T. Gson builds T as that class only when parsing is given the full
 * parameterized type. Support starts as false, not null.
 */
package zenmeto.cn.xiaohui.bean.codedigger

import com.google.gson.annotations.SerializedName
import zenmeto.com.xhbizlib.model.BasePojo

/**
 * CodeDigger接口的基类
 */
class CodeDiggerBaseBean<T>: BasePojo() {
    /** 是否支持 */
    var support:Boolean? = false

    /** 占位字段 */
    var placeholder:String? = null

    /** 开发者信息 */
    var developer:String? = null

    /** 域名信息 */
    var domain:String? = null

    /**
     * 接口返回的数据，读取data字段，也接受response字段
     */
    @SerializedName(value = "data",alternate = ["response"])
    var data:T? = null

    override fun toString(): String {
        return "CodeDiggerBaseBean(support=$support, placeholder=$placeholder, developer=$developer, domain=$domain, data=$data)"
    }

}
