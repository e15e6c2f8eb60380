/*
 * Records how long an incoming audio or video call takes to reach its call screen, in two steps
 * that must run in this order. saveCallReceivedInfo runs when the call arrives. It snapshots the
 * room, peer, current user, push state, call kind and local arrival time as JSON under one key in
 * the data_analyst key-value store. addDataAnalystBean runs later with the current time: it reads
 * that JSON back into an AVCallInfo through getCallReceivedInfo, shifts the arrival time into
 * server time with the cached offset, and saves one event through DataAnalystUtil. Each call to
 * saveCallReceivedInfo overwrites the previous snapshot, so an event only ever reflects the latest
 * stored call.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import android.app.Activity;

import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;
import zenmeto.cn.xiaohui.repository.ServerTimeRepository;
import zenmeto.cn.xiaohui.system.AppStatusUtil;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;

/**
 * 收到音视频消息
 */
public class ReceivedAVMsgEventBean extends BaseDataAnalystImBean {

    public static final String AV_CALL_ACTIVITY_RAISE_UP = "av_call_activity_raise_up"; //语音视频通话界面调起时间
    /**
     * Storage key that saveCallReceivedInfo writes the call snapshot under and getCallReceivedInfo
     * reads it back from; it also starts that method's error log messages.
     */
    public static final String AV_CALL_RECEIVED_TIME = "av_call_received_time"; //音视频通话接收到时间

    private static final String TAG = ReceivedAVMsgEventBean.class.getName();
    /**
     * Arrival time moved onto the server clock: the local arrival time minus the cached server
     * offset.
     */
    private long receivedAVTime;
    /**
     * Milliseconds between the local arrival time and the time passed to addDataAnalystBean.
     */
    private long receivedAVDuration;
    private String roomId;
    private boolean isPush;
    private boolean isAudio;
    private String friendId;
    private String chatServerId;
    private String myId;
    private String myChatServerId;

    /**
     * init() from the base class runs here, before the static factory fills in the call fields
     * through the setters.
     */
    public ReceivedAVMsgEventBean() {
        init();
    }

    /**
     * Call this after saveCallReceivedInfo and pass the current local clock. If no snapshot is
     * stored or it cannot be parsed, only a warning is logged and no event is saved.
     */
    public static void addDataAnalystBean(long currentTimeMillis) {

        AVCallInfo callReceivedInfo = getCallReceivedInfo();
        if (callReceivedInfo != null) {
            long localReceivedTime = callReceivedInfo.getLocalReceivedTime();
            // Example: a local arrival of 10,000 with a cached offset of 300 gives a server time
            // of 9,700. A missing or unparseable offset counts as 0, so the local time is kept
            // unchanged.
            long serverReceivedTime = localReceivedTime - getServerTimeDiff();

            ReceivedAVMsgEventBean eventBean = new ReceivedAVMsgEventBean();
            eventBean.setReceivedAVTime(serverReceivedTime);
            // Both values here come from the local clock, so the server offset does not affect the
            // result: a call at 12,500 after an arrival at 10,000 records 2,500.
            eventBean.setReceivedAVDuration(currentTimeMillis - localReceivedTime);
            eventBean.setRoomId(callReceivedInfo.getRoomId());
            eventBean.setPush(callReceivedInfo.isPush());
            eventBean.setAudio(callReceivedInfo.isAudio());
            eventBean.setFriendId(callReceivedInfo.getFriendId());
            eventBean.setChatServerId(callReceivedInfo.getChatServerId());
            eventBean.setMyId(callReceivedInfo.getMyId());
            eventBean.setMyChatServerId(callReceivedInfo.getMyChatServerId());

            DataAnalystUtil.saveEvent(eventBean);
        } else {
            LogUtils.w(TAG, "保存埋点数据失败，原因：没有获取到呼叫到达的相关信息。请检查saveCallReceivedInfo方法。");
        }

    }

    /**
     * 是否推送
     */
    private static boolean checkPush() {
        // The call counts as push-delivered when the app is in the background or when no activity
        // is on top.
        Activity topActivity = TopActivityUtils.getTopActivity();
        return AppStatusUtil.isBackground() || topActivity == null;
    }

    /**
     * 获取通话接收到的信息
     */
    public static AVCallInfo getCallReceivedInfo() {

        // Returns null when nothing is stored or the JSON fails to parse, and logs an error in
        // both cases; addDataAnalystBean treats null as no event.
        KeyValueDao keyValueDao = KeyValueDao.getDao("data_analyst");
        String callJson = keyValueDao.get(AV_CALL_RECEIVED_TIME);
        if (StringUtils.isNotBlank(callJson)) {
            try {
                AVCallInfo callInfo = (AVCallInfo) GsonUtil.gsonToBean(callJson, (Type) AVCallInfo.class);
                return callInfo;
            } catch (Exception e) {
                LogUtils.e(TAG, AV_CALL_RECEIVED_TIME + "：" + e.getMessage());
            }
        } else {
            LogUtils.e(TAG, AV_CALL_RECEIVED_TIME + "： 未保存呼叫信息。");
        }
        return null;
    }

