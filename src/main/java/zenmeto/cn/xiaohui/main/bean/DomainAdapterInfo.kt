/*
 * Holds one letter group: the shared first domain letter and its servers.
 */
package zenmeto.cn.xiaohui.main.bean

import zenmeto.cn.xiaohui.system.ChatServerInfo

class DomainAdapterInfo {
    lateinit var firstDomainLetter: String
    lateinit var infos: MutableList<ChatServerInfo>
}
