// Stand-in for the Meizu push SDK (vendor, not served): a message to show as a notification.
package com.meizu.cloud.pushsdk.handler;

public class MessageV3 {
    private String title, content;

    public String getTitle() { return title; }

    public String getContent() { return content; }
}
