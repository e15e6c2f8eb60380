// Stand-in for the Xiaomi MiPush SDK (vendor, not served): a push message.
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {
    private String content, topic, alias;
    private Map<String, String> extra;

    public String getContent() { return content; }

    public String getTopic() { return topic; }

    public String getAlias() { return alias; }

    public Map<String, String> getExtra() { return extra; }
}
