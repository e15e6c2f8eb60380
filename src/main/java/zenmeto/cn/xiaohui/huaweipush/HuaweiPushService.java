/*
 * Wraps HMSAgent calls for Huawei push: connect ties the agent to an Activity and getToken
 * requests a push token, each only logging the integer result code its callback receives.
 */
package zenmeto.cn.xiaohui.huaweipush;

import android.app.Activity;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.huaweipush.agent.HMSAgent;

public class HuaweiPushService {

    private static String tag = "HuaweiPushService";
    private static volatile HuaweiPushService instance;
    public static HuaweiPushService getInstance() {
        // Double-checked locking; volatile makes the instance assigned inside the synchronized
        // block visible to threads that read it without taking the lock.
        if (instance == null) {
            synchronized (HuaweiPushService.class) {
                if (instance == null) {
                    instance = new HuaweiPushService();
                }
            }
        }
        return instance;
    }

    private static void logConnect(int rst) {
        Log.i(tag, "onConnect: " + rst);
    }

    public static void connect(Activity activity) {
        HMSAgent.connect(activity, rst -> logConnect(rst));
    }
    private static void logTokenResult(int result) {
        Log.i(tag, "get token: end: " + result);
    }
    public void getToken() {
        HMSAgent.Push.getToken(rst -> logTokenResult(rst));
    }
}
