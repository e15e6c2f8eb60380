package zenmeto.cn.xiaohui.cloudaccount.xzauth

import java.io.Serializable

/**
 * pdid, name, remark
 * */
class PdParame(var pdid: String?, var name: String?, var remark: String?) : Serializable {
}
