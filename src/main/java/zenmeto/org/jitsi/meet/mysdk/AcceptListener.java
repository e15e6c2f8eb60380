/*
 * Single-method callback with no arguments, so a lambda or method reference can implement it.
 */
package zenmeto.org.jitsi.meet.mysdk;

public interface AcceptListener {
    void callback();
}
