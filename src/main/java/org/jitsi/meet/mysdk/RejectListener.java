/*
 * Callback interface taking a single user id as a string.
 */
package org.jitsi.meet.mysdk;

public interface RejectListener {

    void callback(String userId);
}
