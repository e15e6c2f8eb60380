/*
 * Declares an empty class that holds no state and defines no behaviour.
 */
package zenmeto.cn.xiaohui.im.bean

class ClearHistorys