    public static long getServerTimeDiff() {
        // Starts at 0 and stays 0 when the cache is blank or holds a non-numeric string, so
        // callers get a usable offset in every case.
        long serverTimeDiffLong = 0l;
        String serverTimeDiff = new ServerTimeRepository(XiaohuiApp.getApp().getApplicationContext()).getServerTimeDiffFromCache();
        if (StringUtils.isNotBlank(serverTimeDiff)) {
            try {
                serverTimeDiffLong = Long.parseLong(serverTimeDiff);
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, "saveCurrentServerTimeStamp: " + e.getMessage());
            }
        }
        return serverTimeDiffLong;
    }

    /**
     * True only for a non-blank value that contains audio_call; null, blank or any other sub-type
     * gives false.
     */
    private static boolean isAudio(String value) {
        if (StringUtils.isNotBlank(value)) {
            return value.contains("audio_call");
        } else {
            return false;
        }
    }

    public static void saveCallReceivedInfo(String roomId, String friendId, Long chatServerId, String subType) {
        // The arrival time is taken first, so the user lookup and the storage below do not add to
        // the measured duration.
        long localReceivedTime = System.currentTimeMillis();
        User currentUser = UserService.getInstance().getCurrentUser();
        String imUser = "";
        Long myChatServerId = null;
        // With no logged-in user, myId falls back to an empty string and myChatServerId stays
        // null.
        if (currentUser != null) {
            imUser = currentUser.getImUser();
            myChatServerId = currentUser.getChatServerId();
        }

        Long chatId = chatServerId;
        // A chatServerId of -1 is replaced by the current user's own chat server id.
        if (chatId == -1) {
            chatId = myChatServerId;
        }
        boolean isAudio = isAudio(subType);

        // The map keys match the field names of AVCallInfo, so Gson can rebuild that class from
        // this JSON in getCallReceivedInfo; renaming a key on either side breaks that round trip.
        Map<String, Object> callInfoMap = new HashMap<>(8);
        callInfoMap.put("roomId", getOrDefault(roomId, ""));
        callInfoMap.put("friendId", getOrDefault(friendId, ""));
        callInfoMap.put("chatServerId", chatId);
        callInfoMap.put("myId", getOrDefault(imUser, ""));
        callInfoMap.put("myChatServerId", myChatServerId);
        callInfoMap.put("isPush", checkPush());
        callInfoMap.put("isAudio", isAudio);
        callInfoMap.put("localReceivedTime", localReceivedTime);
        String callInfoJson = GsonUtil.gsonString(callInfoMap);

        KeyValueDao keyValueDao = KeyValueDao.getDao("data_analyst");
        // Overwrites any earlier snapshot stored under the same key.
        keyValueDao.save(AV_CALL_RECEIVED_TIME, callInfoJson);
    }

    public String getChatServerId() {
        return chatServerId;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getMyChatServerId() {
        return myChatServerId;
    }

    public String getMyId() {
        return myId;
    }

    public long getReceivedAVDuration() {
        return receivedAVDuration;
    }

    public long getReceivedAVTime() {
        return receivedAVTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    public void setChatServerId(String chatServerId) {
        this.chatServerId = chatServerId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setMyChatServerId(String myChatServerId) {
        this.myChatServerId = myChatServerId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public void setReceivedAVDuration(long receivedAVDuration) {
        this.receivedAVDuration = receivedAVDuration;
    }

    public void setReceivedAVTime(long receivedAVTime) {
        this.receivedAVTime = receivedAVTime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return "ReceivedAVMsgEventBean{" +
                "receivedAVTime=" + receivedAVTime +
                ", receivedAVDuration=" + receivedAVDuration +
                ", roomId='" + roomId + '\'' +
                ", isPush=" + isPush +
                ", isAudio=" + isAudio +
                ", friendId='" + friendId + '\'' +
                ", chatServerId='" + chatServerId + '\'' +
                ", myId='" + myId + '\'' +
                ", myChatServerId='" + myChatServerId + '\'' +
                '}';
    }

    @Override
    public int getType() {
        // Fixed type code for this event; each bean in this package that is shown here returns a
        // different number.
        return 13;
    }

    @Override
    public String initEventCode() {
        return "received_AV_msg";
    }

    /**
     * Null fallback used for the string fields of the snapshot map.
     */
    private static <T> T getOrDefault(T value, T defaultValue) {
        return value == null ? defaultValue : value;
    }

    /**
     * 音视频呼叫到达相关信息
     */
    public static class AVCallInfo {
        /**
         * The fields mirror the map keys written by saveCallReceivedInfo, and Gson fills them by
         * name when getCallReceivedInfo parses the stored JSON.
         */
        private String roomId;
        private boolean isPush;
        private boolean isAudio;
        private String friendId;
        private String chatServerId;
        private String myId;
        private String myChatServerId;
        private Long localReceivedTime;

        public String getChatServerId() {
            return chatServerId;
        }

        public String getFriendId() {
            return friendId;
        }

        public Long getLocalReceivedTime() {
            return localReceivedTime;
        }

        public String getMyChatServerId() {
            return myChatServerId;
        }

        public String getMyId() {
            return myId;
        }

        public String getRoomId() {
            return roomId;
        }

        public boolean isAudio() {
            return isAudio;
        }

        public boolean isPush() {
            return isPush;
        }

        public void setAudio(boolean audio) {
            isAudio = audio;
        }

        public void setChatServerId(String chatServerId) {
            this.chatServerId = chatServerId;
        }

        public void setFriendId(String friendId) {
            this.friendId = friendId;
        }

        public void setLocalReceivedTime(Long localReceivedTime) {
            this.localReceivedTime = localReceivedTime;
        }

        public void setMyChatServerId(String myChatServerId) {
            this.myChatServerId = myChatServerId;
        }

        public void setMyId(String myId) {
            this.myId = myId;
        }

        public void setPush(boolean push) {
            isPush = push;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }

}
