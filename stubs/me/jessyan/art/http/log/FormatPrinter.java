// Stand-in for MVPArt (me.jessyan:art, not served): writes the HTTP log lines of RequestInterceptor to logcat.
package me.jessyan.art.http.log;

import android.util.Log;

public class FormatPrinter {
    private static final String TAG = "ArtHttp";

    public void printRequest(String request) {
        Log.d(TAG, request);
    }

    public void printResponse(long tookMs, String response) {
        Log.d(TAG, "(" + tookMs + " ms) " + response);
    }
}
