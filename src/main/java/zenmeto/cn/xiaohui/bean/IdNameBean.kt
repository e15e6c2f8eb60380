/*
 * Pairs an integer id with a name, which default to 0 and empty.
 */
package zenmeto.cn.xiaohui.bean

class IdNameBean() {
    var id: Int =0
    var name: String=""

    constructor(id: Int, name: String) : this() {
        this.id = id
        this.name = name
    }
}
