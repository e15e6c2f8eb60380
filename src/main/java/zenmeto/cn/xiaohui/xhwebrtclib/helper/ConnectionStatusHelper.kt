/*
 * Turns WebRTC statistics snapshots into one summary event per user. parseReport keeps only
 * inbound and outbound RTP entries, flattens each into JSON and has Gson read it as an audio or
 * video, inbound or outbound status, chosen from the stats key. Statuses persist per user name in
 * a shared map until reset clears it. When a stream arrives again, mergeStatus computes counter
 * differences against the stored copy and refreshes the validity flags. After each snapshot,
 * postConnectionEvents posts one ConnectionEvent per stored user on the default EventBus.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.helper

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import zenmeto.cn.xiaohui.xhwebrtclib.bean.AudioInboundConnectionStatus
import zenmeto.cn.xiaohui.xhwebrtclib.bean.AudioOutboundConnectionStatus
import zenmeto.cn.xiaohui.xhwebrtclib.bean.BaseConnectionStatus
import zenmeto.cn.xiaohui.xhwebrtclib.bean.ConnectionStatus
import zenmeto.cn.xiaohui.xhwebrtclib.bean.VideoInboundConnectionStatus
import zenmeto.cn.xiaohui.xhwebrtclib.bean.VideoOutboundConnectionStatus
import zenmeto.cn.xiaohui.xhwebrtclib.event.ConnectionEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.webrtc.RTCStats
import java.lang.reflect.Type

object ConnectionStatusHelper {

    private const val LOG_TAG = "ConnectionStatusHelper"
    /**
     * Stats keys are matched against these prefixes, and the key itself, not the report's type
     * field, decides which status class is built.
     */
    private const val INBOUND_RTP_TYPE = "RTCInboundRTP"
    private const val OUTBOUND_RTP_TYPE = "RTCOutboundRTP"
    private const val VIDEO_KIND = "Video"
    /**
     * Maps a user name to the statuses seen for that user, one per stream. Every access goes
     * through the synchronized parseReport or reset, so both methods share the object's lock.
     */
    private val userConnectionReportMap = HashMap<String, ArrayList<ConnectionStatus<BaseConnectionStatus>>>()
    /**
     * The staleness limit is twice this value: a stored status counts as valid while the current
     * updateTime is at most 4000 past its own updateTime.
     */
    val MONITORINTERVAL = 2000

    /**
     * Synchronized on the object so that a snapshot is parsed, merged and posted without a
     * concurrent reset emptying the map midway.
     */
    @Synchronized
    fun parseReport(statsMap: Map<String, RTCStats>, userName: String, updateTime: Long, connectTime: Long) {
        // One JSON object is reused for every key. Each pass puts the same four fields plus info,
        // so no value from an earlier stats entry survives into the next parse.
        val reportJson = JSONObject()
        for (key in statsMap.keys) {
            try {
                // Stats of any other kind (codec, transport, candidate and so on) are skipped and
                // never stored.
                if (!key.startsWith(INBOUND_RTP_TYPE) && !key.startsWith(OUTBOUND_RTP_TYPE)) {
                    continue
                }
                val report = statsMap[key] ?: return
                reportJson.put("key", key)
                reportJson.put("id", report.id)
                reportJson.put("type", report.type)
                reportJson.put("timeStamp", report.timestampUs)
                // The skip at the top guarantees one of the two branches below matches, so this is
                // always assigned before Gson uses it.
                lateinit var jsonType: Type
                val members = report.members
                val statusJson = JSONObject()
                for (memberKey in members.keys) {
                    // Copies every member of the report as is; Gson then maps the matching names
                    // onto fields of the chosen status class.
                    statusJson.put(memberKey, members[memberKey])
                }
                reportJson.putOpt("info", statusJson)
                // A key holding the video marker selects the video class, and any other key
                // selects audio, for inbound and outbound alike.
                if (key.contains(INBOUND_RTP_TYPE)) {
                    jsonType = if (key.contains(VIDEO_KIND)) {
                        object : TypeToken<ConnectionStatus<VideoInboundConnectionStatus>>() {

                        }.type
                    } else {
                        object : TypeToken<ConnectionStatus<AudioInboundConnectionStatus>>() {

                        }.type
                    }
                } else if (key.startsWith(OUTBOUND_RTP_TYPE)) {
                    jsonType = if (key.contains(VIDEO_KIND)) {
                        object : TypeToken<ConnectionStatus<VideoOutboundConnectionStatus>>() {

                        }.type
                    } else {
                        object : TypeToken<ConnectionStatus<AudioOutboundConnectionStatus>>() {

                        }.type
                    }
                }
                // The declared type is the base status, but the runtime info object is the
                // concrete subclass picked by the TypeToken, which the is checks below rely on.
                val status = GsonUtils.fromJson<ConnectionStatus<BaseConnectionStatus>>(reportJson.toString(), jsonType)
                // Stamps the parsed status with the caller's time. mergeStatus later measures
                // staleness from this value.
                status.info?.updateTime = updateTime

                var connectionStatusList = userConnectionReportMap[userName] ?: ArrayList()
                // A status already held for this user is merged into the stored entry instead of
                // being appended again, so each user keeps one entry per stream.
                if (connectionStatusList.contains(status)) {
                    mergeStatus(userName, updateTime, status)
                } else {
                    connectionStatusList.add(status)
                }
                userConnectionReportMap[userName] = connectionStatusList
            } catch (e: Exception) {
                // A failure on one key is printed and the loop moves on to the next key, so the
                // other streams in the snapshot are still stored.
                e.printStackTrace()
            }
        }

        // Events are posted after every snapshot, including one that contained no RTP entries,
        // using whatever the map already holds.
        postConnectionEvents(connectTime)


    }

    /**
     * Finds the stored entry with the same SSRC, stores the new counters minus the old ones on the
     * incoming info, then swaps that info into the stored entry. Example: stored packetsReceived
     * 500, new 620, so packetsReceivedDiff becomes 120 and the stored entry now reports 620.
     */
    private fun mergeStatus(statsKey: String, updateTime: Long, status: ConnectionStatus<BaseConnectionStatus>) {
        val list = userConnectionReportMap[statsKey] ?: ArrayList()
        list.forEach {

            // Same stream (matched by SSRC): compute the counter differences against the stored report
            if (it.info?.ssrc == status.info?.ssrc) {
                // The matched entry gets the current time, and the info that replaces it carries
                // the same stamp from parseReport, so it reads as fresh below.
                it.info?.updateTime = updateTime
                if (status.info is AudioInboundConnectionStatus) {
                    (status.info as AudioInboundConnectionStatus).packetsReceivedDiff = (status.info as AudioInboundConnectionStatus).packetsReceived - (it.info as AudioInboundConnectionStatus).packetsReceived
                    (status.info as AudioInboundConnectionStatus).bytesReceivedDiff = (status.info as AudioInboundConnectionStatus).bytesReceived - (it.info as AudioInboundConnectionStatus).bytesReceived
                    (status.info as AudioInboundConnectionStatus).packetsLostDiff = (status.info as AudioInboundConnectionStatus).packetsLost - (it.info as AudioInboundConnectionStatus).packetsLost

                    it.info = (status.info as AudioInboundConnectionStatus)
                } else if (status.info is VideoInboundConnectionStatus) {
                    (status.info as VideoInboundConnectionStatus).packetsReceivedDiff = (status.info as VideoInboundConnectionStatus).packetsReceived - (it.info as VideoInboundConnectionStatus).packetsReceived
                    (status.info as VideoInboundConnectionStatus).bytesReceivedDiff = (status.info as VideoInboundConnectionStatus).bytesReceived - (it.info as VideoInboundConnectionStatus).bytesReceived
                    (status.info as VideoInboundConnectionStatus).packetsLostDiff = (status.info as VideoInboundConnectionStatus).packetsLost - (it.info as VideoInboundConnectionStatus).packetsLost

                    it.info = (status.info as VideoInboundConnectionStatus)
                } else if (status.info is AudioOutboundConnectionStatus) {
                    (status.info as AudioOutboundConnectionStatus).packetsSentDiff = (status.info as AudioOutboundConnectionStatus).packetsSent - (it.info as AudioOutboundConnectionStatus).packetsSent
                    (status.info as AudioOutboundConnectionStatus).bytesSentDiffer = (status.info as AudioOutboundConnectionStatus).bytesSent - (it.info as AudioOutboundConnectionStatus).bytesSent

                    it.info = (status.info as AudioOutboundConnectionStatus)
                } else if (status.info is VideoOutboundConnectionStatus) {
                    (status.info as VideoOutboundConnectionStatus).packetsSentDiff = (status.info as VideoOutboundConnectionStatus).packetsSent - (it.info as VideoOutboundConnectionStatus).packetsSent
                    (status.info as VideoOutboundConnectionStatus).bytesSentDiffer = (status.info as VideoOutboundConnectionStatus).bytesSent - (it.info as VideoOutboundConnectionStatus).bytesSent

                    it.info = (status.info as VideoOutboundConnectionStatus)
                }
            }
        }

        // Validity is recomputed for every user, not just the one being merged, and only when some
        // stream is merged. Example: an entry stamped 10000 checked at 15000 differs by 5000,
        // above 4000, so it turns invalid. An updateTime of 0 always counts as valid.
        userConnectionReportMap.keys.forEach { key ->
            val list = userConnectionReportMap[key]
            list?.forEach { it ->
                it.isValid = (it.info?.updateTime ?: 0L) == 0L || updateTime - (it.info?.updateTime ?: 0L) <= MONITORINTERVAL * 2
            }
        }
    }

    @Synchronized
    fun reset() {
        userConnectionReportMap.clear()
    }

    /**
     * Send counters come only from the entry stored under "janus". Their sums are copied into the
     * event of every user, while receive counters and jitter are summed from each user's own
     * inbound streams.
     */
    private fun postConnectionEvents(connectTime: Long) {

        try {
            val janusConnectList = userConnectionReportMap["janus"]
            var bytesSentDiff = 0L
            var pkgSent = 0L
            var pkgSendDiff = 0L
            // Adds the audio and video outbound streams together, giving one total per counter for
            // bytes sent, packets sent and packets sent since the last merge.
            janusConnectList?.forEach { connect ->
                when (connect.info) {
                    is AudioOutboundConnectionStatus -> {
                        bytesSentDiff += (connect.info as AudioOutboundConnectionStatus).bytesSentDiffer
                        pkgSent += (connect.info as AudioOutboundConnectionStatus).packetsSent
                        pkgSendDiff += (connect.info as AudioOutboundConnectionStatus).packetsSentDiff
                    }
                    is VideoOutboundConnectionStatus -> {
                        bytesSentDiff += (connect.info as VideoOutboundConnectionStatus).bytesSentDiffer
                        pkgSent += (connect.info as VideoOutboundConnectionStatus).packetsSent
                        pkgSendDiff += (connect.info as VideoOutboundConnectionStatus).packetsSentDiff
                    }
                }
            }

            userConnectionReportMap.keys.forEach { key ->
                val connectionEvent = ConnectionEvent()
                connectionEvent.userName = key
                connectionEvent.connectTime = connectTime
                var isAudioOutboundValid = false
                var isVideoOutboundValid = false
                var isAudioInboundValid = false
                var isVideoInboundValid = false
                // When a user has several streams of one kind, the validity flag for that kind is
                // taken from the last one in list order.
                userConnectionReportMap[key]?.forEach { connectionStatus ->
                    when (connectionStatus.info) {
                        is AudioOutboundConnectionStatus -> {
                            isAudioOutboundValid = connectionStatus.isValid
                        }
                        is VideoOutboundConnectionStatus -> {
                            isVideoOutboundValid = connectionStatus.isValid
                        }
                        is AudioInboundConnectionStatus -> {
                            connectionEvent.packetsReceivedDiff += (connectionStatus.info as AudioInboundConnectionStatus).packetsReceivedDiff
                            connectionEvent.packetsLostDiff += (connectionStatus.info as AudioInboundConnectionStatus).packetsLostDiff
                            connectionEvent.packetsReceived += (connectionStatus.info as AudioInboundConnectionStatus).packetsReceived
                            connectionEvent.packetsLostTotal += (connectionStatus.info as AudioInboundConnectionStatus).packetsLost
                            connectionEvent.bytesReceivedDiff += (connectionStatus.info as AudioInboundConnectionStatus).bytesReceivedDiff
                            connectionEvent.jitter += (connectionStatus.info as AudioInboundConnectionStatus).jitter
                            isAudioInboundValid = connectionStatus.isValid
                        }
                        is VideoInboundConnectionStatus -> {
                            connectionEvent.packetsReceivedDiff += (connectionStatus.info as VideoInboundConnectionStatus).packetsReceivedDiff
                            connectionEvent.packetsLostDiff += (connectionStatus.info as VideoInboundConnectionStatus).packetsLostDiff
                            connectionEvent.packetsReceived += (connectionStatus.info as VideoInboundConnectionStatus).packetsReceived
                            connectionEvent.packetsLostTotal += (connectionStatus.info as VideoInboundConnectionStatus).packetsLost
                            connectionEvent.bytesReceivedDiff += (connectionStatus.info as VideoInboundConnectionStatus).bytesReceivedDiff
                            connectionEvent.jitter += (connectionStatus.info as VideoInboundConnectionStatus).jitter
                            isVideoInboundValid = connectionStatus.isValid
                        }
                    }
                }

                // The event counts as valid if any single stream kind of this user was recently
                // updated.
                connectionEvent.isValid = isAudioInboundValid || isVideoInboundValid || isAudioOutboundValid || isVideoOutboundValid
                connectionEvent.packetsSent = pkgSent
                connectionEvent.packetsSentDiff = pkgSendDiff
                connectionEvent.bytesSentDiff = bytesSentDiff
                // Posted once per map key, in the map's iteration order, so subscribers receive
                // one event per user for each snapshot.
                EventBus.getDefault().post(connectionEvent)
            }
        } catch (e: Exception) {
            // An error stops the remaining events for this snapshot, but the stored statuses
            // remain for the next call.
            e.printStackTrace()
        }

    }
}
