/*
 * Smack debugger that routes Smack's debug log text to LogUtils under the SMACK tag, at info level
 * normally and at error level when a throwable is given.
 */
package zenmeto.cn.xiaohui.im.smack;

import androidx.annotation.Keep;

import zenmeto.cn.xiaohui.log.LogUtils;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.debugger.AbstractDebugger;

@Keep
public class SmackLogDebugger extends AbstractDebugger {
    public SmackLogDebugger(XMPPConnection connection) {
        super(connection);
    }

    @Override
    @Keep
    protected void log(String logMessage) {
        LogUtils.i("SMACK", logMessage);
    }

    @Override
    @Keep
    protected void log(String logMessage, Throwable throwable) {
        LogUtils.e("SMACK", logMessage, throwable);
    }
}
