/*
 * Wraps one replaceable SomeoneHandupData; toString embeds it, so output depends on that class's
 * toString.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable
import zenmeto.cn.xiaohui.videomeeting.bean.SomeoneHandupData

/**
 * @description 有人举手
 */
class SomeoneHandupEvent(var someoneHandupData: SomeoneHandupData) : Serializable {


    override fun toString(): String {
        return "SomeoneHandupEvent:$someoneHandupData"
    }
}
