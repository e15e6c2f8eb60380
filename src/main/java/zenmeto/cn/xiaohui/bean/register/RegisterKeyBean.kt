/*
 * Carries a single nullable key from a registration response, built on BasePojo.
 */
package zenmeto.cn.xiaohui.bean.register

import zenmeto.com.xhbizlib.model.BasePojo

/***
 * 注册响应秘钥数据
 *
 */
class RegisterKeyBean:BasePojo(){

    var key:String? = null;

    override fun toString(): String {
        return "RegisterKeyBean(key=$key)"
    }

}
