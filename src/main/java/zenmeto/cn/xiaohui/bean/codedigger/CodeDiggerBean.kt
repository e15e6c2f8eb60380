/*
 * Plain mutable holder for one CodeDigger payload that can serve as the T of CodeDiggerBaseBean;
 * every field starts null, and last_modified is the only numeric one.
 */
package zenmeto.cn.xiaohui.bean.codedigger

class CodeDiggerBean{
    var git: String? = null
    var project: String? = null
    var developer: String? = null
    var iteration: String? = null
    var last_modified: Long? = null
    var sessionid: String? = null

    override fun toString(): String {
        return "CodeDiggerBean(git=$git, project=$project, developer=$developer, iteration=$iteration, last_modified=$last_modified, sessionid=$sessionid)"
    }

}
