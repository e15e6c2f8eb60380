// Stand-in for Tencent Shadow (plug-in framework, not served): holds the logger factory set by the host.
package com.tencent.shadow.core.common;

public final class LoggerFactory {
    private static volatile ILoggerFactory factory;

    public static void setILoggerFactory(ILoggerFactory f) { factory = f; }
}
