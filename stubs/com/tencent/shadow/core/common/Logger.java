// Stand-in for Tencent Shadow (plug-in framework, not served): logger contract.
package com.tencent.shadow.core.common;

public interface Logger {
    String getName();
    void debug(String msg);
    void info(String msg);
    void warn(String msg);
    void error(String msg);
    void error(String msg, Throwable t);
}
