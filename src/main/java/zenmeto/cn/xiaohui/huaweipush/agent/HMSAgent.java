package zenmeto.cn.xiaohui.huaweipush.agent;

import android.app.Activity;

/**
 * Stand-in for the Huawei HMS agent (vendor push service, not available here): every call reports
 * that HMS is not installed.
 */
public final class HMSAgent {
    public static final int HMS_NOT_AVAILABLE = -1005;

    private HMSAgent() {
    }

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public interface GetTokenHandler {
        void onResult(int rst);
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(HMS_NOT_AVAILABLE);
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            handler.onResult(HMS_NOT_AVAILABLE);
        }
    }
}
