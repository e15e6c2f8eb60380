// Stand-in for the 360 RePlugin management SDK (vendor, not served): the vendor plug-in platform is not reachable, so every request ends in onError.
package com.qihoo360.replugin.sdk.net;

public class EasyNet {
    public static EasyNet newInstance() { return new EasyNet(); }

    public IRequest async() {
        return new IRequest() {
            public void request(String url, Object body, IResponseListener<?> l) { request(Request.Method.POST, url, body, l); }

            public void request(Request.Method m, String url, Object params, IResponseListener<?> l) { l.onError(0, -1, "plug-in platform not available: " + url, null); }
        };
    }
}
