/*
 * Smack connection listener that only logs: connect and authentication events at verbose level
 * through LogUtils, and closures as errors through Android Log.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.util.Log;

import zenmeto.cn.xiaohui.log.LogUtils;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public class SmackConnectionListener implements ConnectionListener {
  private String TAG = "SmackConnectionListener";

  @Override
  public void authenticated(XMPPConnection xmppConnection, boolean b) {
    LogUtils.v(TAG, "authenticated");
  }

  @Override
  public void connected(XMPPConnection xmppConnection) {
    LogUtils.v(TAG, "connected");
  }

  @Override
  public void connectionClosed() {
    Log.e(TAG, "connectionClosed");
  }

  @Override
  public void connectionClosedOnError(Exception e) {
    Log.e(TAG, "connectionClosedOnError...");
    // The exception's message and stack trace are logged; no reconnect is attempted here.
    Log.e(TAG, e.getMessage(), e);
  }
}
