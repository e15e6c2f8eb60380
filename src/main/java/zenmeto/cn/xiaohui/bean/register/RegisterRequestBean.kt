/*
 * Holds registration request fields; platform_type defaults to "1", type to 11, and the remaining
 * strings start empty.
 */
package zenmeto.cn.xiaohui.bean.register

/***
 * 注册请求bean
 */
class RegisterRequestBean {

    var platform_type:String = "1";
    var mobile:String = "";
    var type:Int = 11;
    var code:String = "";
    var password:String = "";

    override fun toString(): String {
        return "RegisterRequestBean(platform_type='$platform_type', mobile='$mobile', type=$type, code='$code', password='$password')"
    }

}
