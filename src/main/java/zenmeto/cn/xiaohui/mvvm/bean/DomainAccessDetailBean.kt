/*
 * A single domain entry made of an id, a type code, an address and a note; its address is
 * rewritten in place when the whitelist is fetched.
 */
package zenmeto.cn.xiaohui.mvvm.bean

data class DomainAccessDetailBean (
        var id: Int,
        var domainType: String,
        var domainAddress: String,
        var note: String
)
