// Stand-in for the vivo push SDK (vendor, not served): result of a push query.
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String result);
    void onFail(Integer errorCode);
}
