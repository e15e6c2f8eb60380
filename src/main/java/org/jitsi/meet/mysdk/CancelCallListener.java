/*
 * Callback that receives the cancel flag, user id and host flag from a launched call.
 */
package org.jitsi.meet.mysdk;

public interface CancelCallListener {

    /**
     * 取消
     */
    void callback(boolean isCancelCall,Long userId,boolean isHost);
}
