// Stand-in for the OPPO/HeyTap push SDK (vendor, not served): a data message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private String content;

    public String getContent() { return content; }
}
