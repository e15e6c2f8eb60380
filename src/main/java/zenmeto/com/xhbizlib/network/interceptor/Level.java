/*
 * Logging levels; the interceptor checks only whether its configured level is NONE.
 */
package zenmeto.com.xhbizlib.network.interceptor;

/**
 * <p>
 * 日志等级
 */

public enum         Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
