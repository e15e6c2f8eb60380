/*
 * Holds a fixed poid and host and exposes them to JavaScript in a WebView page through two
 * getters; PoweroneFragment builds one for each account it shows.
 */
package zenmeto.cn.xiaohui.powerone;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

public class PoweroneJSInterface {
    private final String host;
    private final String poid;

    public PoweroneJSInterface(String poid, String host) {
        this.poid = poid;
        this.host = host;
    }

    @JavascriptInterface
    @Keep
    public String getHost() {
        return host;
    }

    @JavascriptInterface
    @Keep
    public String getPoid() {
        return poid;
    }

    @Override
    public String toString() {
        return "PoweroneJSInterface{" +
                "poid='" + poid + '\'' +
                ", host='" + host + '\'' +
                '}';
    }
}
