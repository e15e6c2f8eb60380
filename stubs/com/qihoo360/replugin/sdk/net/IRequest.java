// Stand-in for the 360 RePlugin management SDK (vendor, not served): a request to the plug-in platform.
package com.qihoo360.replugin.sdk.net;

public interface IRequest {
    void request(String url, Object body, IResponseListener<?> listener);
    void request(Request.Method method, String url, Object params, IResponseListener<?> listener);
}
