/*
 * Stores and reads call details per room in the greenDAO call history table, converting between
 * the CallExtra model that callers use and the AVCallHistory entity. All lookups go through
 * queryHistory, which matches by room id and, when a user name is given, by the current IM user as
 * well. saveCallExtra writes a record and getCallExtra reads it back. saveCancelCall and
 * isCancelCall set and read a cancel flag on the first record found for a room, whichever user it
 * belongs to.
 */
package zenmeto.cn.xiaohui.calling.data;

import android.text.TextUtils;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMRemarkService;
import zenmeto.cn.xiaohui.im.smack.dao.AVCallHistoryDao;
import zenmeto.com.xhbizlib.model.call.CallExtra;
import zenmeto.com.xhdatabaselib.entity.im.AVCallHistory;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class AVCallDataHelper {

    /**
     * Eagerly created single instance returned by getInstance.
     */
    private static final AVCallDataHelper instance = new AVCallDataHelper();

    private AVCallDataHelper() {

    }

    private AVCallHistory findByRoomId(String roomId) {
        // An empty user name makes queryHistory skip the user condition, so this finds a record
        // for the room belonging to any user.
        return queryHistory("", roomId);
    }

    private AVCallHistory queryHistory(String imUserName, String roomId) {
        WhereCondition whereConditionByRoomId = AVCallHistoryDao.Properties.RoomId.eq(roomId);
        WhereCondition whereConditionByImUser = AVCallHistoryDao.Properties.CurrentImUserName.eq(imUserName);
        QueryBuilder<AVCallHistory> queryBuilder = IMChatDataDao.getInstance().getDaoSession().getAVCallHistoryDao().queryBuilder();
        if (TextUtils.isEmpty(imUserName)) {
            // Passing several conditions to where joins them with AND, so this branch needs both
            // the room and the user to match.
            queryBuilder.where(whereConditionByRoomId);
        } else {
            queryBuilder.where(whereConditionByRoomId, whereConditionByImUser);
        }

        // limit(1) keeps unique from failing when several rows match, so the result is the first
        // match, or null when none matches.
        return queryBuilder.limit(1).unique();
    }

    /**
     * Copies every field except the cancel flag, which only saveCancelCall sets; the CallExtra key
     * becomes the room id.
     */
    private AVCallHistory toCallHistory(CallExtra callExtra) {
        if (callExtra == null) return null;
        AVCallHistory avCallHistory = new AVCallHistory();
        avCallHistory.setRoomId(callExtra.getKey());
        avCallHistory.setTimestamp(callExtra.getTimestamp());
        avCallHistory.setHost(callExtra.isHost());
        avCallHistory.setAudio(callExtra.isAudio());
        avCallHistory.setAutoAccept(callExtra.isAutoAccept());
        avCallHistory.setMsgCreateTime(callExtra.getMsgCreateTime());
        avCallHistory.setOpenUnDisturb(callExtra.isOpenUnDisturb());
        avCallHistory.setChatServerId(callExtra.getChatServerId());
        avCallHistory.setDomainName(callExtra.getDomainName());
        avCallHistory.setCurrentImUserName(callExtra.getCurrentImUserName());
        avCallHistory.setCurrentNickName(callExtra.getCurrentNickName());
        avCallHistory.setCurrentUserAvatar(callExtra.getCurrentUserAvatar());
        avCallHistory.setTargetUserName(callExtra.getTargetUserName());
        avCallHistory.setTargetNickName(callExtra.getTargetNickName());
        avCallHistory.setTargetAvatar(callExtra.getTargetAvatar());
        return avCallHistory;
    }

    private CallExtra toCallExtra(AVCallHistory callHistory) {
        if (callHistory == null) return null;
        CallExtra callExtra = new CallExtra();
        callExtra.setKey(callHistory.getRoomId());
        callExtra.setTimestamp(callHistory.getTimestamp());
        callExtra.setHost(callHistory.getHost());
        callExtra.setAudio(callHistory.getAudio());
        callExtra.setAutoAccept(callHistory.getAutoAccept());
        callExtra.setMsgCreateTime(callHistory.getMsgCreateTime());
        callExtra.setOpenUnDisturb(callHistory.getOpenUnDisturb());
        callExtra.setChatServerId(callHistory.getChatServerId());
        callExtra.setDomainName(callHistory.getDomainName());
        callExtra.setCurrentImUserName(callHistory.getCurrentImUserName());
        callExtra.setCurrentNickName(callHistory.getCurrentNickName());
        callExtra.setCurrentUserAvatar(callHistory.getCurrentUserAvatar());
        callExtra.setTargetUserName(callHistory.getTargetUserName());
        // The remark name is not stored in the history; it is looked up again from IMRemarkService
        // by target user name on each read.
        callExtra.setTargetRemarkName(IMRemarkService.Companion.getInstance().getTargetUserDomainName(callHistory.getTargetUserName()));
        callExtra.setTargetNickName(callHistory.getTargetNickName());
        callExtra.setTargetAvatar(callHistory.getTargetAvatar());
        return callExtra;
    }

    public static AVCallDataHelper getInstance() {
        return instance;
    }

    /**
     * Returns null when no record matches; an empty currentImUser matches by room only.
     */
    public CallExtra getCallExtra(String currentImUser, String roomId) {
        return toCallExtra(queryHistory(currentImUser, roomId));
    }

    /**
     * Returns false when the room has no record, otherwise the stored cancel flag.
     */
    public boolean isCancelCall(String roomId) {
        AVCallHistory callHistory = findByRoomId(roomId);
        if (callHistory != null) {
            return callHistory.getCancel();
        }
        return false;
    }

    public void saveCallExtra(CallExtra callExtra) {
        if (callExtra == null) return;
        AVCallHistory callHistory = toCallHistory(callExtra);
        // insertOrReplace overwrites a row with the same key instead of failing on it.
        IMChatDataDao.getInstance().getDaoSession().getAVCallHistoryDao().insertOrReplace(callHistory);
    }

    /**
     * Does nothing when the room has no record, so a cancel that arrives before saveCallExtra is
     * not kept; otherwise it marks the first matching row and writes it back.
     */
    public void saveCancelCall(String roomId) {
        AVCallHistory callHistory = findByRoomId(roomId);
        if (callHistory != null) {
            callHistory.setCancel(Boolean.TRUE);
            IMChatDataDao.getInstance().getDaoSession().getAVCallHistoryDao().insertOrReplace(callHistory);
        }
    }

}
