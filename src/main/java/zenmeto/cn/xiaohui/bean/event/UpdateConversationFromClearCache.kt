/*
 * Event with one mutable flag, isUpdateAll, which is false when the event is built without
 * arguments.
 */
package zenmeto.cn.xiaohui.bean.event

class UpdateConversationFromClearCache (var isUpdateAll:Boolean = false)
