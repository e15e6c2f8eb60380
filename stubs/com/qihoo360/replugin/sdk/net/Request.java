// Stand-in for the 360 RePlugin management SDK (vendor, not served): HTTP methods.
package com.qihoo360.replugin.sdk.net;

public class Request {
    public enum Method { GET, POST }
}
