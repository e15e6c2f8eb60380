package zenmeto.cn.xiaohui.bean.register

import java.io.Serializable

/***
 *
 * mobile 手机号，type 类型
 */
data class RegisterPhoneBean(val mobile:String,val type:String):Serializable {

}
