/*
 * Keeps call extras and cancelled room ids in static in-memory collections in front of
 * AVCallDataHelper. Writes go to both places. Reads try memory first, fall back to the helper, and
 * copy what they find into memory.
 */
package zenmeto.cn.xiaohui.calling;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import zenmeto.cn.xiaohui.calling.data.AVCallDataHelper;
import zenmeto.com.xhbizlib.model.call.CallExtra;

public class AVCallData {

    private static final Map<String,CallExtra> callExtraCache = new HashMap<>();
    private static final Set<String> canceledRoomIds = new HashSet<>();

    @NonNull
    private static String buildKey(String imUserName, String key) {
        // Keeps equal keys for different users apart; for example "u1" and "k1" give
        // "calling_u1_k1", and a null part becomes "null".
        return "calling_" + imUserName + "_" + key;
    }

    public static void addCanceledCall(String roomId) {
        canceledRoomIds.add(roomId);
        AVCallDataHelper.getInstance().saveCancelCall(roomId);
    }
    public static CallExtra getCallExtra(String imUserName, String key) {
        CallExtra callExtra = callExtraCache.get(buildKey(imUserName,key));
        if(callExtra == null) {
            callExtra = AVCallDataHelper.getInstance().getCallExtra(imUserName,key);
            // A null result is stored too, but the next get still returns null, so a missing extra
            // is looked up in the helper on every call.
            callExtraCache.put(buildKey(imUserName,key),callExtra);
        }
        return callExtra;
    }

    public static boolean isCanceledCall(String roomId) {
        if(!canceledRoomIds.contains(roomId)) {
            boolean isCanceled = AVCallDataHelper.getInstance().isCancelCall(roomId);
            // Only positive answers are cached; a room that is not cancelled is re-checked with
            // the helper each time.
            if(isCanceled) {
                canceledRoomIds.add(roomId);
                return true;
            }else {
                return false;
            }
        }else {
            return canceledRoomIds.contains(roomId);
        }
    }

    public static void putCallExtra(@NonNull CallExtra callExtra) {
        String imUserName = callExtra.getCurrentImUserName();
        String key = callExtra.getKey();
        callExtraCache.put(buildKey(imUserName, key),callExtra);
        AVCallDataHelper.getInstance().saveCallExtra(callExtra);
    }
}
