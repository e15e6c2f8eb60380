/*
 * Single-method callback taking a self flag, a call id and a group flag.
 */
package zenmeto.org.jitsi.meet.mysdk;

public interface CancelCallListener {
    void callback(boolean self, Long callId, boolean isGroup);
}
