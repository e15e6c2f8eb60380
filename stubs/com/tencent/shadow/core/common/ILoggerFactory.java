// Stand-in for Tencent Shadow (plug-in framework, not served): logger factory contract.
package com.tencent.shadow.core.common;

public interface ILoggerFactory {
    Logger getLogger(String name);
}
