/*
 * Argument-free callback interface; implementers supply the action run when it is invoked.
 */
package org.jitsi.meet.sdk;

public interface ParticipantJoinedListener {
    void callback();

}
