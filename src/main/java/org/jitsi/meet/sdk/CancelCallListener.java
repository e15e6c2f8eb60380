/*
 * Single-method callback reporting a call cancel: delayed-send flag, time and hang-up flag.
 */
package org.jitsi.meet.sdk;

public interface CancelCallListener {
    void callback(boolean isDelaySend, Long time, boolean isHangUpCall);

}
