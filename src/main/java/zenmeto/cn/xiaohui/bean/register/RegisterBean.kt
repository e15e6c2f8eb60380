/*
 * Holds registration response fields on top of BasePojo; each starts null until set.
 */
package zenmeto.cn.xiaohui.bean.register

import zenmeto.com.xhbizlib.model.BasePojo

/***
 * 注册响应数据
 *
 */
class RegisterBean:BasePojo(){
    
    var name:String? = null;
    var nickname:String? = null;
    var im_user_name:String? = null;
    var im_user_pwd:String? = null;
    var avatar_url:String? = null;

    override fun toString(): String {
        // Shows im_user_pwd as *** when set, so the string never carries its value.
        return "RegisterBean(name=$name, nickname=$nickname, im_user_name=$im_user_name, im_user_pwd=${if (im_user_pwd == null) null else "***"}, avatar_url=$avatar_url)"
    }

}
