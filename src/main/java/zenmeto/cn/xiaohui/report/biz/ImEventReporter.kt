/*
 * Reports IM and call milestones as custom events under one module id through ReportHelper. Most
 * methods report at once, while the app-boot event is held between addAppBootEvent and
 * saveAppBootEvent so its duration can be computed.
 */
package zenmeto.cn.xiaohui.report.biz

import org.jivesoftware.smack.packet.Message
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.report.ReportHelper

object ImEventReporter {
    private const val MODULE_ID = "zhyXhIm"
    /**
     * Boot type and start time waiting for completion; null when nothing is pending.
     */
    private var pendingBoot: Pair<String?, Long>? = null

    private fun report(eventName: String, attrs: Map<String, Any?>) {
        ReportHelper.instance.addCustomEvent(MODULE_ID, eventName, attrs)
    }

    @JvmStatic
    fun addAppBootEvent(bootType: String?, bootStartTime: Long) {
        // A second call before saving replaces the earlier start.
        pendingBoot = bootType to bootStartTime
    }

    @JvmStatic
    fun saveAppBootEvent(completeBootTime: Long) {
        // Without a pending start nothing is reported, and clearing it makes each start report
        // once: start 1000 and complete 2500 give duration 1500.
        val boot = pendingBoot ?: return
        pendingBoot = null
        report("appBoot", mapOf("bootType" to boot.first, "bootStartTime" to boot.second,
            "completeBootTime" to completeBootTime, "duration" to completeBootTime - boot.second))
    }

    @JvmStatic
    fun addRecvPlaySigalEvent(callType: String?, key: String?) {
        report("recvPlaySignal", mapOf("callType" to callType, "key" to key))
    }

    @JvmStatic
    fun addCreateAddRoomEvent(callType: String?, roomKey: String?, isCaller: Int) {
        report("createAddRoom", mapOf("callType" to callType, "roomKey" to roomKey, "isCaller" to isCaller))
    }

    @JvmStatic
    fun addShowCallingViewEvent(callType: String?, key: String?) {
        report("showCallingView", mapOf("callType" to callType, "key" to key))
    }

    @JvmStatic
    fun addSendMsgEvent(message: AbstractIMMessage?) {
        // Null messages are ignored; the same holds for received messages below.
        message ?: return
        report("sendMsg", mapOf("messageId" to message.messageId, "chatType" to message.chatType?.name,
            "createTime" to message.createTime))
    }

    @JvmStatic
    fun addRecvMsgEvent(message: Message?) {
        message ?: return
        report("recvMsg", mapOf("messageId" to message.stanzaId, "type" to message.type?.name))
    }
}
