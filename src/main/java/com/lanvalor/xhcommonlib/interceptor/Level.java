/*
 * Four logging detail levels; LoggingInterceptor.Builder stores one, with BASIC as the default.
 */
package com.lanvalor.xhcommonlib.interceptor;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
