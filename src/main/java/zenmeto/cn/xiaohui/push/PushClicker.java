/*
 * Static entry points for push events. checkLogout redirects to LoadingActivity when no user token
 * exists, onMessageReceived only logs, and onMessageClick routes a tapped push. avCallPending is a
 * process-wide flag set here for call-type pushes, and nothing in this class clears it.
 */
package zenmeto.cn.xiaohui.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.LoadingActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * Acts on a tapped push notification: a route goes to ARouter, a chat push opens the main screen
 * marked as opened from a push so it continues into the chat.
 */
public class PushClicker {
    private static final String TAG = "PushClicker";
    public static boolean avCallPending;

    /**
     * Returns true when it has redirected, so callers should stop handling the push.
     */
    public static boolean checkLogout(Context context) {
        if (!TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken())) {
            return false;
        }
        LogUtils.i(TAG, "not logged in, open the launcher instead of the push target");
        Intent intent = new Intent(context, LoadingActivity.class);
        // NEW_TASK lets this start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }

    public static void onMessageReceived(int type) {
        LogUtils.i(TAG, "push message received, T=" + type);
    }

    public static void onMessageClick(Context context, int type, String refId, int chatServerId,
                                      String d, String t, String v, String rt, String route) {
        LogUtils.i(TAG, "push clicked, T=" + type + " rd=" + refId + " c=" + chatServerId + " route=" + route);
        // A short type ending in _call, e.g. video_call, marks a call as pending.
        if (t != null && t.endsWith("_call")) {
            avCallPending = true;
        }
        // Routes containing :// are parsed as Uri deep links; others are treated as ARouter paths.
        if (!TextUtils.isEmpty(route)) {
            (route.contains("://") ? ARouter.getInstance().build(Uri.parse(route)) : ARouter.getInstance().build(route))
                    .withString(PushParam.REF_ID_KEY, refId)
                    .withInt(PushParam.CHAT_SERVER_ID_KEY, chatServerId)
                    .withString(PushParam.DATA_KEY, d)
                    .withString(PushParam.TYPE_SHORT_KEY, t)
                    .withString(PushParam.VALUE_KEY, v)
                    .withString(PushParam.PARAM_RT_KEY, rt)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(context);
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, which then receives this intent
        // through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!TextUtils.isEmpty(refId)) {
            // A refId containing conference, e.g. room@conference, is flagged for group chat; any
            // other non-empty refId is flagged for one-to-one chat.
            boolean group = refId.contains("conference");
            intent.putExtra("isClickFromPush", true);
            intent.putExtra(group ? "isToGroupChat" : "isToCoupleChat", true);
            intent.putExtra("username", refId);
            // Widened to long for the companyId extra. An empty refId adds no chat extras, so
            // MainActivity simply comes to the front.
            intent.putExtra("companyId", (long) chatServerId);
        }
        context.startActivity(intent);
    }
}
