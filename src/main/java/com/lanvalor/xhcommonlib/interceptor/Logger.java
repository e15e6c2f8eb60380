/*
 * Logging callback taking an integer message type, a tag and the text.
 */
package com.lanvalor.xhcommonlib.interceptor;

public interface Logger {
        void log(int type, String tag, String msg);
}
