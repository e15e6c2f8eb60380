/*
 * Known server versions, each stored as its digits read as a float.
 */
package zenmeto.cn.xiaohui.system.serverversion

enum class ServerVersion(var version: Float) {
    V3_27 (327f),
    V3_28 (328f),
    V3_38 (338f),
    V3_39_1 (3391f);
}
