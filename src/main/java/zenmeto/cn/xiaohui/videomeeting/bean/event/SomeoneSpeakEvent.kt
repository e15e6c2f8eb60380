/*
 * Wraps a required SomeoneSpeakingData so it can travel as a serializable event.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

import zenmeto.cn.xiaohui.videomeeting.bean.SomeoneSpeakingData

class SomeoneSpeakEvent( var someoneSpeakingData: SomeoneSpeakingData) :
    Serializable
