// Stand-in for the vivo push SDK (vendor, not served): a notification message.
package com.vivo.push.model;

import java.util.Map;

public class UPSNotificationMessage {
    private String content;
    private Map<String, String> params;

    public String getContent() { return content; }

    public Map<String, String> getParams() { return params; }
}
