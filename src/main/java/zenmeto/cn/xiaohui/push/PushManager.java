/*
 * Chooses one push channel per process from the device manufacturer, starts or stops that channel,
 * and reads the token stored for it. Tokens live in the shared "push_token" key-value store under
 * a separate key per channel, and tokenKey maps the chosen type to its key so getPushToken and
 * refreshPushToken read the right one. Most other methods switch on getPushType, which settles the
 * choice on first use and keeps it for the life of the process.
 */
package zenmeto.cn.xiaohui.push;

import android.os.Build;
import android.text.TextUtils;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.push.harmonypush.HmsPushHelper;
import zenmeto.cn.xiaohui.push.harmonypush.HmsPushTokenManageThread;
import zenmeto.cn.xiaohui.push.honorpush.HonorPushManagerService;
import zenmeto.cn.xiaohui.push.jpush.JPushReceiver;
import zenmeto.cn.xiaohui.push.meizupush.MeiZuPushMsgReceiver;
import zenmeto.cn.xiaohui.push.oppopush.OppopushManagerService;
import zenmeto.cn.xiaohui.push.vivopush.VivoPushManagerService;
import zenmeto.cn.xiaohui.push.xiaomipush.XiaomiPushMessageReceiver;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.UserApiService;

/**
 * Picks the push channel for this device (PushType: 0 JPush, 1 Xiaomi, 2 Huawei, 3 OPPO, 4 vivo,
 * 5 Meizu, 6 Honor), starts it and keeps the tokens the channels report.
 */
public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();
    /**
     * Token store read under the per-channel keys returned by tokenKey and under the JPush key.
     */
    private final KeyValueDao pushTokenDao = KeyValueDao.getDao("push_token");
    /**
     * -1 means not chosen yet; getPushType replaces it once and the value is then kept.
     */
    private int pushType = -1;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public KeyValueDao getPushTokenDao() {
        return pushTokenDao;
    }

    @PushType
    public synchronized int getPushType() {
        // Synchronized lazy pick: the first caller decides, and later calls return the cached type
        // without checking support again.
        if (pushType < 0) {
            // Matching is by lowercased substring; a null manufacturer becomes the empty string
            // and ends on JPush.
            String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
            // Branch order settles overlaps, so a Redmi phone is matched here before any later
            // check.
            if (maker.contains("xiaomi") || maker.contains("redmi")) {
                pushType = PushType.PUSH_KIND_1;
            } else if (maker.contains("huawei")) {
                pushType = PushType.PUSH_KIND_2;
            } else if ((maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus"))
                    && OppopushManagerService.getInstance().isSupportPush()) {
                // OPPO, realme and OnePlus get this channel only when the OPPO service reports
                // support; otherwise the chain falls through and, matching nothing later, gives
                // JPush (0).
                pushType = PushType.PUSH_KIND_3;
            } else if (maker.contains("vivo") && VivoPushManagerService.getInstance().isSupportPush()) {
                // Same rule for vivo: without support the chain continues and ends on JPush.
                pushType = PushType.PUSH_KIND_4;
            } else if (maker.contains("meizu")) {
                pushType = PushType.PUSH_KIND_5;
            } else if (maker.contains("honor")) {
                pushType = PushType.PUSH_KIND_6;
            } else {
                // Fallback for any manufacturer not listed and for OPPO-family or vivo devices
                // without support.
                pushType = PushType.PUSH_KIND_0;
            }
        }
        return pushType;
    }

    /**
     * Maps the chosen type to the key its token is stored under; type 0 and any type without a
     * case use the JPush key.
     */
    private String tokenKey() {
        switch (getPushType()) {
            case PushType.PUSH_KIND_1:
                return XiaomiPushMessageReceiver.XIAOMI_PUSHTOKEN_KEY;
            case PushType.PUSH_KIND_2:
                return HmsPushTokenManageThread.TOKEN_KEY;
            case PushType.PUSH_KIND_3:
                return OppopushManagerService.tokenKey;
            case PushType.PUSH_KIND_4:
                return VivoPushManagerService.VIVO_PUSHTOKEN_KEY;
            case PushType.PUSH_KIND_5:
                return MeiZuPushMsgReceiver.TOKEN_KEY;
            case PushType.PUSH_KIND_6:
                return HonorPushManagerService.TOKEN_KEY;
            default:
                return JPushReceiver.tokenKey;
        }
    }

    /**
     * Token of the active channel, or an empty string when none has been stored yet.
     */
    public String getPushToken() {
        String token = pushTokenDao.get(tokenKey());
        return token == null ? "" : token;
    }

    /**
     * Reads the JPush key directly, whichever channel is active.
     */
    public String getJPushRegistrationID() {
        String id = pushTokenDao.get(JPushReceiver.tokenKey);
        return id == null ? "" : id;
    }

    /**
     * Only Huawei, OPPO, vivo and Honor are started here; JPush, Xiaomi and Meizu reach default
     * and this method does nothing for them.
     */
    public void initPushServer() {
        LogUtils.i(TAG, "init push, type=" + getPushType());
        switch (getPushType()) {
            case PushType.PUSH_KIND_2:
                HmsPushHelper.createInstance().getToken();
                break;
            case PushType.PUSH_KIND_3:
                OppopushManagerService.getInstance().register();
                break;
            case PushType.PUSH_KIND_4:
                VivoPushManagerService.getInstance().initPush();
                break;
            case PushType.PUSH_KIND_6:
                HonorPushManagerService.Companion.getInstance().getHonorPushToken();
                break;
            default:
                break;
        }
    }

    /**
     * Uploads only when a token exists, so calling before the channel has stored one does nothing.
     */
    public void refreshPushToken() {
        String token = getPushToken();
        if (!TextUtils.isEmpty(token)) {
            UserApiService.getInstance().updatePushToken(token, () -> LogUtils.i(TAG, "push token refreshed"));
        }
    }

    /**
     * Only Huawei, OPPO and vivo have a stop step here; other types are left as they are.
     */
    public void closePush() {
        switch (getPushType()) {
            case PushType.PUSH_KIND_2:
                HmsPushHelper.createInstance().deleteToken();
                break;
            case PushType.PUSH_KIND_3:
                OppopushManagerService.getInstance().pausePush();
                break;
            case PushType.PUSH_KIND_4:
                VivoPushManagerService.getInstance().closeVivoPush();
                break;
            default:
                break;
        }
    }
}
