/*
 * Callback that the incoming-call screen fires when the user accepts.
 */
package org.jitsi.meet.mysdk;

public interface AcceptListener {  
    public void callback();
}
