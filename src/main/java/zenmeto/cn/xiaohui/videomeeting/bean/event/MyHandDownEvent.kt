/*
 * Field-less Serializable marker; only its type carries the signal.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class MyHandDownEvent :Serializable
