// Stand-in for the vivo push SDK (vendor, not served): state of a push switch call.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
