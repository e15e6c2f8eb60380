/*
 * A marker event with no fields; its type alone signals a subject change.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class SubjectChangedEvent : Serializable
