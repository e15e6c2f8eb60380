/*
 * Turns WebRTC RTP statistics reports into per-user connection events. parseReport converts each
 * inbound or outbound RTP entry into a typed status object through JSON and Gson, stores it under
 * the reporting user, and lets calculateSampleData compute differences against the previous sample
 * with the same ssrc. sendEvent then adds up each user's samples, caches a MeetingConnectionEvent
 * per user and posts it on EventBus; compareAndUpdateNetStatus later copies those cached events
 * onto LiveSwitcherInfo items. Each report re-arms a timeout on a background HandlerThread; if it
 * fires, every stored sample is marked invalid and events are posted with connectTime -1. release
 * drops all state and stops the thread.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.ViewGroup
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.reflect.TypeToken
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.base.impl.MeetingServiceImpl
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.webrtc.RTCStats
import java.lang.ref.SoftReference
import java.lang.reflect.Type

object MeetingConnectionStatusHelper {
    private const val INBOUND_RTP = "RTCInboundRTP"
    private const val OUTBOUND_RTP = "RTCOutboundRTP"
    private const val TYPE_VIDEO = "Video"
    var currentUserName = ""
    /**
     * Keyed by the userName passed to parseReport; the key "janus" is read as the local user's own
     * sending statistics by sendEvent and compareAndUpdateNetStatus.
     */
    private var userConnectionReportMap =
        HashMap<String, ArrayList<MeetingConnectionStatus<BaseMeetingConnectionStatus>>>()

    /**
     * Latest event per user, cleared and rebuilt on every sendEvent call.
     */
    private var userConnectionEventMapper = HashMap<String, MeetingConnectionEvent>()


    private const val TAG = "MeetingConnection"
    /**
     * Created lazily by the first parseReport and quit by release, so a later report starts a
     * fresh thread.
     */
    private var handlerThread: HandlerThread? = null
    private var timeoutHandler: Handler? = null

    /**
     * Read once when the object is first initialised, falling back to 2000 ms; with 2000 the
     * timeout fires after 3000 ms and a sample goes stale after 4000 ms.
     */
    private var monitorInterval =
        MeetingContext.getInstanceOrNull()?.meetingConfig?.checkTimeInterval ?: 2000


    /**
     * Runs only when the user's list already holds an entry equal to the new sample. The stored
     * entry with the same ssrc is re-stamped and its info is replaced by the new info, which now
     * carries new-minus-old counters; for example a stored packetsReceived of 1000 and a new 1150
     * give packetsReceivedDiff 150.
     */
    private fun calculateSampleData(
        key: String,
        timeStamp: Long,
        value: MeetingConnectionStatus<BaseMeetingConnectionStatus>
    ) {
        // An unknown key yields an empty list, so nothing is updated, but the validity pass below
        // still runs.
        val list = (userConnectionReportMap[key] ?: arrayListOf())
        list.forEach {
            // The casts below assume the stored entry for an ssrc has the same subtype as the
            // incoming one.
            if (it?.info?.ssrc == value.info?.ssrc) {
                it.info?.updateTime = timeStamp
                if (value.info is MeetingAudioInboundConnectionStatus) {
                    val audioInboundConnectionStatus =
                        value.info as MeetingAudioInboundConnectionStatus
                    audioInboundConnectionStatus.packetsReceivedDiff =
                        audioInboundConnectionStatus.packetsReceived - (it.info as MeetingAudioInboundConnectionStatus).packetsReceived
                    audioInboundConnectionStatus.bytesReceivedDiff =
                        audioInboundConnectionStatus.bytesReceived - (it.info as MeetingAudioInboundConnectionStatus).bytesReceived
                    audioInboundConnectionStatus.packetsLostDiff =
                        audioInboundConnectionStatus.packetsLost - (it.info as MeetingAudioInboundConnectionStatus).packetsLost
                    it.info = audioInboundConnectionStatus
                } else if (value.info is MeetingVideoInboundConnectionStatus) {
                    val videoInboundConnectionStatus =
                        value.info as MeetingVideoInboundConnectionStatus
                    videoInboundConnectionStatus.packetsReceivedDiff =
                        videoInboundConnectionStatus.packetsReceived - (it.info as MeetingVideoInboundConnectionStatus).packetsReceived
                    videoInboundConnectionStatus.bytesReceivedDiff =
                        videoInboundConnectionStatus.bytesReceived - (it.info as MeetingVideoInboundConnectionStatus).bytesReceived
                    videoInboundConnectionStatus.packetsLostDiff =
                        videoInboundConnectionStatus.packetsLost - (it.info as MeetingVideoInboundConnectionStatus).packetsLost
                    it.info = videoInboundConnectionStatus
                } else if (value.info is MeetingAudioOutboundConnectionStatus) {
                    val audioOutboundConnectionStatus =
                        value.info as MeetingAudioOutboundConnectionStatus
                    audioOutboundConnectionStatus.packetsSentDiff =
                        audioOutboundConnectionStatus.packetsSent - (it.info as MeetingAudioOutboundConnectionStatus).packetsSent
                    audioOutboundConnectionStatus.bytesSentDiffer =
                        audioOutboundConnectionStatus.bytesSent - (it.info as MeetingAudioOutboundConnectionStatus).bytesSent
                    it.info = audioOutboundConnectionStatus
                } else if (value.info is MeetingVideoOutboundConnectionStatus) {
                    val videoOutboundConnectionStatus =
                        value.info as MeetingVideoOutboundConnectionStatus
                    videoOutboundConnectionStatus.packetsSentDiff =
                        videoOutboundConnectionStatus.packetsSent - (it.info as MeetingVideoOutboundConnectionStatus).packetsSent
                    videoOutboundConnectionStatus.bytesSentDiffer =
                        videoOutboundConnectionStatus.bytesSent - (it.info as MeetingVideoOutboundConnectionStatus).bytesSent
                    it.info = videoOutboundConnectionStatus
                }
            }
        }

        // Validity is re-checked for every user, not just this one: an entry never stamped (0)
        // counts as valid, otherwise it must be at most two intervals old. With interval 2000,
        // timeStamp 10000 and updateTime 5500 the gap 4500 exceeds 4000, so the entry becomes
        // invalid.
        userConnectionReportMap.keys.forEach {
            userConnectionReportMap[it]?.forEach {
                val updateTime = it.info?.updateTime ?: 0
                it.isValid = updateTime == 0.toLong() || timeStamp - updateTime <= monitorInterval * 2
            }
        }
    }

    /**
     * Builds one event per user in the report map. Sending figures come only from the "janus" list
     * and are copied into every user's event, while receiving figures are summed over that user's
     * own inbound samples.
     */
    private fun sendEvent(connectTime: Long) {
        try {
            var packetsSent = 0.toLong()
            var bytesSent = 0.toLong()
            var packetsSentDiff = 0.toLong()
            // packetsSent is a running total, while bytesSent collects per-sample differences and
            // lands in bytesSentDiff.
            userConnectionReportMap["janus"]?.forEach {
                if (it?.info is MeetingAudioOutboundConnectionStatus) {
                    bytesSent += (it.info as MeetingAudioOutboundConnectionStatus).bytesSentDiffer
                    packetsSent += (it.info as MeetingAudioOutboundConnectionStatus).packetsSent
                    packetsSentDiff += (it.info as MeetingAudioOutboundConnectionStatus).packetsSentDiff
                }
                if (it?.info is MeetingVideoOutboundConnectionStatus) {
                    bytesSent += (it.info as MeetingVideoOutboundConnectionStatus).bytesSentDiffer
                    packetsSent += (it.info as MeetingVideoOutboundConnectionStatus).packetsSent
                    packetsSentDiff += (it.info as MeetingVideoOutboundConnectionStatus).packetsSentDiff
                }
            }

            // Clearing first means a user absent from the report map no longer has a cached event.
            userConnectionEventMapper.clear()
            userConnectionReportMap.keys.forEach {
                val meetingConnectionEvent = MeetingConnectionEvent()
                meetingConnectionEvent.userName = it
                meetingConnectionEvent.connectTime = connectTime
                var isAudioSentValid = false
                var isVideoSentValid = false
                var isAudioValid = false
                var isVideoValid = false
                userConnectionReportMap[it]?.forEach {
                    // When a user has several entries of one kind, the isValid of the last one in
                    // the list wins.
                    if (it?.info is MeetingAudioOutboundConnectionStatus) {
                        isAudioSentValid = it.isValid
                    } else if (it?.info is MeetingVideoOutboundConnectionStatus) {
                        isVideoSentValid = it.isValid
                    } else if (it?.info is MeetingAudioInboundConnectionStatus) {
                        meetingConnectionEvent.packetsReceivedDiff += (it.info as MeetingAudioInboundConnectionStatus).packetsReceivedDiff
                        meetingConnectionEvent.packetsLostDiff += (it.info as MeetingAudioInboundConnectionStatus).packetsLostDiff
                        meetingConnectionEvent.packetsReceived += (it.info as MeetingAudioInboundConnectionStatus).packetsReceived
                        meetingConnectionEvent.packetsLostTotal += (it.info as MeetingAudioInboundConnectionStatus).packetsLost
                        meetingConnectionEvent.bytesReceivedDiff += (it.info as MeetingAudioInboundConnectionStatus).bytesReceivedDiff
                        meetingConnectionEvent.jitter += (it.info as MeetingAudioInboundConnectionStatus).jitter
                        isAudioValid = it.isValid
                    } else if (it?.info is MeetingVideoInboundConnectionStatus) {
                        meetingConnectionEvent.packetsReceivedDiff += (it.info as MeetingVideoInboundConnectionStatus).packetsReceivedDiff
                        meetingConnectionEvent.packetsLostDiff += (it.info as MeetingVideoInboundConnectionStatus).packetsLostDiff
                        meetingConnectionEvent.packetsReceived += (it.info as MeetingVideoInboundConnectionStatus).packetsReceived
                        meetingConnectionEvent.packetsLostTotal += (it.info as MeetingVideoInboundConnectionStatus).packetsLost
                        meetingConnectionEvent.bytesReceivedDiff += (it.info as MeetingVideoInboundConnectionStatus).bytesReceivedDiff
                        meetingConnectionEvent.jitter += (it.info as MeetingVideoInboundConnectionStatus).jitter
                        isVideoValid = it.isValid
                    }
                }
                // With no network, every flag is forced off, so the event is posted as invalid
                // even if samples are recent.
                if (!NetworkUtils.isAvailable()) {
                    isAudioSentValid = false
                    isVideoSentValid = false
                    isAudioValid = false
                    isVideoValid = false
                }
                // An event is valid if any one of the four directions is valid.
                meetingConnectionEvent.isValid = isAudioValid || isVideoValid || isAudioSentValid || isVideoSentValid
                meetingConnectionEvent.packetsSent = packetsSent
                meetingConnectionEvent.packetsSentDiff = packetsSentDiff
                meetingConnectionEvent.bytesSentDiff = bytesSent
                LogUtils.v(
                    TAG,
                    "连接事件：$meetingConnectionEvent \n" +
                            "isAudioValid:$isAudioValid \n" +
                            "isVideoValid:$isVideoValid \n" +
                            "isAudioSentValid:$isAudioSentValid \n" +
                            "isVideoSentValid:$isVideoSentValid",
                )
                // The event is cached before posting so compareAndUpdateNetStatus sees the same
                // object that subscribers receive.
                userConnectionEventMapper[meetingConnectionEvent.userName] = meetingConnectionEvent
                EventBus.getDefault().post(meetingConnectionEvent)
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Matches each item by userName, except that an item flagged myself always takes the "janus"
     * event. An item with no cached event is left unchanged; one whose event is invalid gets
     * netWorkStatus 0 while still receiving the event object.
     */
    fun compareAndUpdateNetStatus(list: List<LiveSwitcherInfo>) {
        list.forEach {
            if (userConnectionEventMapper.containsKey(it.userName) || it.myself && userConnectionEventMapper.containsKey(
                    "janus"
                )
            ) {
                val event = userConnectionEventMapper[if (it.myself) "janus" else it.userName]
                event?.userNickName = it.nickName
                it.connectionEvent = event
                it.netWorkStatus = if (event?.isValid == true) event.netWorkStatus else 0
            }
        }
    }

    /**
     * Fires only when no report has arrived within 1.5 intervals, because parseReport removes and
     * re-posts it each time. It locks the same monitor as the synchronized methods so it never
     * runs in the middle of parseReport or release.
     */
    private val timeOutRunnable = Runnable {
        synchronized(MeetingConnectionStatusHelper) {
            val keySetIterator = userConnectionReportMap.keys.iterator()
            LogUtils.v(TAG, "超时执行----")
            while (keySetIterator.hasNext()) {
                val key = keySetIterator.next()
                userConnectionReportMap[key]?.forEach {
                    it.isValid = false
                    LogUtils.v(TAG, "数据全部置为Invalid----$it")
                }
            }
            // Events from this path carry connectTime -1.
            sendEvent(-1)
        }
    }

    /**
     * Synchronized on the object, so calls from several peer connections are handled one at a
     * time.
     */
    @Synchronized
    fun parseReport(
        statsMap: Map<String, RTCStats>,
        userName: String,
        timeStamp: Long,
        connectTime: Long
    ) {
        if (handlerThread == null) {
            handlerThread = HandlerThread("TIME_OUT_HANDLER")
            handlerThread?.start()
            handlerThread?.let {
                timeoutHandler = Handler(it.looper)
            }
        }
        // Cancelling here and re-posting at the end keeps the timeout pending only while reports
        // stop arriving.
        timeoutHandler?.removeCallbacks(timeOutRunnable)
        // One JSON object is reused for every key; each matching entry overwrites all of its
        // fields before being parsed.
        val resultJsonObject = JSONObject()
        statsMap.keys.forEach {
            try {
                // Only entries whose key starts with one of the two RTP prefixes are kept; other
                // stats types are ignored.
                if (it.startsWith(INBOUND_RTP) || it.startsWith(OUTBOUND_RTP)) {
                    val rtcStats = (statsMap[it] ?: return)
                    resultJsonObject.put("key", it)
                    resultJsonObject.put("id", rtcStats.id)
                    resultJsonObject.put("type", rtcStats.type)
                    resultJsonObject.put("timeStamp", rtcStats.timestampUs)
                    val members = rtcStats.members
                    val infoJson = JSONObject()
                    // All stats members are copied into "info", which Gson maps onto the chosen
                    // status subtype.
                    members.keys.forEach { jt ->
                        infoJson.put(jt, members[jt])
                    }
                    resultJsonObject.putOpt("info", infoJson)
                    // The media kind is chosen by the substring "Video" anywhere in the key; any
                    // other RTP key is treated as audio.
                    lateinit var jsonType: Type
                    when {
                        it.contains(INBOUND_RTP) -> jsonType = if (it.contains(TYPE_VIDEO)) {
                            object :
                                TypeToken<MeetingConnectionStatus<MeetingVideoInboundConnectionStatus>>() {}.type
                        } else {
                            object :
                                TypeToken<MeetingConnectionStatus<MeetingAudioInboundConnectionStatus>>() {}.type
                        }
                        it.startsWith(OUTBOUND_RTP) -> jsonType = if (it.contains(TYPE_VIDEO)) {
                            object :
                                TypeToken<MeetingConnectionStatus<MeetingVideoOutboundConnectionStatus>>() {}.type
                        } else {
                            object :
                                TypeToken<MeetingConnectionStatus<MeetingAudioOutboundConnectionStatus>>() {}.type
                        }
                    }

                    // Deserialising into the concrete subtype is what lets the later is-checks in
                    // calculateSampleData and sendEvent tell audio from video and inbound from
                    // outbound.
                    val connectTarget =
                        GsonUtils.fromJson<MeetingConnectionStatus<BaseMeetingConnectionStatus>>(
                            resultJsonObject.toString(),
                            jsonType
                        )
                    connectTarget.info?.updateTime = timeStamp
                    val list = (userConnectionReportMap[userName] ?: arrayListOf())
                    Log.e(TAG, "\n userName:$userName \n通讯原始数据：$connectTarget\n")
                    // Uses the equality defined by MeetingConnectionStatus; an entry seen for the
                    // first time is just appended, and its differences are not computed against
                    // anything.
                    if (list.contains(connectTarget)) {
                        calculateSampleData(userName, timeStamp, connectTarget)
                    } else {
                        list.add(connectTarget)
                    }
                    // Storing the list back is needed when it was freshly created for a new user.
                    userConnectionReportMap[userName] = list
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        sendEvent(connectTime)
        // With the default interval of 2000 the timeout is scheduled 3000 ms after this report.
        timeoutHandler?.postDelayed(timeOutRunnable, (monitorInterval * 1.5).toLong())
    }


    /**
     * Replacing the maps and quitting the thread resets everything, so the next parseReport starts
     * from empty history and creates a new thread and handler.
     */
    @Synchronized
    fun release() {
        userConnectionReportMap.clear()
        userConnectionReportMap = HashMap()
        userConnectionEventMapper = HashMap()
        timeoutHandler?.removeCallbacks(timeOutRunnable)
        handlerThread?.quit()
        handlerThread = null
    }


    /**
     * Finds the users whose rendered view carries viewWrapper as its tag and posts a camera event
     * with the given size. Views whose soft reference has been cleared give null and are skipped;
     * the frame rate is always reported as 20.
     */
    fun sendFrameRatioEvent(
        videoMapper: Map<String, SoftReference<ViewGroup>>,
        width: Int,
        height: Int,
        viewWrapper: MeetingServiceImpl.ViewRenderHolder
    ) {
        videoMapper.entries.forEach {
            if (it.value.get()?.tag is MeetingServiceImpl.ViewRenderHolder && it.value.get()?.tag == viewWrapper) {
                MeetingConnectionCameraEvent().apply {
                    userName = it.key
                    this.width = width
                    this.height = height
                    this.frameRate = 20
                    EventBus.getDefault().post(this)
                }
            }
        }

    }

}
