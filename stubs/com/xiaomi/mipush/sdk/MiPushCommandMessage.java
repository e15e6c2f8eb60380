// Stand-in for the Xiaomi MiPush SDK (vendor, not served): result of a push command.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
    private String command, reason;
    private List<String> commandArguments;
    private long resultCode;

    public String getCommand() { return command; }

    public List<String> getCommandArguments() { return commandArguments; }

    public long getResultCode() { return resultCode; }

    public String getReason() { return reason; }
}
