/*
 * Holds fixed logging switches and a minimum priority; once the constructor has run, isLoggable
 * passes only priorities of Log.INFO or above.
 */
package zenmeto.cn.xiaohui.crashreport;

import android.util.Log;

class LogConfig {

    private final boolean consoleEnabled = true;
    private final boolean fileLoggingEnabled = false;
    private final int maxLength = 100;
    private int minLevel = 100;

    LogConfig(){
        initMinLevel();
    }

    private synchronized void initMinLevel() {
        minLevel = Log.INFO;
    }

    final boolean isLoggable(int priority) {
        return priority >= minLevel;
    }


    final boolean isLocalWriteEnabled() {
        return fileLoggingEnabled;
    }

    /**
     * Returns consoleEnabled, which is always true.
     */
    final boolean isRemoteReportingEnabled() {
        return consoleEnabled;
    }
}
