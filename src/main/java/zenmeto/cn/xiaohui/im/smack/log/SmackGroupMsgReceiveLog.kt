/*
 * Holds logging helpers for received group Smack messages: per-stanza buffers in a map shared by
 * every instance, and a summary of the flags carried in a message's xh-data extension. One lazily
 * created instance is exposed through the companion object.
 */
package zenmeto.cn.xiaohui.im.smack.log

import android.text.TextUtils

import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

import zenmeto.cn.xiaohui.im.smack.DataExtension
import zenmeto.cn.xiaohui.im.smack.ExtendData

import org.jivesoftware.smack.packet.Message

class SmackGroupMsgReceiveLog {

    private fun getOrCreateBuffer(key: String): StringBuffer? {
        return if (buffers.containsKey(key)) {
            buffers[key]
        } else {
            buffers[key] = StringBuffer()
            buffers[key]
        }
    }

    /**
     * A null message gets a fresh buffer that is never stored in the map.
     */
    private fun getBufferForMessage(message: Message?): StringBuffer? {
        if (message == null) {
            return StringBuffer()
        }
        return getOrCreateBuffer(message.stanzaId)
    }

    /**
     * Only a DataExtension with non-empty data is parsed; each flag is true when either ExtendData
     * type or dataType equals its keyword, so type "withdraw" yields isTip:false, isWithDraw:true,
     * isSyncDelete:false. Otherwise xhDataValue stays empty and all three flags print false.
     */
    private fun describeMessage(message: Message): String {
        val dataExtension = message.getExtension<org.jivesoftware.smack.packet.ExtensionElement>("xh-data", "jabber:client")
        var isTip = false
        var isWithDraw = false
        var isSyncDelete = false
        var xhDataValue = ""
        if (dataExtension is DataExtension) {
            xhDataValue = dataExtension.data
            if (!TextUtils.isEmpty(xhDataValue)) {
                val data = ExtendData(xhDataValue)
                isTip = "tip" == data.type || "tip" == data.dataType
                isWithDraw = "withdraw" == data.type || "withdraw" == data.dataType
                isSyncDelete = "sync_delete" == data.type || "sync_delete" == data.dataType
            }
        }
        return StringBuffer().apply {
            append("xhDataValue=$xhDataValue").append("\n")
            append("isTip:$isTip").append("\n")
            append("isWithDraw:$isWithDraw").append("\n")
            append("isSyncDelete:$isSyncDelete").append("\n")
        }.toString()
    }

    private fun isNull(any: Any?): Boolean {
        return Objects.isNull(any)
    }

    /**
     * Returns the shared instance rather than this, so chained calls always land on the singleton.
     */
    fun appendSmackFilterLogStart(message: Message?): SmackGroupMsgReceiveLog {
        return instance
    }

    fun appendSmackFilterLogEnd(message: Message?, isSaveToDatabase: Boolean) {
        return
    }

    fun appendHasReceivedLog(message: Message?, isHas: Boolean) {
        return
    }

    fun appendHasReceiveDataBaseLog(content: String?, sender: String?, groupId: String?, isHas: Boolean) {
        return
    }

    fun appendReceiveFromCacheLog(message: Message?, isHas: Boolean) {
        return
    }

    fun appendReceiveUpdateCacheLog(groupId: String?, result: Boolean) {
        return
    }

    private fun writeLog(content: String) {
        // 不做输出
    }

    companion object {
        const val tag = "SmackMsgReceiveLog"

        private val buffers = ConcurrentHashMap<String, StringBuffer>()

        /**
         * Built once on first access under a lock; Java callers reach it through a static getter.
         */
        @JvmStatic
        val instance: SmackGroupMsgReceiveLog by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SmackGroupMsgReceiveLog()
        }
    }
}
